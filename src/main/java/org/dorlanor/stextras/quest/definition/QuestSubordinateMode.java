/*
 * Parses a quest's subordinate setting and tells which objective types can use it. fromString maps
 * text to a constant, and supports checks membership in a fixed EnumSet.
 */
package org.dorlanor.stextras.quest.definition;

import java.util.EnumSet;
import java.util.Locale;
import java.util.Set;

public enum QuestSubordinateMode {
    NONE,
    HELP,
    ONLY;

    // The objectives whose listeners accept a non-player actor and resolve its owner.
    private static final Set<QuestObjectiveType> SUPPORTED = EnumSet.of(
            QuestObjectiveType.KILL, QuestObjectiveType.SPIRITUAL_DAMAGE, QuestObjectiveType.DAMAGE,
            QuestObjectiveType.CONSUME, QuestObjectiveType.EQUIP_EVOLVE, QuestObjectiveType.EP_REACH,
            QuestObjectiveType.MASTER, QuestObjectiveType.MASTER_TYPE, QuestObjectiveType.MASTER_TYPE_MAGIC,
            QuestObjectiveType.MASTER_SUBTYPE_MAGIC);

    /** Case-insensitive; null, blank or unknown text gives NONE. */
    public static QuestSubordinateMode fromString(String text) {
        if (text == null) return NONE;
        try {
            // Example: " help " is trimmed and upper-cased to HELP, while "helper" throws inside
            // valueOf and falls back to NONE.
            return valueOf(text.trim().toUpperCase(Locale.ROOT));
        } catch (IllegalArgumentException e) {
            return NONE;
        }
    }

    public static boolean supports(QuestObjectiveType type) {
        // A null type is rejected before the set lookup.
        return type != null && SUPPORTED.contains(type);
    }
}
