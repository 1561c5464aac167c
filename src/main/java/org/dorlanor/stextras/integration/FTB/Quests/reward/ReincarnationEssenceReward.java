/*
 * Quest reward that adds its amount, 100 per claim by default, to the player's stored
 * reincarnation essence and then sends the shared reward notification.
 */
package org.dorlanor.stextras.integration.FTB.Quests.reward;

import dev.ftb.mods.ftbquests.quest.Quest;
import dev.ftb.mods.ftbquests.quest.reward.RewardType;

import net.minecraft.class_3222;

import org.dorlanor.stextras.integration.FTB.Quests.STExtrasRewardTypes;
import org.dorlanor.stextras.storage.STExtarsStorage;

public class ReincarnationEssenceReward extends AbstractAmountReward {
    public ReincarnationEssenceReward(long id, Quest quest) {
        super(id, quest, 100);
    }

    @Override
    public RewardType getType() {
        return STExtrasRewardTypes.REINCARNATION_ESSENCE;
    }

    @Override
    public void claim(class_3222 player, boolean notify) {
        // Reads the stored total, adds the amount and writes it back; with 250 stored and an
        // amount of 100, the stored essence becomes 350 before the popup is sent.
        int current = STExtarsStorage.Player.getReincarnationEssence(player);
        STExtarsStorage.Player.setReincarnationEssence(player, current + amount);
        notifyPlayer(player, notify);
    }

    @Override
    protected String getTranslationKey() {
        return "ftbquests.reward.stextras.reincarnation_essence";
    }
}
