// Stand-in for Minecraft's ServerStatsCounter (intermediary class_3442): a player's statistics.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_3442 {
    private final Map<class_3445<?>, Integer> values = new HashMap<>();

    /** getValue: 0 for a stat never awarded. */
    public int method_15025(class_3445<?> stat) {
        return values.getOrDefault(stat, 0);
    }

    /** Host: records one more of the stat, as the game does when the player kills an entity. */
    public void award(class_3445<?> stat) {
        values.merge(stat, 1, Integer::sum);
    }
}
