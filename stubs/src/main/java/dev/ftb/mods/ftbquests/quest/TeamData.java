// Stand-in for FTB Quests' TeamData: a team's members and the quest objects it completed.
package dev.ftb.mods.ftbquests.quest;

import dev.ftb.mods.ftbquests.quest.task.Task;

import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_1657;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public class TeamData {
    private final BaseQuestFile file;
    private final Set<UUID> members = new LinkedHashSet<>();
    private final Set<Long> completed = new HashSet<>();
    private MinecraftServer server;

    TeamData(BaseQuestFile file) {
        this.file = file;
    }

    /** The player's team in {@link ServerQuestFile#INSTANCE}, or null without a quest file. */
    public static TeamData get(class_1657 player) {
        return ServerQuestFile.INSTANCE == null ? null : ServerQuestFile.INSTANCE.getTeamData(player);
    }

    /** Moves the player into this team. */
    public void addMember(class_1657 player) {
        TeamData old = file.teams.put(player.method_5667(), this);
        if (old != null) {
            old.members.remove(player.method_5667());
        }
        members.add(player.method_5667());
        server = player.method_5682();
    }

    /** The members that are in the server's player list now. */
    public Collection<class_3222> getOnlineMembers() {
        return server == null ? Set.of() : members.stream()
                .map(uuid -> server.method_3760().method_14602(uuid))
                .filter(Objects::nonNull)
                .toList();
    }

    public boolean isCompleted(QuestObject object) {
        return completed.contains(object.id);
    }

    /** Records the task as done; its quest is done once all of its tasks are. */
    public void complete(Task task) {
        completed.add(task.id);
        Quest quest = task.getQuest();
        if (quest.getTasks().stream().allMatch(this::isCompleted)) {
            completed.add(quest.id);
        }
    }
}
