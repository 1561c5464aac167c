/*
 * Quest task satisfied while the event bridge reports a prestige submission for the player or,
 * when team aware, for any online teammate.
 */
package org.dorlanor.stextras.integration.FTB.Quests.task;

import dev.ftb.mods.ftbquests.quest.Quest;
import dev.ftb.mods.ftbquests.quest.TeamData;
import dev.ftb.mods.ftbquests.quest.task.TaskType;

import net.minecraft.class_3222;

import org.dorlanor.stextras.integration.FTB.Quests.FTBQuestsEventBridge;
import org.dorlanor.stextras.integration.FTB.Quests.STExtrasTaskTypes;

public class PrestigeTask extends AbstractSTExtrasTask {
    public PrestigeTask(long id, Quest quest) {
        super(id, quest);
    }

    @Override
    public TaskType getType() {
        return STExtrasTaskTypes.PRESTIGE;
    }

    @Override
    public boolean canSubmit(TeamData teamData, class_3222 player) {
        return matchesAnyMember(teamData, player, FTBQuestsEventBridge::isPrestigeSubmitting);
    }

    @Override
    public boolean checkOnLogin() {
        // The check reads no stored player data, only the bridge's current state, so it returns
        // false for login checks.
        return false;
    }
}
