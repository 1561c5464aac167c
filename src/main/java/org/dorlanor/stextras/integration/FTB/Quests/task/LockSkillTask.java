/*
 * Quest task satisfied when the player, or an online teammate when team aware, is locking or has
 * locked a skill matching the configured skill id; a blank id accepts any locked skill. The id is
 * trimmed on every load, sync and edit, saved and synced after the base task data, and shown in
 * the task title when set. The task is also checked at login.
 */
package org.dorlanor.stextras.integration.FTB.Quests.task;

import dev.ftb.mods.ftblibrary.config.ConfigGroup;
import dev.ftb.mods.ftbquests.quest.Quest;
import dev.ftb.mods.ftbquests.quest.TeamData;
import dev.ftb.mods.ftbquests.quest.task.TaskType;

import net.minecraft.class_124;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_7225;
import net.minecraft.class_9129;

import org.dorlanor.stextras.integration.FTB.Quests.FTBQuestsEventBridge;
import org.dorlanor.stextras.integration.FTB.Quests.STExtrasTaskTypes;
import org.dorlanor.stextras.storage.STExtarsStorage;

public class LockSkillTask extends AbstractSTExtrasTask {
    private static final String SKILL_ID_KEY = "skill_id";

    /**
     * Trimmed configured skill id, where empty means any skill.
     */
    private String skillId = "";

    public LockSkillTask(long id, Quest quest) {
        super(id, quest);
    }

    @Override
    public TaskType getType() {
        return STExtrasTaskTypes.LOCK_SKILL;
    }

    @Override
    public boolean canSubmit(TeamData teamData, class_3222 player) {
        return matchesAnyMember(teamData, player, this::hasLockedSkill);
    }

    @Override
    public boolean checkOnLogin() {
        return true;
    }

    public boolean matchesSkill(class_2960 actualSkillId) {
        // A blank configuration accepts any non-null skill id; otherwise the parsed configured id
        // must equal it.
        return matchesConfiguredId(this.skillId, actualSkillId);
    }

    @Override
    public class_2561 getAltTitle() {
        // Without a configured skill the title is just the translated task name, so no trailing ':
        // ' appears.
        if (skillId.isBlank()) {
            return class_2561.method_43471("ftbquests.task.stextras.lock_skill");
        }

        return class_2561.method_43471("ftbquests.task.stextras.lock_skill")
                .method_27693(": ")
                .method_10852(class_2561.method_43470(skillId).method_27692(class_124.field_1054));
    }

    @Override
    public void writeData(class_2487 tag, class_7225.class_7874 provider) {
        super.writeData(tag, provider);
        tag.method_10582(SKILL_ID_KEY, skillId);
    }

    @Override
    public void readData(class_2487 tag, class_7225.class_7874 provider) {
        super.readData(tag, provider);
        this.skillId = cleanConfiguredId(tag.method_10558(SKILL_ID_KEY));
    }

    @Override
    public void writeNetData(class_9129 buffer) {
        super.writeNetData(buffer);
        buffer.method_10814(skillId);
    }

    @Override
    public void readNetData(class_9129 buffer) {
        super.readNetData(buffer);
        // The read order matches writeNetData: base data, then the team flag from the parent, then
        // the skill id.
        this.skillId = cleanConfiguredId(buffer.method_19772());
    }

    @Override
    public void fillConfigGroup(ConfigGroup config) {
        super.fillConfigGroup(config);
        config.addString(SKILL_ID_KEY, skillId, value -> skillId = cleanConfiguredId(value), "")
                .setNameKey("ftbquests.task.stextras.config.skill_id");
    }

    private boolean hasLockedSkill(class_3222 player) {
        // A lock currently reported by the event bridge counts first, and only otherwise are the
        // stored locked skills searched, so a blank id there also needs at least one locked skill.
        if (FTBQuestsEventBridge.isSkillLocking(player, skillId)) {
            return true;
        }

        return containsConfiguredId(STExtarsStorage.Player.getLockedSkills(player), skillId);
    }
}
