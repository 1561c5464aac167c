/*
 * Quest task satisfied when the player's stored soul grade level, or any online teammate's when
 * team aware, reaches the configured level. The level is floored at 1 on load, sync and edit,
 * saved and synced after the base task data, and shown in the task title; the task is checked at
 * login.
 */
package org.dorlanor.stextras.integration.FTB.Quests.task;

import dev.ftb.mods.ftblibrary.config.ConfigGroup;
import dev.ftb.mods.ftbquests.quest.Quest;
import dev.ftb.mods.ftbquests.quest.TeamData;
import dev.ftb.mods.ftbquests.quest.task.TaskType;

import net.minecraft.class_124;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_7225;
import net.minecraft.class_9129;

import org.dorlanor.stextras.integration.FTB.Quests.STExtrasTaskTypes;
import org.dorlanor.stextras.storage.STExtarsStorage;

public class ReachSoulGradeTask extends AbstractSTExtrasTask {
    private static final String SOUL_GRADE_LEVEL_KEY = "soul_grade_level";

    /**
     * Kept at 1 or above by every setter below.
     */
    private int soulGradeLevel = 1;

    public ReachSoulGradeTask(long id, Quest quest) {
        super(id, quest);
    }

    @Override
    public TaskType getType() {
        return STExtrasTaskTypes.REACH_SOUL_GRADE;
    }

    @Override
    public boolean canSubmit(TeamData teamData, class_3222 player) {
        return matchesAnyMember(
                teamData,
                player,
                member -> STExtarsStorage.Player.getSoulGradeLevel(member) >= soulGradeLevel
        );
    }

    @Override
    public boolean checkOnLogin() {
        return true;
    }

    @Override
    public class_2561 getAltTitle() {
        return class_2561.method_43471("ftbquests.task.stextras.reach_soul_grade")
                .method_27693(": ")
                .method_10852(class_2561.method_43470(Integer.toString(soulGradeLevel)).method_27692(class_124.field_1054));
    }

    @Override
    public void writeData(class_2487 tag, class_7225.class_7874 provider) {
        super.writeData(tag, provider);
        tag.method_10569(SOUL_GRADE_LEVEL_KEY, soulGradeLevel);
    }

    @Override
    public void readData(class_2487 tag, class_7225.class_7874 provider) {
        super.readData(tag, provider);
        // A stored value of 0 or below loads as 1, and no upper limit is applied on load.
        soulGradeLevel = Math.max(1, tag.method_10550(SOUL_GRADE_LEVEL_KEY));
    }

    @Override
    public void writeNetData(class_9129 buffer) {
        super.writeNetData(buffer);
        buffer.method_10804(soulGradeLevel);
    }

    @Override
    public void readNetData(class_9129 buffer) {
        super.readNetData(buffer);
        soulGradeLevel = Math.max(1, buffer.method_10816());
    }

    @Override
    public void fillConfigGroup(ConfigGroup config) {
        super.fillConfigGroup(config);
        // The editor offers 1 through 6 with a default of 1, and the setter floors the chosen
        // value at 1.
        config.addInt(SOUL_GRADE_LEVEL_KEY, soulGradeLevel, value -> soulGradeLevel = Math.max(1, value), 1, 1, 6)
                .setNameKey("ftbquests.task.stextras.config.soul_grade_level");
    }
}
