/*
 * Reports a shift-click out of one slot of a class_4861 menu to STPlayerEvents.fireSmith once
 * quickMoveStack has finished. Nothing fires unless the player is a class_3222, the menu is a
 * class_4862, the clicked index equals method_48360 and the returned stack is non-null and
 * non-empty.
 */
package org.dorlanor.stextras.mixin.world.inventory;

import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_3222;
import net.minecraft.class_4861;
import net.minecraft.class_4862;

import org.dorlanor.stextras.event.STPlayerEvents;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_4861.class)
public abstract class ItemCombinerMenuMixin {

    @Inject(method = "quickMoveStack(Lnet/minecraft/world/entity/player/Player;I)Lnet/minecraft/world/item/ItemStack;", at = @At("TAIL"))
    private void stextras$smithQuick(class_1657 player, int index, CallbackInfoReturnable<class_1799> cir) {
        if (!(player instanceof class_3222 sp)) {
            return;
        }

        class_4861 self = (class_4861) (Object) this;
        if (!(self instanceof class_4862)) {
            return;
        }

        if (index != self.method_48360()) {
            return;
        }

        // At TAIL the callback holds the stack that quickMoveStack returns, so the event reports
        // that returned stack rather than whatever the slot holds afterwards.
        class_1799 moved = cir.getReturnValue();
        if (moved == null || moved.method_7960()) {
            return;
        }

        STPlayerEvents.fireSmith(sp, moved.method_7972());
    }
}
