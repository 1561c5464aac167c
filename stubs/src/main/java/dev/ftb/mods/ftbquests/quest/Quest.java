// Stand-in for FTB Quests' Quest: holds its tasks and rewards.
package dev.ftb.mods.ftbquests.quest;

import dev.ftb.mods.ftbquests.quest.reward.Reward;
import dev.ftb.mods.ftbquests.quest.task.Task;

import java.util.ArrayList;
import java.util.List;

public class Quest extends QuestObject {
    private final BaseQuestFile file;
    private final List<Task> tasks = new ArrayList<>();
    private final List<Reward> rewards = new ArrayList<>();

    public Quest(long id, BaseQuestFile file) {
        super(id);
        this.file = file;
    }

    public List<Task> getTasks() {
        return tasks;
    }

    public List<Reward> getRewards() {
        return rewards;
    }

    public <T extends Task> T addTask(T task) {
        tasks.add(task);
        file.add(task);
        return task;
    }

    public <T extends Reward> T addReward(T reward) {
        rewards.add(reward);
        file.add(reward);
        return reward;
    }
}
