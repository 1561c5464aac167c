// Stand-in for FTB Quests' AbstractBooleanTask: a task that is either done or not, checked at login.
package dev.ftb.mods.ftbquests.quest.task;

import dev.ftb.mods.ftbquests.quest.Quest;

public abstract class AbstractBooleanTask extends Task {
    public AbstractBooleanTask(long id, Quest quest) {
        super(id, quest);
    }

    @Override
    public boolean checkOnLogin() {
        return true;
    }
}
