/*
 * Looks up one saved value of a living entity and wraps it so callers can ask for its text form.
 */
package org.dorlanor.stextras.utils;

import java.util.Optional;

import net.minecraft.class_1309;
import net.minecraft.class_2487;
import net.minecraft.class_2520;

/** Reads a top-level key from the NBT the entity saves. */
public final class EntityTagUtil {
    private EntityTagUtil() {
    }

    public static Optional<TagValue> getTagValue(class_1309 entity, String key) {
        // The entity's save is written into a fresh compound on every call, so each lookup costs a
        // full save. A lookup that gives null becomes an empty Optional.
        class_2520 tag = entity.method_5647(new class_2487()).method_10580(key);
        return Optional.ofNullable(tag).map(TagValue::new);
    }

    /** A saved value; asString() gives its text form (a number as its digits). */
    public record TagValue(class_2520 tag) {
        public Optional<String> asString() {
            // A null text form likewise becomes an empty Optional.
            return Optional.ofNullable(tag.method_10714());
        }
    }
}
