/*
 * The category each quest definition carries, which registry lookups filter by.
 */
package org.dorlanor.stextras.quest.definition;

public enum QuestCategory {
    DAILY,
    WEEKLY,
    REQUIRED,
    REPEATABLE,
    RACE_PRESTIGE
}
