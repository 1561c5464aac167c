package org.dorlanor.stextras.quest.codec;

import com.mojang.logging.LogUtils;

import io.github.manasmods.manascore.race.impl.RaceRegistry;
import io.github.manasmods.manascore.skill.api.SkillAPI;

import java.util.function.Predicate;

import net.minecraft.class_2960;
import net.minecraft.class_7923;

import org.dorlanor.stextras.quest.definition.QuestCategory;
import org.dorlanor.stextras.quest.definition.QuestDefinition;
import org.dorlanor.stextras.quest.definition.QuestObjectiveType;
import org.dorlanor.stextras.quest.definition.QuestSubordinateMode;
import org.dorlanor.stextras.quest.definition.TensuraMasteryTypeIds;
import org.dorlanor.stextras.quest.definition.TensuraQuestTargetIds;
import org.slf4j.Logger;

/**
 * Post-parse validation for {@link QuestDefinition} instances.
 *
 * <p>This class enforces <strong>semantic</strong> rules after a quest object
 * exists: creator-specific registry IDs, multi-filter aggregator shapes,
 * irrelevant-field warnings, cooldown clamping, and race-prestige prerequisites.
 */
public final class QuestDefinitionValidator {

    private static final Logger LOGGER = LogUtils.getLogger();

    private QuestDefinitionValidator() {
    }

    /**
     * Validate a parsed quest definition.
     *
     * <p>May mutate {@link QuestDefinition#cooldownSeconds} when clamping an
     * invalid value to {@code -1} for {@link QuestCategory#REPEATABLE}.
     *
     * @param quest Parsed quest (must not be null)
     * @return true if the definition is semantically valid and safe to register
     */
    public static boolean validate(QuestDefinition quest) {
        boolean valid;

        // Dispatch is on the creator's expected target kind, and creator must be non-null. Kinds
        // not listed fall to default and pass without any type check.
        switch (quest.creator.expectedType()) {
            case "skill" -> valid = validateSkillQuest(quest);
            case "entity" -> valid = validateEntityQuest(quest);
            case "entity_or_skill" -> valid = validateEntityOrSkillQuest(quest);
            case "item" -> valid = validateItemQuest(quest);
            case "block" -> valid = validateBlockQuest(quest);
            case "item_or_enchantment" -> valid = validateItemOrEnchantmentQuest(quest);
            case "spirit" -> valid = validateSpiritQuest(quest);
            case "skill_type" -> valid = validateTypes(quest, TensuraMasteryTypeIds::isSkillMasteryType);
            case "magic_type" -> valid = validateTypes(quest, TensuraMasteryTypeIds::isMagicMasteryType);
            case "magic_subtype" -> valid = validateTypes(quest, TensuraMasteryTypeIds::isMagicMasterySubtype);
            // Creators expecting no target must list no types at all.
            case "none" -> valid = quest.types.isEmpty();
            default -> valid = true;
        }

        // Only a failed type check rejects the quest. The checks that follow only log, and the
        // quest still passes.
        if (!valid) {
            LOGGER.warn("[STExtras] QuestDefinition {} has invalid type(s) {} / mobCategory {} for {}",
                    quest.id, quest.types, quest.mobCategory, quest.creator);
            return false;
        }

        if (quest.creator != QuestObjectiveType.DAMAGE
                && (!quest.damageTypes.isEmpty() || !quest.damageTypeTags.isEmpty())) {
            LOGGER.warn("[STExtras] QuestDefinition {} uses damage_type on non-damage creator {}",
                    quest.id, quest.creator);
        }

        if (quest.creator != QuestObjectiveType.ENCHANT
                && (!quest.enchantItems.isEmpty() || !quest.enchantments.isEmpty()
                || quest.minEnchantLevel >= 0 || quest.maxEnchantLevel >= 0)) {
            LOGGER.warn("[STExtras] QuestDefinition {} uses enchant filters on non-enchant creator {}",
                    quest.id, quest.creator);
        }

        // MASTER is exempt, so a zero or negative amount is not reported for it.
        if (quest.creator != QuestObjectiveType.MASTER && quest.amount <= 0) {
            LOGGER.warn("[STExtras] QuestDefinition {} has non-positive amount for {}", quest.id, quest.creator);
        }

        if (quest.subordinate != null
                && quest.subordinate != QuestSubordinateMode.NONE
                && !QuestSubordinateMode.supports(quest.creator)) {
            LOGGER.warn("[STExtras] QuestDefinition {} uses subordinate mode on unsupported creator {}",
                    quest.id, quest.creator);
        }

        // Only REPEATABLE quests are clamped, and -1 is the lowest value kept: -30 becomes -1.
        // Other categories keep whatever value they hold.
        if (quest.category == QuestCategory.REPEATABLE && quest.cooldownSeconds < -1) {
            LOGGER.warn("[STExtras] QuestDefinition {} had invalid cooldown {}; clamped to -1",
                    quest.id, quest.cooldownSeconds);
            quest.cooldownSeconds = -1;
        }

        // [RACE PRESTIGE CHECK]
        if (quest.category == QuestCategory.RACE_PRESTIGE) {
            // A race prestige quest is rejected outright when its race is missing or not found in
            // the race registry.
            if (quest.race == null) {
                LOGGER.warn("[STExtras] Race prestige QuestDefinition {} missing race mapping! Ensure you use \"race_id\": \"namespace:path\" in your JSON.", quest.id);
                return false;
            }

            // Check the race exists in the MANAS race registry
            if (!RaceRegistry.RACES.contains(quest.race)) {
                LOGGER.warn("[STExtras] QuestDefinition {} specifies a race that does not exist in the registry: {}", quest.id, quest.race);
                return false;
            }
        }

        return true;
    }

