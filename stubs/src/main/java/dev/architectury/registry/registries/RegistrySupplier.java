// Stand-in for Architectury's RegistrySupplier: a DeferredSupplier that is also a Minecraft Holder (class_6880).
package dev.architectury.registry.registries;

import java.util.Optional;

import net.minecraft.class_5321;
import net.minecraft.class_6880;

public interface RegistrySupplier<T> extends DeferredSupplier<T>, class_6880<T> {
    @Override
    default T comp_349() {
        return get();
    }

    @Override
    default Optional<class_5321<T>> method_40230() {
        return Optional.of(getKey());
    }
}
