// Stand-in for Minecraft's IntegerProperty (intermediary class_2758): values min..max.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class class_2758 extends class_2769<Integer> {
    private final List<Integer> values = new ArrayList<>();

    /**
     * Unlike Minecraft, there is no check that 0 <= min < max.
     */
    public class_2758(String name, int min, int max) {
        super(name);
        for (int i = min; i <= max; i++) {
            values.add(i);
        }
    }

    @Override
    public Collection<Integer> method_11898() {
        return values;
    }
}
