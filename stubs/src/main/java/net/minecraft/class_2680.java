// Stand-in for Minecraft's BlockState (intermediary class_2680): a block with a value for each of
// its properties.
package net.minecraft;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class class_2680 {
    private final class_2248 block;
    private final Map<class_2769<?>, Comparable<?>> values = new LinkedHashMap<>();

    class_2680(class_2248 block, List<class_2769<?>> properties) {
        this.block = block;
        for (class_2769<?> property : properties) {
            values.put(property, property.method_11898().iterator().next());
        }
    }

    private class_2680(class_2680 other) {
        this.block = other.block;
        this.values.putAll(other.values);
    }

    /** getBlock */
    public class_2248 method_26204() {
        return block;
    }

    /** getProperties */
    public Collection<class_2769<?>> method_28501() {
        return values.keySet();
    }

    /** getValue */
    public <T extends Comparable<T>> T method_11654(class_2769<T> property) {
        if (!values.containsKey(property)) {
            throw new IllegalArgumentException("Cannot get property " + property.method_11899() + " as it does not exist in " + block);
        }
        return (T) values.get(property);
    }

    /** setValue: a new state with the property changed. */
    public <T extends Comparable<T>, V extends T> class_2680 method_11657(class_2769<T> property, V value) {
        if (!values.containsKey(property) || !property.method_11898().contains(value)) {
            throw new IllegalArgumentException("Cannot set property " + property.method_11899() + " to " + value + " on " + block);
        }
        // This builds a new object on every call, and equality is by identity. Minecraft returns
        // one shared instance for each combination of values, so == between equal states holds
        // there but not here.
        class_2680 state = new class_2680(this);
        state.values.put(property, value);
        return state;
    }

    /** getDrops: the block's drop rule for this state and the builder's tool. */
    public List<class_1799> method_26189(class_8567.class_8568 params) {
        class_1799 tool = params.get(class_181.field_1229);
        return block.drops(this, tool != null ? tool : class_1799.field_8037);
    }

    @Override
    public String toString() {
        return block + values.toString();
    }
}
