/*
 * Quest task satisfied when the player's reset counter, or any online teammate's when team aware,
 * is at least the configured prestige level. The level is floored at 1 on every load, sync and
 * edit, saved and synced after the base task data, and shown in the task title; the task is
 * checked at login.
 */
package org.dorlanor.stextras.integration.FTB.Quests.task;

import dev.ftb.mods.ftblibrary.config.ConfigGroup;
import dev.ftb.mods.ftbquests.quest.Quest;
import dev.ftb.mods.ftbquests.quest.TeamData;
import dev.ftb.mods.ftbquests.quest.task.TaskType;

import io.github.manasmods.tensura.storage.TensuraStorages;

import net.minecraft.class_124;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_7225;
import net.minecraft.class_9129;

import org.dorlanor.stextras.integration.FTB.Quests.STExtrasTaskTypes;

public class ReachPrestigeLevelTask extends AbstractSTExtrasTask {
    private static final String PRESTIGE_LEVEL_KEY = "prestige_level";

    /**
     * Kept at 1 or above by every setter below.
     */
    private int prestigeLevel = 1;

    public ReachPrestigeLevelTask(long id, Quest quest) {
        super(id, quest);
    }

    @Override
    public TaskType getType() {
        return STExtrasTaskTypes.REACH_PRESTIGE_LEVEL;
    }

    @Override
    public boolean canSubmit(TeamData teamData, class_3222 player) {
        return matchesAnyMember(
                teamData,
                player,
                member -> TensuraStorages.getPlayerDataFrom(member).getResetCounter() >= prestigeLevel
        );
    }

    @Override
    public boolean checkOnLogin() {
        return true;
    }

    @Override
    public class_2561 getAltTitle() {
        return class_2561.method_43471("ftbquests.task.stextras.reach_prestige_level")
                .method_27693(": ")
                .method_10852(class_2561.method_43470(Integer.toString(prestigeLevel)).method_27692(class_124.field_1054));
    }

    @Override
    public void writeData(class_2487 tag, class_7225.class_7874 provider) {
        super.writeData(tag, provider);
        tag.method_10569(PRESTIGE_LEVEL_KEY, prestigeLevel);
    }

    @Override
    public void readData(class_2487 tag, class_7225.class_7874 provider) {
        super.readData(tag, provider);
        // A stored value of 0 or below loads as 1.
        prestigeLevel = Math.max(1, tag.method_10550(PRESTIGE_LEVEL_KEY));
    }

    @Override
    public void writeNetData(class_9129 buffer) {
        super.writeNetData(buffer);
        buffer.method_10804(prestigeLevel);
    }

    @Override
    public void readNetData(class_9129 buffer) {
        super.readNetData(buffer);
        prestigeLevel = Math.max(1, buffer.method_10816());
    }

    @Override
    public void fillConfigGroup(ConfigGroup config) {
        super.fillConfigGroup(config);
        // The editor default and minimum are 1 and the upper bound is Integer.MAX_VALUE, and the
        // setter floors the value at 1 again.
        config.addInt(PRESTIGE_LEVEL_KEY, prestigeLevel, value -> prestigeLevel = Math.max(1, value), 1, 1, Integer.MAX_VALUE)
                .setNameKey("ftbquests.task.stextras.config.prestige_level");
    }
}
