// Stand-in for Architectury's Registrar: registers into and looks up a Minecraft registry (class_2378).
package dev.architectury.registry.registries;

import java.util.Set;
import java.util.function.Supplier;

import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_5321;

public final class Registrar<T> {
    private final class_2378<T> registry;

    Registrar(class_2378<T> registry) {
        this.registry = registry;
    }

    public class_2960 getId(T value) {
        return registry.method_10221(value);
    }

    public T get(class_2960 id) {
        return registry.method_10223(id);
    }

    public boolean contains(class_2960 id) {
        return registry.method_10250(id);
    }

    public Set<class_2960> getIds() {
        return registry.method_10235();
    }

    public <E extends T> RegistrySupplier<E> register(class_2960 id, Supplier<E> supplier) {
        class_2378.method_10230(registry, id, supplier.get());
        return supplier(id);
    }

    @SuppressWarnings("unchecked")
    <E extends T> RegistrySupplier<E> supplier(class_2960 id) {
        class_5321<E> key = class_5321.method_29179((class_5321<class_2378<E>>) (Object) registry.method_30517(), id);
        return new RegistrySupplier<>() {
            @Override
            public class_2960 getId() {
                return id;
            }

            @Override
            public class_5321<E> getKey() {
                return key;
            }

            @Override
            public E get() {
                return (E) registry.method_10223(id);
            }
        };
    }
}
