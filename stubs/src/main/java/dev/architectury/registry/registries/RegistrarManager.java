// Stand-in for Architectury's RegistrarManager: Registrars over Minecraft's registries, or new ones.
package dev.architectury.registry.registries;

import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_7923;

public final class RegistrarManager {
    private RegistrarManager() {
    }

    public static RegistrarManager get(String modId) {
        return new RegistrarManager();
    }

    @SuppressWarnings("unchecked")
    public <T> Registrar<T> get(class_5321<class_2378<T>> key) {
        return new Registrar<>((class_2378<T>) class_7923.field_41167.method_10223(key.method_29177()));
    }

    @SafeVarargs
    public final <T> RegistrarBuilder<T> builder(class_2960 id, T... typeGetter) {
        return new RegistrarBuilder<>(id);
    }
}
