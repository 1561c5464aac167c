// Stand-in for FTB Quests' BaseQuestFile: every quest object by id, and the team data of players.
package dev.ftb.mods.ftbquests.quest;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1657;

public abstract class BaseQuestFile {
    private final Map<Long, QuestObjectBase> objects = new LinkedHashMap<>();
    final Map<UUID, TeamData> teams = new HashMap<>();
    private long lastId;

    public long newID() {
        // Counts up from 1, where FTB Quests picks a random id not yet in use.
        return ++lastId;
    }

    public Quest addQuest() {
        return add(new Quest(newID(), this));
    }

    <T extends QuestObjectBase> T add(T object) {
        objects.put(object.id, object);
        return object;
    }

    public Collection<QuestObjectBase> getAllObjects() {
        return Collections.unmodifiableCollection(objects.values());
    }

    /** The player's team, a new one of his own if he has none. */
    public TeamData getTeamData(class_1657 player) {
        TeamData data = teams.get(player.method_5667());
        if (data == null) {
            data = new TeamData(this);
            data.addMember(player);
        }
        return data;
    }
}
