// Stand-in for FTB Quests' Reward: claimed by a player; keeps its blur option in its data.
package dev.ftb.mods.ftbquests.quest.reward;

import dev.ftb.mods.ftblibrary.config.ConfigGroup;
import dev.ftb.mods.ftbquests.quest.Quest;
import dev.ftb.mods.ftbquests.quest.QuestObjectBase;

import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_7225;
import net.minecraft.class_9129;

public abstract class Reward extends QuestObjectBase {
    private static final String BLUR_KEY = "disable_reward_screen_blur";

    protected final Quest quest;
    protected boolean disableRewardScreenBlur;

    public Reward(long id, Quest quest) {
        super(id);
        this.quest = quest;
    }

    public abstract RewardType getType();

    public abstract void claim(class_3222 player, boolean notify);

    public class_2561 getAltTitle() {
        return getType().getDisplayName();
    }

    public String getButtonText() {
        return "";
    }

    /**
     * Only the blur flag is saved or read here, while the FTB Quests Reward also keeps its other
     * reward options, such as the team-reward and auto-claim settings.
     */
    @Override
    public void writeData(class_2487 tag, class_7225.class_7874 provider) {
        if (disableRewardScreenBlur) {
            tag.method_10556(BLUR_KEY, true);
        }
    }

    @Override
    public void readData(class_2487 tag, class_7225.class_7874 provider) {
        disableRewardScreenBlur = tag.method_10577(BLUR_KEY);
    }

    @Override
    public void writeNetData(class_9129 buffer) {
        buffer.method_52964(disableRewardScreenBlur);
    }

    @Override
    public void readNetData(class_9129 buffer) {
        disableRewardScreenBlur = buffer.readBoolean();
    }

    @Override
    public void fillConfigGroup(ConfigGroup config) {
        config.addBool(BLUR_KEY, disableRewardScreenBlur, value -> disableRewardScreenBlur = value, false);
    }
}
