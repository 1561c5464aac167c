// Stand-in for FTB Quests' Task. Every task here is done in one step: submitting it completes it
// for the team when canSubmit holds.
package dev.ftb.mods.ftbquests.quest.task;

import dev.ftb.mods.ftbquests.quest.Quest;
import dev.ftb.mods.ftbquests.quest.QuestObject;
import dev.ftb.mods.ftbquests.quest.TeamData;

import net.minecraft.class_2561;
import net.minecraft.class_3222;

public abstract class Task extends QuestObject {
    protected final Quest quest;

    public Task(long id, Quest quest) {
        super(id);
        this.quest = quest;
    }

    public Quest getQuest() {
        return quest;
    }

    public abstract TaskType getType();

    public abstract boolean canSubmit(TeamData teamData, class_3222 player);

    public final void submitTask(TeamData teamData, class_3222 player) {
        if (!teamData.isCompleted(this) && canSubmit(teamData, player)) {
            teamData.complete(this);
        }
    }

    public boolean checkOnLogin() {
        return false;
    }

    public class_2561 getAltTitle() {
        return getType().getDisplayName();
    }
}
