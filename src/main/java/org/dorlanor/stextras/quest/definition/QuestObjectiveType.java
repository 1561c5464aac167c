/*
 * Each constant carries its expected id kind as a fixed string, set once in the constructor and
 * read only through expectedType. Several objectives share a kind, and EP_REACH uses none.
 */
package org.dorlanor.stextras.quest.definition;

/**
 * What a quest counts. expectedType() names the kind of ids its types list holds, which
 * QuestDefinitionValidator checks.
 */
public enum QuestObjectiveType {
    KILL("entity"),
    BREED("entity"),
    NAME("entity"),
    SPIRITUAL_DAMAGE("entity"),
    DAMAGE("entity"),
    POSSESS("entity"),
    COOK("item"),
    CRAFT("item"),
    SMITH_MINECRAFT("item"),
    SMITH_TENSURA("item"),
    MINING_STATION("item"),
    WOODCUT("item"),
    EQUIP_EVOLVE("item"),
    TRADE("item"),
    CONSUME("item"),
    MINE("block"),
    FARM("block"),
    /**
     * Two objectives accept ids of either of two kinds, written as one combined string.
     */
    PLUNDER("entity_or_skill"),
    SPIRIT_CONTRACT("spirit"),
    ENCHANT("item_or_enchantment"),
    EP_REACH("none"),
    MASTER("skill"),
    SPELL_BINDING("skill"),
    MASTER_TYPE("skill_type"),
    MASTER_TYPE_MAGIC("magic_type"),
    MASTER_SUBTYPE_MAGIC("magic_subtype");

    private final String expectedType;

    QuestObjectiveType(String expectedType) {
        this.expectedType = expectedType;
    }

    public String expectedType() {
        return expectedType;
    }
}
