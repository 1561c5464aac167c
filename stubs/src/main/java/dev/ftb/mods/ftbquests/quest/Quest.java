// Stand-in for FTB Quests' Quest: holds its tasks; its rewards are objects of the file.
package dev.ftb.mods.ftbquests.quest;

import dev.ftb.mods.ftbquests.quest.reward.Reward;
import dev.ftb.mods.ftbquests.quest.task.Task;

import java.util.ArrayList;
import java.util.List;

public class Quest extends QuestObject {
    private final BaseQuestFile file;
    private final List<Task> tasks = new ArrayList<>();

    public Quest(long id, BaseQuestFile file) {
        super(id);
        this.file = file;
    }

    public List<Task> getTasks() {
        return tasks;
    }

    public <T extends Task> T addTask(T task) {
        tasks.add(task);
        file.add(task);
        return task;
    }

    public <T extends Reward> T addReward(T reward) {
        file.add(reward);
        return reward;
    }
}
