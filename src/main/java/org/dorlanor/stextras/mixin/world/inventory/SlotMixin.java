/*
 * Adds a check after every class_1735 take that fires a station-specific event when the slot's
 * runtime class matches one of two class names. A mining-station slot goes to fireMiningStation
 * and a woodcutter slot to fireWoodcut, with at most one event per take. Nothing fires while
 * MenuOutputTakeTracker is suppressing slot events, for non-class_3222 players, or for null or
 * empty stacks.
 */
package org.dorlanor.stextras.mixin.world.inventory;

import net.minecraft.class_1657;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_3222;

import org.dorlanor.stextras.event.MenuOutputTakeTracker;
import org.dorlanor.stextras.event.STPlayerEvents;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1735.class)
public abstract class SlotMixin {
    /**
     * These are compared with getClass().getName(), so they must be the exact binary names of the
     * anonymous subclasses ($1, $2). Comparing strings needs no compile-time reference to those
     * classes.
     */
    private static final String MINING_STATION_OUTPUT_SLOT =
        "io.github.manasmods.tensura.menu.MiningStationMenu$1";
    private static final String WOODCUTTER_OUTPUT_SLOT =
        "io.github.manasmods.tensura.menu.WoodcutterMenu$2";

    @Inject(method = "onTake(Lnet/minecraft/world/entity/player/Player;Lnet/minecraft/world/item/ItemStack;)V", at = @At("TAIL"))
    private void stextras$trackTensuraOutputTake(class_1657 player, class_1799 stack, CallbackInfo ci) {
        // This is checked before anything else, so while suppression is on, no take through any
        // slot fires here.
        if (MenuOutputTakeTracker.isSuppressingSlotEvents()) return;

        if (!(player instanceof class_3222 sp)) return;

        if (stack == null || stack.method_7960()) return;

        String slotClass = this.getClass().getName();

        if (MINING_STATION_OUTPUT_SLOT.equals(slotClass)) {
            STPlayerEvents.fireMiningStation(sp, stack.method_7972());
            return;
        }

        if (WOODCUTTER_OUTPUT_SLOT.equals(slotClass)) {
            STPlayerEvents.fireWoodcut(sp, stack.method_7972());
        }
    }
}