    /**
     * {@code skill} creator: every listed ID must be a registered skill.
     *
     * <p>The literal wildcard {@code minecraft:any} short-circuits to true.
     */
    private static boolean validateSkillQuest(QuestDefinition quest) {
        if (quest.types.isEmpty()) {
            return false;
        }
        // One wildcard entry passes the whole list, so [minecraft:any, foo:bar] is accepted even
        // if foo:bar is not a skill.
        if (quest.types.stream().anyMatch(QuestDefinitionValidator::isMinecraftAny)) {
            return true;
        }
        for (class_2960 type : quest.types) {
            if (!SkillAPI.getSkillRegistry().contains(type)) {
                return false;
            }
        }
        return true;
    }

    /**
     * {@code entity} creator: types must be entity IDs OR rely on {@code mobCategory}.
     */
    private static boolean validateEntityQuest(QuestDefinition quest) {
        if (quest.types.stream().anyMatch(QuestDefinitionValidator::isMinecraftAny)) {
            return true;
        }
        boolean validTypes = true;
        for (class_2960 type : quest.types) {
            if (!class_7923.field_41177.method_10250(type)) {
                validTypes = false;
                break;
            }
        }
        // A set mobCategory is enough on its own. It passes an empty list and also a list holding
        // unknown entity IDs.
        return (validTypes && !quest.types.isEmpty()) || quest.mobCategory != null;
    }

    /**
     * {@code entity_or_skill} creator: IDs may be entities, skills, or mixed.
     *
     * <p>Wildcard {@code minecraft:any} passes without per-ID resolution.
     */
    private static boolean validateEntityOrSkillQuest(QuestDefinition quest) {
        if (quest.types.isEmpty()) {
            return false;
        }
        if (quest.types.stream().anyMatch(QuestDefinitionValidator::isMinecraftAny)) {
            return true;
        }
        for (class_2960 type : quest.types) {
            boolean isEntity = class_7923.field_41177.method_10250(type);
            boolean isSkill = SkillAPI.getSkillRegistry().contains(type);
            if (!isEntity && !isSkill) {
                return false;
            }
        }
        return true;
    }

