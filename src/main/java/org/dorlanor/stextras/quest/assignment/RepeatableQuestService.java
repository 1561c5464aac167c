/*
 * ensureRepeatablesApplied sweeps every REPEATABLE quest in the registry, and tryStartRepeatable
 * handles a single id. Both go through start, which adds the quest to the store's active set only
 * when no cooldown time remains.
 */
package org.dorlanor.stextras.quest.assignment;

import net.minecraft.class_2960;
import net.minecraft.class_3222;

import org.dorlanor.stextras.quest.definition.QuestCategory;
import org.dorlanor.stextras.quest.definition.QuestDefinition;
import org.dorlanor.stextras.quest.registry.QuestRegistry;
import org.dorlanor.stextras.storage.STExtarsStorage;
import org.dorlanor.stextras.storage.quest.STExtrasQuestStorage;

/**
 * Every repeatable quest is active unless its cooldown is running. Completing one starts its
 * cooldown (STExtrasQuestStorage.markCompleted); it is started again once the cooldown is over.
 */
public final class RepeatableQuestService {
    private RepeatableQuestService() {
    }

    public static void ensureRepeatablesApplied(class_3222 player) {
        STExtrasQuestStorage store = STExtarsStorage.Quests.get(player);
        for (QuestDefinition quest : QuestRegistry.INSTANCE.byCategory(QuestCategory.REPEATABLE)) {
            start(store, quest);
        }
    }

    public static void tryStartRepeatable(class_3222 player, class_2960 questId) {
        QuestDefinition quest = QuestRegistry.INSTANCE.byId(questId);
        if (quest != null && quest.category == QuestCategory.REPEATABLE) {
            start(STExtarsStorage.Quests.get(player), quest);
        }
    }

    private static void start(STExtrasQuestStorage store, QuestDefinition quest) {
        // A positive remaining time leaves the quest inactive. At zero or below, the cooldown
        // entry is cleared first and the quest is made active again.
        if (store.cooldownRemaining(quest.id) > 0L) return;
        store.clearCooldown(quest.id);
        store.addActive(quest.id);
    }
}
