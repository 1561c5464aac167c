/*
 * Injects at the start of finalizeSpawnChildFromBreeding and fires fireBreed with the baby, both
 * parents and the crediting player; when neither parent has a player, nothing fires.
 */
package org.dorlanor.stextras.mixin.world.entity.animal;

import net.minecraft.class_1296;
import net.minecraft.class_1429;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import org.dorlanor.stextras.event.STPlayerEvents;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** A bred baby is credited to the player who fed this parent, else the partner. */
@Mixin(class_1429.class)
public abstract class AnimalMixin {
    @Inject(method = "finalizeSpawnChildFromBreeding(Lnet/minecraft/server/level/ServerLevel;Lnet/minecraft/world/entity/animal/Animal;Lnet/minecraft/world/entity/AgeableMob;)V", at = @At("HEAD"))
    private void stextras$breed(class_3218 level, class_1429 partner, class_1296 baby, CallbackInfo ci) {
        class_1429 self = (class_1429) (Object) this;
        // Example: if the player fed only the partner, this parent returns null and the partner's
        // player is credited; if both were fed, this parent's player wins.
        class_3222 player = self.method_6478() != null ? self.method_6478() : partner.method_6478();
        if (player != null) {
            STPlayerEvents.fireBreed(player, baby, self, partner);
        }
    }
}