    /**
     * {@code item} creator: every listed ID must exist in the item registry.
     *
     * <p>Wildcard {@code minecraft:any} short-circuits to true.
     */
    private static boolean validateItemQuest(QuestDefinition quest) {
        if (quest.types.isEmpty()) {
            return false;
        }
        if (quest.types.stream().anyMatch(QuestDefinitionValidator::isMinecraftAny)) {
            return true;
        }
        for (class_2960 type : quest.types) {
            if (!class_7923.field_41178.method_10250(type)) {
                return false;
            }
        }
        return true;
    }

    /**
     * {@code block} creator: block IDs, or item IDs for mine/farm.
     */
    private static boolean validateBlockQuest(QuestDefinition quest) {
        if (quest.types.isEmpty()) {
            return false;
        }
        if (quest.types.stream().anyMatch(QuestDefinitionValidator::isMinecraftAny)) {
            return true;
        }
        for (class_2960 type : quest.types) {
            boolean validBlock = class_7923.field_41175.method_10250(type);
            // Item IDs are accepted in place of block IDs only for MINE and FARM.
            boolean validHarvestItem = (quest.creator == QuestObjectiveType.MINE
                    || quest.creator == QuestObjectiveType.FARM)
                    && class_7923.field_41178.method_10250(type);
            if (!validBlock && !validHarvestItem) {
                return false;
            }
        }
        return true;
    }

    /**
     * {@code item_or_enchantment} creator: valid if item filters OR enchant filters are set.
     *
     * <p>Delegates enchant-item ID checks to {@link #validItemFilters}; does not
     * check that enchantment IDs resolve.
     */
    private static boolean validateItemOrEnchantmentQuest(QuestDefinition quest) {
        boolean hasItems = !quest.types.isEmpty() || !quest.enchantItems.isEmpty();
        boolean hasEnchants = !quest.enchantments.isEmpty()
                || quest.minEnchantLevel >= 0
                || quest.maxEnchantLevel >= 0;
        // At least one item or enchant filter is required. A negative level bound counts as unset.
        if (!hasItems && !hasEnchants) {
            return false;
        }
        // With only enchant filters set, nothing further is resolved.
        if (!hasItems) {
            return true;
        }
        // Only enchantItems entries are looked up here. A wildcard entry passes individually
        // rather than for the whole list.
        return validItemFilters(quest.enchantItems);
    }

    /**
     * {@code spirit} creator: valid element/level list plus optional {@code spiritLevel} gate.
     */
    private static boolean validateSpiritQuest(QuestDefinition quest) {
        if (quest.types.isEmpty()) {
            return false;
        }
        // There is no wildcard here: every entry must be a spirit element or a spirit level.
        for (class_2960 type : quest.types) {
            if (!TensuraQuestTargetIds.isSpiritElement(type)
                    && !TensuraQuestTargetIds.isSpiritLevel(type)) {
                return false;
            }
        }
        if (quest.spiritLevel != null && !TensuraQuestTargetIds.isSpiritLevel(quest.spiritLevel)) {
            return false;
        }
        return true;
    }

    /**
     * Shared validator for mastery-ID lists using a caller-supplied predicate.
     *
     * <p>Rejects empty lists; otherwise delegates each ID to {@code validator}.
     */
    private static boolean validateTypes(QuestDefinition quest, Predicate<class_2960> validator) {
        // Mastery lists also take no wildcard, and every ID must satisfy validator.
        if (quest.types.isEmpty()) {
            return false;
        }
        for (class_2960 type : quest.types) {
            if (!validator.test(type)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Detect {@code minecraft:any} wildcard in a type list (used by most validators).
     */
    private static boolean isMinecraftAny(class_2960 id) {
        // Matches only the exact ID minecraft:any, so another namespace with path any does not
        // count.
        return "minecraft".equals(id.method_12836()) && "any".equals(id.method_12832());
    }

    /**
     * Verify each {@code enchant_item} filter is the wildcard or a known item ID.
     */
    private static boolean validItemFilters(Iterable<class_2960> itemFilters) {
        // An empty filter list passes.
        for (class_2960 filter : itemFilters) {
            if (!isMinecraftAny(filter) && !class_7923.field_41178.method_10250(filter)) {
                return false;
            }
        }
        return true;
    }
}
