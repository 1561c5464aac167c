/*
 * Injects at the tail of onTake on class_1719, after the slot's own take logic has run, and
 * forwards the taken stack to STPlayerEvents.fireCook.
 */
package org.dorlanor.stextras.mixin.world.inventory;

import net.minecraft.class_1657;
import net.minecraft.class_1719;
import net.minecraft.class_1799;
import net.minecraft.class_3222;

import org.dorlanor.stextras.event.STPlayerEvents;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Taking a furnace's output counts as cooking it. */
@Mixin(class_1719.class)
public abstract class FurnaceResultSlotMixin {
    // A shift-click hands onTake the empty remainder, which fires nothing.
    @Inject(method = "onTake(Lnet/minecraft/world/entity/player/Player;Lnet/minecraft/world/item/ItemStack;)V", at = @At("TAIL"))
    private void stextras$cook(class_1657 player, class_1799 stack, CallbackInfo ci) {
        // Takers that are not class_3222 are ignored, so the cook event never sees any other kind
        // of player.
        if (player instanceof class_3222 sp && !stack.method_7960()) {
            STPlayerEvents.fireCook(sp, stack.method_7972());
        }
    }
}
