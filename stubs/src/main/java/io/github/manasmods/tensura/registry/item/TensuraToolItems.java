// Stand-in for Tensura's gear items: the sword a diamond sword evolves into (GearHandler).
package io.github.manasmods.tensura.registry.item;

import dev.architectury.registry.registries.RegistrarManager;
import dev.architectury.registry.registries.RegistrySupplier;

import net.minecraft.class_1792;
import net.minecraft.class_2960;
import net.minecraft.class_7924;

public final class TensuraToolItems {
    public static final RegistrySupplier<class_1792> SPIRIT_SWORD = RegistrarManager.get("tensura").get(class_7924.field_41197)
            .register(class_2960.method_60655("tensura", "spirit_sword"), () -> new class_1792(new class_1792.class_1793().method_7889(1)));

    private TensuraToolItems() {
    }

    public static void init() {
    }
}
