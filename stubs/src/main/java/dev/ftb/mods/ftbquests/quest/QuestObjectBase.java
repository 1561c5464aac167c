// Stand-in for FTB Quests' QuestObjectBase: an object of the quest file with a long id and its data hooks.
package dev.ftb.mods.ftbquests.quest;

import dev.ftb.mods.ftblibrary.config.ConfigGroup;

import net.minecraft.class_2487;
import net.minecraft.class_7225;
import net.minecraft.class_9129;

public abstract class QuestObjectBase {
    public final long id;

    protected QuestObjectBase(long id) {
        this.id = id;
    }

    // The base holds no data of its own; subclasses add theirs after calling these.
    public void writeData(class_2487 tag, class_7225.class_7874 provider) {
    }

    public void readData(class_2487 tag, class_7225.class_7874 provider) {
    }

    public void writeNetData(class_9129 buffer) {
    }

    public void readNetData(class_9129 buffer) {
    }

    public void fillConfigGroup(ConfigGroup config) {
    }
}
