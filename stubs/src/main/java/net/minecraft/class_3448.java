// Stand-in for Minecraft's StatType (intermediary class_3448): the stats of one kind, by value.
package net.minecraft;

public class class_3448<T> {
    /** get: the stat of this type for the value (equal for equal values). */
    public class_3445<T> method_14956(T value) {
        return new class_3445<>(this, value);
    }
}
