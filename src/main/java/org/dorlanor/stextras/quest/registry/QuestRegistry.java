/*
 * Holds two independent maps in one singleton. register, clear, byId, all and byCategory use the
 * server map, while acceptClientDefinitions and byIdClient use the client map, which clear never
 * empties. Every method synchronizes on the instance, and all and byCategory return lists built at
 * call time rather than live views.
 */
package org.dorlanor.stextras.quest.registry;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_2960;

import org.dorlanor.stextras.quest.definition.QuestCategory;
import org.dorlanor.stextras.quest.definition.QuestDefinition;

/**
 * Quest definitions by id, in registration order. The server copy is filled by the quest loader;
 * the client copy by the definitions sync packet.
 */
public final class QuestRegistry {
    public static final QuestRegistry INSTANCE = new QuestRegistry();

    private final Map<class_2960, QuestDefinition> quests = new LinkedHashMap<>();
    private final Map<class_2960, QuestDefinition> clientQuests = new LinkedHashMap<>();

    private QuestRegistry() {
    }

    public synchronized void register(QuestDefinition quest) {
        quests.put(quest.id, quest);
    }

    public synchronized void clear() {
        quests.clear();
    }

    /**
     * Merges by id: existing client entries are replaced and others kept, so the client map only
     * grows.
     */
    public synchronized void acceptClientDefinitions(Collection<QuestDefinition> definitions) {
        for (QuestDefinition quest : definitions) {
            clientQuests.put(quest.id, quest);
        }
    }

    public synchronized QuestDefinition byId(class_2960 id) {
        // A null id returns null instead of reaching the map.
        return id == null ? null : quests.get(id);
    }

    public synchronized QuestDefinition byIdClient(class_2960 id) {
        return id == null ? null : clientQuests.get(id);
    }

    public synchronized Collection<QuestDefinition> all() {
        return List.copyOf(quests.values());
    }

    public synchronized List<QuestDefinition> byCategory(QuestCategory category) {
        return quests.values().stream().filter(quest -> quest.category == category).toList();
    }
}
