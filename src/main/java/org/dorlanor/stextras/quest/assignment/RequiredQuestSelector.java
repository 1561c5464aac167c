/*
 * Runs with the new prestige counter after a character reset. It first prunes the active REQUIRED
 * quests, then adds every registered REQUIRED quest for that prestige that is not already
 * completed.
 */
package org.dorlanor.stextras.quest.assignment;

import java.util.Collection;

import net.minecraft.class_2960;
import net.minecraft.class_3222;

import org.dorlanor.stextras.quest.definition.QuestCategory;
import org.dorlanor.stextras.quest.definition.QuestDefinition;
import org.dorlanor.stextras.quest.registry.QuestRegistry;
import org.dorlanor.stextras.storage.STExtarsStorage;
import org.dorlanor.stextras.storage.quest.STExtrasQuestStorage;

/**
 * The active required quests are those whose prestige equals the reset counter and that are not
 * completed yet; any other active required quest is dropped.
 */
public final class RequiredQuestSelector {
    private RequiredQuestSelector() {
    }

    public static void applyRequiredOnCharacterReset(class_3222 player, int prestige) {
        STExtrasQuestStorage store = STExtarsStorage.Quests.get(player);
        for (class_2960 id : store.active(QuestCategory.REQUIRED)) {
            QuestDefinition quest = QuestRegistry.INSTANCE.byId(id);
            // A quest whose definition no longer exists is dropped too. Example: at prestige 2, an
            // active quest defined for prestige 1 is removed.
            if (quest == null || quest.prestige != prestige) store.removeActive(id);
        }
        Collection<class_2960> completed = store.completed(QuestCategory.REQUIRED);
        for (QuestDefinition quest : QuestRegistry.INSTANCE.byCategory(QuestCategory.REQUIRED)) {
            // Completed quests of the current prestige stay completed and are not restarted.
            if (quest.prestige == prestige && !completed.contains(quest.id)) {
                store.addActive(quest.id);
            }
        }
    }
}
