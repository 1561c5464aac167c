// Stand-in for Minecraft's Holder (intermediary class_6880): a value, its key when registered and
// its tags.
package net.minecraft;

import java.util.Optional;

public interface class_6880<T> {
    /** value */
    T comp_349();

    /** unwrapKey: empty for a value outside any registry. */
    Optional<class_5321<T>> method_40230();

    /** is(TagKey) */
    default boolean method_40220(class_6862<T> tag) {
        // Holders that do not override this are in no tag; Minecraft's registered holders check
        // the tags bound to them.
        return false;
    }

    /** direct: a holder of an unregistered value. */
    static <T> class_6880<T> method_40223(T value) {
        return new class_6880<>() {
            @Override
            public T comp_349() {
                return value;
            }

            @Override
            public Optional<class_5321<T>> method_40230() {
                return Optional.empty();
            }
        };
    }
}
