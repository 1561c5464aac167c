/*
 * Derives the race ids on each call from QuestRegistry's RACE_PRESTIGE quests. It holds no state
 * of its own, so it reflects the latest load.
 */
package org.dorlanor.stextras.quest.registry;

import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.class_2960;

import org.dorlanor.stextras.quest.definition.QuestCategory;
import org.dorlanor.stextras.quest.definition.QuestDefinition;

/**
 * The races that have race prestige quests, in the order their first quest is registered.
 */
public final class RacePrestigeMetadataRegistry {
    public static final RacePrestigeMetadataRegistry INSTANCE = new RacePrestigeMetadataRegistry();

    private RacePrestigeMetadataRegistry() {
    }

    public Set<class_2960> getAllRaceIds() {
        Set<class_2960> ids = new LinkedHashSet<>();
        for (QuestDefinition quest : QuestRegistry.INSTANCE.byCategory(QuestCategory.RACE_PRESTIGE)) {
            // Quests without a race are skipped, and the set keeps each race once.
            if (quest.race != null) ids.add(quest.race);
        }
        return ids;
    }
}
