// Stand-in for Tensura's material items: the unbound tome and the spell tome it becomes when bound.
package io.github.manasmods.tensura.registry.item;

import dev.architectury.registry.registries.Registrar;
import dev.architectury.registry.registries.RegistrarManager;
import dev.architectury.registry.registries.RegistrySupplier;

import net.minecraft.class_1792;
import net.minecraft.class_2960;
import net.minecraft.class_7924;

public final class TensuraMaterialItems {
    private static final Registrar<class_1792> ITEMS = RegistrarManager.get("tensura").get(class_7924.field_41197);
    public static final RegistrySupplier<class_1792> UNBOUND_TOME = register("unbound_tome");
    public static final RegistrySupplier<class_1792> SPELL_TOME = register("spell_tome");

    private TensuraMaterialItems() {
    }

    public static void init() {
    }

    private static RegistrySupplier<class_1792> register(String name) {
        return ITEMS.register(class_2960.method_60655("tensura", name), () -> new class_1792(new class_1792.class_1793().method_7889(1)));
    }
}
