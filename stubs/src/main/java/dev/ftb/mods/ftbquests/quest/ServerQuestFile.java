// Stand-in for FTB Quests' ServerQuestFile: INSTANCE is null until the host sets one. On join,
// tasks with checkOnLogin() are submitted for the player, as FTB Quests does.
package dev.ftb.mods.ftbquests.quest;

import dev.architectury.event.events.common.PlayerEvent;
import dev.ftb.mods.ftbquests.quest.task.Task;

import java.util.List;

import net.minecraft.class_3222;

public class ServerQuestFile extends BaseQuestFile {
    public static ServerQuestFile INSTANCE;

    static {
        PlayerEvent.PLAYER_JOIN.register(ServerQuestFile::checkOnLogin);
    }

    private static void checkOnLogin(class_3222 player) {
        if (INSTANCE == null) {
            return;
        }
        TeamData data = TeamData.get(player);
        for (QuestObjectBase object : List.copyOf(INSTANCE.getAllObjects())) {
            if (object instanceof Task task && task.checkOnLogin() && !data.isCompleted(task)) {
                task.submitTask(data, player);
            }
        }
    }
}
