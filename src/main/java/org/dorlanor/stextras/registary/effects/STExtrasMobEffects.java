/*
 * Registers the mod's mob effects through an Architectury DeferredRegister keyed by the mod id.
 * register() has to run during start-up before EARTHEN_SENSE is read, because the supplier has no
 * registered effect to return until then.
 */
package org.dorlanor.stextras.registary.effects;

import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import net.minecraft.class_1291;
import net.minecraft.class_4081;
import net.minecraft.class_7924;

import org.dorlanor.stextras.Stextras;

public final class STExtrasMobEffects {
    private static final DeferredRegister<class_1291> EFFECTS = DeferredRegister.create(Stextras.MOD_ID, class_7924.field_41208);
    /**
     * Keen Nose's effect: while it is active, the configured blocks are outlined.
     */
    public static final RegistrySupplier<class_1291> EARTHEN_SENSE =
            EFFECTS.register("earthen_sense", () -> new class_1291(class_4081.field_18271, 0x8B6B3D) {
            });

    private STExtrasMobEffects() {
    }

    public static void register() {
        EFFECTS.register();
    }
}
