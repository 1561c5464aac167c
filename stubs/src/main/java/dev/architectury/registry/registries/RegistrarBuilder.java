// Stand-in for Architectury's RegistrarBuilder: build() creates a new registry and adds it to the root registry.
package dev.architectury.registry.registries;

import net.minecraft.class_2370;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_7923;

public final class RegistrarBuilder<T> {
    private final class_2960 id;

    RegistrarBuilder(class_2960 id) {
        this.id = id;
    }

    public Registrar<T> build() {
        class_2378<T> registry = new class_2370<>(class_5321.<T>method_29180(id));
        class_2378.method_10230(class_7923.field_41167, id, registry);
        return new Registrar<>(registry);
    }
}
