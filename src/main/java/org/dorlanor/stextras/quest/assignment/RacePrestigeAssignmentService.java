/*
 * Keeps the RACE_PRESTIGE part of a player's quest store in step with the current race. init hooks
 * onQuestCompleted to QUEST_COMPLETED, ensureForCurrentRace prunes and starts quests, and
 * applyRaceQuests starts only the matched ones. racePool is recomputed from the registry on every
 * call. Whether ensureForCurrentRace syncs depends on the store's dirty flag, so a change made
 * earlier by another caller is sent as well.
 */
package org.dorlanor.stextras.quest.assignment;

import io.github.manasmods.manascore.config.ConfigRegistry;
import io.github.manasmods.manascore.race.api.RaceAPI;

import java.util.Collection;
import java.util.List;
import java.util.Set;

import net.minecraft.class_2960;
import net.minecraft.class_3222;

import org.dorlanor.stextras.config.STPrestigeConfig;
import org.dorlanor.stextras.event.STPlayerEvents;
import org.dorlanor.stextras.quest.definition.QuestCategory;
import org.dorlanor.stextras.quest.definition.QuestDefinition;
import org.dorlanor.stextras.quest.registry.QuestRegistry;
import org.dorlanor.stextras.storage.STExtarsStorage;
import org.dorlanor.stextras.storage.quest.STExtrasQuestStorage;
import org.dorlanor.stextras.utils.PrestigeUtils;

/**
 * Race prestige quests belong to the player's current race. They start when an event first matches
 * one of them (applyRaceQuests); from then on the rest of the race's quests are active too. With
 * ImmediateRaceQuests they all start at once, but only for a race with no further evolution. When
 * every quest of a race is completed the race is recorded as completed and
 * RACE_PRESTIGE_COMPLETED fires.
 */
public final class RacePrestigeAssignmentService {
    private RacePrestigeAssignmentService() {
    }

    public static void init() {
        STPlayerEvents.QUEST_COMPLETED.register(RacePrestigeAssignmentService::onQuestCompleted);
    }

    /**
     * Drops active race quests of other races and starts the current race's quests as described
     * above; sync sends the store when it changed. Every caller passes false for the last flag,
     * which changes nothing.
     */
    public static void ensureForCurrentRace(class_3222 player, boolean sync, boolean unused) {
        STExtrasQuestStorage store = STExtarsStorage.Quests.get(player);
        class_2960 raceId = PrestigeUtils.currentRaceId(player).orElse(null);
        for (class_2960 id : store.active(QuestCategory.RACE_PRESTIGE)) {
            QuestDefinition quest = QuestRegistry.INSTANCE.byId(id);
            // A quest is dropped when its definition is gone, when the player has no current race,
            // or when it belongs to another race.
            if (quest == null || raceId == null || !raceId.equals(quest.race)) store.removeActive(id);
        }
        if (raceId != null && !store.hasCompletedRace(raceId)) {
            List<QuestDefinition> pool = racePool(raceId);
            Collection<class_2960> active = store.active(QuestCategory.RACE_PRESTIGE);
            Collection<class_2960> completed = store.completed(QuestCategory.RACE_PRESTIGE);
            // With ImmediateRaceQuests on, start is true only if the race has no next evolutions,
            // and false when the player has no race object. Otherwise start is true once any pool
            // quest is active or completed, so an applyRaceQuests match spreads to the whole pool
            // at the next call.
            boolean start = ConfigRegistry.getConfig(STPrestigeConfig.class).ImmediateRaceQuests
                    ? RaceAPI.getRaceFrom(player).getRace().map(race -> race.getNextEvolutions(player).isEmpty()).orElse(false)
                    : pool.stream().anyMatch(quest -> active.contains(quest.id) || completed.contains(quest.id));
            if (start) {
                for (QuestDefinition quest : pool) {
                    if (!completed.contains(quest.id)) store.addActive(quest.id);
                }
            }
        }
        // clearDirty after syncAllTo marks the sent state as current, so a later call with no
        // changes sends nothing.
        if (sync && store.isDirty()) {
            store.syncAllTo(player);
            store.clearDirty();
        }
    }

    /** Starts the race quests that matched the current event (matchingIds); amount is not counted here. */
    public static void applyRaceQuests(class_3222 player, STExtrasQuestStorage store, List<QuestDefinition> racePool,
                                       Set<class_2960> matchingIds, int amount) {
        Collection<class_2960> completed = store.completed(QuestCategory.RACE_PRESTIGE);
        for (QuestDefinition quest : racePool) {
            // Quests outside matchingIds wait for the next ensureForCurrentRace, which starts them
            // because one pool quest is now active.
            if (matchingIds.contains(quest.id) && !completed.contains(quest.id)) {
                store.addActive(quest.id);
            }
        }
    }

    private static void onQuestCompleted(class_3222 player, class_2960 questId) {
        QuestDefinition quest = QuestRegistry.INSTANCE.byId(questId);
        if (quest == null || quest.category != QuestCategory.RACE_PRESTIGE || quest.race == null) return;
        STExtrasQuestStorage store = STExtarsStorage.Quests.get(player);
        // Returning here keeps RACE_PRESTIGE_COMPLETED from firing again for a race that is
        // already recorded.
        if (store.hasCompletedRace(quest.race)) return;
        Collection<class_2960> completed = store.completed(QuestCategory.RACE_PRESTIGE);
        // Example: a race with three quests, two of them in the completed collection, gives false.
        // The race is recorded only once the third is completed too.
        boolean allDone = racePool(quest.race).stream().allMatch(rq -> completed.contains(rq.id));
        if (allDone) {
            store.addCompletedRace(quest.race);
            STPlayerEvents.fireRacePrestigeCompleted(player, quest.race);
        }
    }

    private static List<QuestDefinition> racePool(class_2960 raceId) {
        return QuestRegistry.INSTANCE.byCategory(QuestCategory.RACE_PRESTIGE).stream()
                .filter(quest -> raceId.equals(quest.race))
                .toList();
    }
}
