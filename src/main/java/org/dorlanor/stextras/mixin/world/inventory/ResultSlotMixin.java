package org.dorlanor.stextras.mixin.world.inventory;

import net.minecraft.class_1657;
import net.minecraft.class_1734;
import net.minecraft.class_1799;
import net.minecraft.class_3222;

import org.dorlanor.stextras.event.STPlayerEvents;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1734.class)
public abstract class ResultSlotMixin {

    @Shadow @Final private class_1657 field_7868;

    /**
     * Shift-click crafting path: fires for the produced items moved into the inventory. A null or
     * empty stack fires nothing.
     */
    @Inject(method = "onQuickCraft(Lnet/minecraft/world/item/ItemStack;I)V", at = @At("TAIL"))
    private void stextras$craftQuick(class_1799 stack, int produced, CallbackInfo ci) {
        if (!(this.field_7868 instanceof class_3222 sp)) return;
        if (stack == null || stack.method_7960()) return;

        STPlayerEvents.fireCraft(sp, stack.method_46651(produced));
    }

    /**
     * Direct take from the result slot, or what a shift-click could not move. This reports through
     * the same fireCraft as the shift-click path.
     */
    @Inject(method = "onTake(Lnet/minecraft/world/entity/player/Player;Lnet/minecraft/world/item/ItemStack;)V", at = @At("TAIL"))
    private void stextras$craftTake(class_1657 p, class_1799 stack, CallbackInfo ci) {
        if (!(p instanceof class_3222 sp)) return;

        // A null or empty stack fires nothing: the slot then already holds the next result.
        if (stack == null || stack.method_7960()) return;

        STPlayerEvents.fireCraft(sp, stack.method_7972());
    }
}
