// Stand-in for FTB Quests' TaskType: id, factory, icon and display name of a kind of task.
package dev.ftb.mods.ftbquests.quest.task;

import dev.ftb.mods.ftblibrary.icon.Icon;
import dev.ftb.mods.ftbquests.quest.Quest;

import java.util.function.Supplier;

import net.minecraft.class_2561;
import net.minecraft.class_2960;

public final class TaskType {
    public final class_2960 id;
    private final Provider provider;
    private final Supplier<Icon> icon;
    private class_2561 displayName;

    TaskType(class_2960 id, Provider provider, Supplier<Icon> icon) {
        this.id = id;
        this.provider = provider;
        this.icon = icon;
        this.displayName = class_2561.method_43471("ftbquests.task." + id.method_12836() + "." + id.method_12832());
    }

    public TaskType setDisplayName(class_2561 name) {
        displayName = name;
        return this;
    }

    public class_2561 getDisplayName() {
        return displayName;
    }

    public Icon getIcon() {
        return icon.get();
    }

    public Task createTask(long id, Quest quest) {
        return provider.create(id, quest);
    }

    @FunctionalInterface
    public interface Provider {
        Task create(long id, Quest quest);
    }
}
