/*
 * Registers one menu type through an Architectury DeferredRegister keyed by the mod id. register()
 * has to run at start-up before IMITATOR_SKILL is read.
 */
package org.dorlanor.stextras.registary.menu;

import dev.architectury.registry.menu.MenuRegistry;
import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import net.minecraft.class_3917;
import net.minecraft.class_7924;

import org.dorlanor.stextras.Stextras;
import org.dorlanor.stextras.menu.ImitatorMenu;

public final class STExtrasMenuTypes {
    private static final DeferredRegister<class_3917<?>> MENUS = DeferredRegister.create(Stextras.MOD_ID, class_7924.field_41207);
    /**
     * MenuRegistry.of wraps the ImitatorMenu constructor reference, so each menu of this type is
     * built by that constructor.
     */
    public static final RegistrySupplier<class_3917<ImitatorMenu>> IMITATOR_SKILL =
            MENUS.register("imitator_skill", () -> MenuRegistry.of(ImitatorMenu::new));

    private STExtrasMenuTypes() {
    }

    public static void register() {
        MENUS.register();
    }
}
