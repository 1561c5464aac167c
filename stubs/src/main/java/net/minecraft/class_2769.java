// Stand-in for Minecraft's Property (intermediary class_2769): a named state property and its values.
package net.minecraft;

import java.util.Collection;

/**
 * Equality is by identity here; Minecraft compares the name and the value class.
 */
public abstract class class_2769<T extends Comparable<T>> {
    private final String name;

    protected class_2769(String name) {
        this.name = name;
    }

    /** getName */
    public String method_11899() {
        return name;
    }

    /** getPossibleValues */
    public abstract Collection<T> method_11898();

    @Override
    public String toString() {
        return name;
    }
}
