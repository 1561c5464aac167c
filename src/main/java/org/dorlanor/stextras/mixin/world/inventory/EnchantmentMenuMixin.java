/*
 * At the return of the enchanting menu's button handler, a true result for a server player fires
 * fireEnchant with a copy of the item in slot 0. A false result fires nothing, and so does a
 * player that is not a ServerPlayer.
 */
package org.dorlanor.stextras.mixin.world.inventory;

import net.minecraft.class_1657;
import net.minecraft.class_1703;
import net.minecraft.class_1718;
import net.minecraft.class_3222;

import org.dorlanor.stextras.event.STPlayerEvents;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** A button of the enchanting table that applied its offer (returned true) fires with the enchanted item. */
@Mixin(class_1718.class)
public abstract class EnchantmentMenuMixin {
    @Inject(method = "clickMenuButton(Lnet/minecraft/world/entity/player/Player;I)Z", at = @At("RETURN"))
    private void stextras$enchant(class_1657 player, int id, CallbackInfoReturnable<Boolean> cir) {
        if (cir.getReturnValueZ() && player instanceof class_3222 sp) {
            // Read at RETURN, so slot 0 already holds the enchanted result; method_7972 copies it,
            // so listeners get a separate stack from the one left in the menu.
            STPlayerEvents.fireEnchant(sp, ((class_1703) (Object) this).method_7611(0).method_7677().method_7972());
        }
    }
}
