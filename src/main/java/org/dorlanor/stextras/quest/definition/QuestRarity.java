/*
 * Rarity tiers a quest definition can carry, declared from NOVICE up to MASTER.
 */
package org.dorlanor.stextras.quest.definition;

public enum QuestRarity {
    NOVICE,
    ADEPT,
    INTERMEDIATE,
    EXPERT,
    MASTER
}
