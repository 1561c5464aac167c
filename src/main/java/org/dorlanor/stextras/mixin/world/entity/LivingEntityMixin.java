/*
 * Captures the item in use at the start of completeUsingItem and fires fireConsume with it at the
 * end. The capture happens first because the held stack can be shrunk or replaced during the call
 * itself. The captured field is shared only between the two injections of one call.
 */
package org.dorlanor.stextras.mixin.world.entity;

import net.minecraft.class_1309;
import net.minecraft.class_1799;

import org.dorlanor.stextras.event.STPlayerEvents;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Finishing the use of an item (eating, drinking) fires with the one item that was used up. */
@Mixin(class_1309.class)
public abstract class LivingEntityMixin {
    @Unique private class_1799 stextras$usedItem;

    @Inject(method = "completeUsingItem()V", at = @At("HEAD"))
    private void stextras$captureUsed(CallbackInfo ci) {
        // method_46651(1) copies the stack with a count of 1, so the event gets a single item
        // however many were held, unaffected by later changes to the held stack.
        stextras$usedItem = ((class_1309) (Object) this).method_6030().method_46651(1);
    }

    // Nothing fires on the client side or when nothing was in use.
    @Inject(method = "completeUsingItem()V", at = @At("TAIL"))
    private void stextras$consume(CallbackInfo ci) {
        class_1309 self = (class_1309) (Object) this;
        class_1799 used = stextras$usedItem;
        // Cleared before the check, so the copy is never held past the end of this call.
        stextras$usedItem = null;
        if (!self.method_37908().field_9236 && !used.method_7960()) {
            STPlayerEvents.fireConsume(self, used);
        }
    }
}
