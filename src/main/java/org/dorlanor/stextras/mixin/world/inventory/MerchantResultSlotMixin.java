/*
 * Injects at the tail of onTake on class_1727 and reports each take as a trade through
 * STPlayerEvents.fireTrade. It passes the value of the shadowed container's method_7642 together
 * with the taken stack.
 */
package org.dorlanor.stextras.mixin.world.inventory;

import net.minecraft.class_1657;
import net.minecraft.class_1725;
import net.minecraft.class_1727;
import net.minecraft.class_1799;
import net.minecraft.class_3222;

import org.dorlanor.stextras.event.STPlayerEvents;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Taking a merchant's output is one trade of the merchant container's active offer. */
@Mixin(class_1727.class)
public abstract class MerchantResultSlotMixin {
    /**
     * Shadow of the slot's own container field. It is read only at the tail of onTake, after the
     * original method body has finished.
     */
    @Shadow @Final private class_1725 field_7860;

    // An empty stack (a shift-click's remainder) is passed as null, so listeners use the offer's result.
    @Inject(method = "onTake(Lnet/minecraft/world/entity/player/Player;Lnet/minecraft/world/item/ItemStack;)V", at = @At("TAIL"))
    private void stextras$trade(class_1657 player, class_1799 stack, CallbackInfo ci) {
        // Only class_3222 takers fire the trade event; any other taker is ignored.
        if (player instanceof class_3222 sp) {
            STPlayerEvents.fireTrade(sp, field_7860.method_7642(), stack.method_7960() ? null : stack.method_7972());
        }
    }
}
