/*
 * Holds one quest's definition as public mutable fields: the objective creator and target filters,
 * the amount, reward sets for the quest and for subordinates, category, rarity, prestige, cooldown
 * and stage bounds. Two small predicates read the creator and stage fields. NBT conversion in both
 * directions is handed to QuestDefinitionNbtCodec.
 */
package org.dorlanor.stextras.quest.definition;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1311;
import net.minecraft.class_2487;
import net.minecraft.class_2960;

import org.dorlanor.stextras.quest.codec.QuestDefinitionNbtCodec;

public class QuestDefinition {
    public class_2960 id;
    public String name;
    public QuestObjectiveType creator;
    public List<class_2960> types = new ArrayList<>();
    public List<class_2960> damageTypes = new ArrayList<>();
    public List<class_2960> damageTypeTags = new ArrayList<>();
    public List<class_2960> enchantItems = new ArrayList<>();
    public List<class_2960> enchantments = new ArrayList<>();
    public int minEnchantLevel = -1;
    public int maxEnchantLevel = -1;
    public class_2960 spiritLevel;
    public int amount;
    public QuestRewardSet rewards;
    public QuestSubordinateMode subordinate = QuestSubordinateMode.NONE;
    /**
     * Starts as an empty set rather than null, unlike rewards, so grantSubordinate's isEmpty check
     * finds nothing to give until entries are added.
     */
    public QuestRewardSet subordinateRewards = new QuestRewardSet();
    public QuestCategory category;
    public QuestRarity rarity;
    public int prestige;
    public int cooldownSeconds = -1;
    public class_2960 race;
    /** Mob spawn classification; null to not constrain. */
    public class_1311 mobCategory;
    /**
     * Starts as an immutable empty list, so it has to be replaced rather than appended to.
     */
    public List<String> tags = List.of();
    // Stage gating. Unset (-1) means no constraint.
    public int minStage = -1;
    public int maxStage = -1;
    public boolean statFirst = false;

    /** Master quests need no objective amount. */
    public boolean noAmountRequired() {
        return creator == QuestObjectiveType.MASTER;
    }

    /** Whether this quest carries any stage gating. */
    public boolean hasStageConstraint() {
        // Either bound alone is enough: minStage 2 with maxStage -1 gives true, and only both
        // bounds below zero give false.
        return minStage >= 0 || maxStage >= 0;
    }

    public class_2487 toNbt() {
        return QuestDefinitionNbtCodec.toNbt(this);
    }

    public static QuestDefinition fromNbt(class_2487 tag) {
        return QuestDefinitionNbtCodec.fromNbt(tag);
    }
}
