// Stand-in for Minecraft's LootParams (intermediary class_8567); only its Builder is used.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_8567 {
    /** LootParams.Builder: the parameters of a drop roll (nothing reads the level). */
    public static class class_8568 {
        private final Map<class_169<?>, Object> params = new HashMap<>();

        public class_8568(class_3218 level) {
        }

        /** withParameter */
        public <T> class_8568 method_51874(class_169<T> param, T value) {
            params.put(param, value);
            return this;
        }

        /** withOptionalParameter: null removes the parameter. */
        public <T> class_8568 method_51877(class_169<T> param, T value) {
            if (value == null) {
                params.remove(param);
            } else {
                params.put(param, value);
            }
            return this;
        }

        public <T> T get(class_169<T> param) {
            // A missing parameter gives null here, while Minecraft's getParameter throws for it.
            return (T) params.get(param);
        }
    }
}
