// Stand-in for Minecraft's ItemEnchantments (intermediary class_9304): enchantment holders to
// levels; immutable.
package net.minecraft;

import it.unimi.dsi.fastutil.objects.Object2IntLinkedOpenHashMap;
import it.unimi.dsi.fastutil.objects.Object2IntMap;

import java.util.Set;

public final class class_9304 {
    public static final class_9304 field_49385 = new class_9304(new Object2IntLinkedOpenHashMap<>());
    private final Object2IntLinkedOpenHashMap<class_6880<class_1887>> levels;

    private class_9304(Object2IntLinkedOpenHashMap<class_6880<class_1887>> levels) {
        this.levels = levels;
    }

    /** Host: a copy with the enchantment at the level (level 0 or less removes it). */
    public class_9304 with(class_6880<class_1887> enchantment, int level) {
        Object2IntLinkedOpenHashMap<class_6880<class_1887>> copy = new Object2IntLinkedOpenHashMap<>(levels);
        if (level > 0) {
            // Any positive level is stored as given, with no cap at 255 as Minecraft's
            // ItemEnchantments applies.
            copy.put(enchantment, level);
        } else {
            copy.removeInt(enchantment);
        }
        return new class_9304(copy);
    }

    /** getLevel: 0 when absent. */
    public int method_57536(class_6880<class_1887> enchantment) {
        return levels.getInt(enchantment);
    }

    /** isEmpty */
    public boolean method_57543() {
        return levels.isEmpty();
    }

    /** entrySet */
    public Set<Object2IntMap.Entry<class_6880<class_1887>>> method_57539() {
        return levels.object2IntEntrySet();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_9304 other && levels.equals(other.levels);
    }

    @Override
    public int hashCode() {
        return levels.hashCode();
    }

    @Override
    public String toString() {
        return "ItemEnchantments" + levels;
    }
}
