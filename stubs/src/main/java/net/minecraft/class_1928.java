// Stand-in for Minecraft's GameRules (intermediary class_1928): integer rules by key, 0 when unset.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1928 {
    private final Map<class_4313<?>, Integer> values = new HashMap<>();

    /** getInt */
    public int method_8356(class_4313<class_4312> key) {
        return values.getOrDefault(key, 0);
    }

    /** Host: sets an integer rule. */
    public void set(class_4313<class_4312> key, int value) {
        values.put(key, value);
    }

    /** GameRules.Key */
    public static final class class_4313<T> {
        private final String id;

        public class_4313(String id) {
            this.id = id;
        }

        @Override
        public String toString() {
            return id;
        }
    }

    /** GameRules.IntegerValue (type marker of integer keys) */
    public static final class class_4312 {
        private class_4312() {
        }
    }
}
