/*
 * Hooks the end of SmithingBenchMenu.quickMoveStack and forwards its return value to a single
 * event call, filtered by player type, slot index and emptiness.
 */
package org.dorlanor.stextras.mixin.tensura.menu;

import io.github.manasmods.tensura.menu.SmithingBenchMenu;

import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_3222;

import org.dorlanor.stextras.event.STPlayerEvents;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Fires {@link STPlayerEvents#fireTRSmith} with a copy of the stack shift-clicked out of
 * slot index 36 of the {@link SmithingBenchMenu}, for server players only.
 */
@Mixin(value = SmithingBenchMenu.class)
abstract class SmithingBenchMenuMixin {

    @Inject(
            method = "quickMoveStack(Lnet/minecraft/world/entity/player/Player;I)Lnet/minecraft/world/item/ItemStack;",
            at = @At("TAIL")
    )
    private void stextras$afterQuickMove(final class_1657 player, final int index, final CallbackInfoReturnable<class_1799> cir) {
        if (!(player instanceof class_3222 sp)) {
            return;
        }
        if (index != 36) {
            return;
        }
        // At TAIL the callback sees the stack that quickMoveStack is returning. A null or empty
        // result means nothing moved, so no event fires. The copy keeps listeners from changing
        // the returned stack.
        final class_1799 moved = cir.getReturnValue();
        if (moved != null && !moved.method_7960()) {
            STPlayerEvents.fireTRSmith(sp, moved.method_7972());
        }
    }
}
