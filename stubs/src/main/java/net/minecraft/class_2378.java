// Stand-in for Minecraft's Registry (intermediary class_2378): ids to values and back, one holder
// per value, and tags.
package net.minecraft;

import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public class class_2378<T> implements Iterable<T> {
    private final class_5321<? extends class_2378<T>> key;
    private final Map<class_2960, T> byId = new LinkedHashMap<>();
    private final Map<T, Ref> holders = new IdentityHashMap<>();
    private final Map<class_6862<T>, Set<T>> tags = new HashMap<>();

    public class_2378(class_5321<? extends class_2378<T>> key) {
        this.key = key;
    }

    /** register; the id must be new. */
    public static <T> T method_10230(class_2378<? super T> registry, class_2960 id, T value) {
        registry.add(id, value);
        return value;
    }

    /**
     * Registration is accepted at any time here, unlike the game's registries, which throw once
     * frozen.
     */
    private <V extends T> void add(class_2960 id, V value) {
        if (byId.containsKey(id)) {
            throw new IllegalStateException("Duplicate registration " + id + " in " + key.method_29177());
        }
        byId.put(id, value);
        holders.put(value, new Ref(class_5321.method_29179(key, id), value));
    }

    /** key */
    public class_5321<? extends class_2378<T>> method_30517() {
        return key;
    }

    /** getKey: the id of a value, null when not registered. */
    public class_2960 method_10221(T value) {
        Ref ref = holders.get(value);
        return ref == null ? null : ref.key.method_29177();
    }

    /** get: null for an unknown id. */
    public T method_10223(class_2960 id) {
        return byId.get(id);
    }

    /** containsKey */
    public boolean method_10250(class_2960 id) {
        return byId.containsKey(id);
    }

    /** keySet */
    public Set<class_2960> method_10235() {
        return byId.keySet();
    }

    /** wrapAsHolder: the registered holder, or a direct one for an unregistered value. */
    public class_6880<T> method_47983(T value) {
        Ref ref = holders.get(value);
        return ref != null ? ref : class_6880.method_40223(value);
    }

    /** getHolder */
    public Optional<class_6880<T>> method_40264(class_5321<T> id) {
        T value = byId.get(id.method_29177());
        return value == null ? Optional.empty() : Optional.of(holders.get(value));
    }

    /** Host: puts a registered value into a tag. */
    public void tag(class_6862<T> tag, T value) {
        tags.computeIfAbsent(tag, t -> new HashSet<>()).add(value);
    }

    @Override
    public Iterator<T> iterator() {
        return byId.values().iterator();
    }

    private final class Ref implements class_6880<T> {
        private final class_5321<T> key;
        private final T value;

        private Ref(class_5321<T> key, T value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public T comp_349() {
            return value;
        }

        @Override
        public Optional<class_5321<T>> method_40230() {
            return Optional.of(key);
        }

        @Override
        public boolean method_40220(class_6862<T> tag) {
            return tags.getOrDefault(tag, Set.of()).contains(value);
        }

        @Override
        public String toString() {
            return "Reference{" + key + "}";
        }
    }
}
