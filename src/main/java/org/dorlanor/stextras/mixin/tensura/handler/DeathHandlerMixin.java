/*
 * Hooks two call sites in Tensura's DeathHandler. Inside the death-event lambda, it adds the tag
 * stextras_had_owner to the dying entity just before IExistence.setPermanentOwner is called. In
 * gearGetEP, it hands a copy of the evolved gear stack to STPlayerEvents.fireEquipEvolve right
 * after GearHandler.initiateGearEvolution returns. The two callbacks are static, share no state
 * and do not cancel or alter the target methods.
 */
package org.dorlanor.stextras.mixin.tensura.handler;

import dev.architectury.event.EventResult;

import io.github.manasmods.tensura.handler.DeathHandler;

import net.minecraft.class_1282;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_2960;

import org.dorlanor.stextras.event.STPlayerEvents;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;
import org.spongepowered.asm.mixin.injection.callback.LocalCapture;

/**
 * Calls {@link STPlayerEvents#fireEquipEvolve} after Tensura's {@link io.github.manasmods.tensura.handler.GearHandler#initiateGearEvolution}
 * during {@link DeathHandler#gearGetEP}.
 */
@Mixin(DeathHandler.class)
public class DeathHandlerMixin {

    /**
     * Tags the entity with {@code stextras_had_owner} before Tensura sets its permanent owner.
     */
    @Inject(
            method = "lambda$init$0(Lnet/minecraft/world/entity/LivingEntity;Lnet/minecraft/world/damagesource/DamageSource;)Ldev/architectury/event/EventResult;",
            at = @At(
                    value = "INVOKE",
                    target = "Lio/github/manasmods/tensura/storage/ep/IExistence;setPermanentOwner(Ljava/util/UUID;)V",
                    shift = At.Shift.BEFORE
            )
    )
    private static void captureOwnerBeforeDeletion(class_1309 entity, class_1282 damageSource,
                                                        CallbackInfoReturnable<EventResult> cir) {
        // Because the shift is BEFORE, the tag is already on the entity by the time
        // setPermanentOwner runs.
        entity.method_5780("stextras_had_owner");
    }

    /**
     * After Tensura starts the gear evolution, passes a copy of the evolved stack
     * {@code newItem} to {@link STPlayerEvents#fireEquipEvolve}.
     */
    @Inject(
            method = "gearGetEP",
            at = @At(
                    value = "INVOKE",
                    target = "Lio/github/manasmods/tensura/handler/GearHandler;initiateGearEvolution(Lnet/minecraft/world/level/Level;Lnet/minecraft/world/item/ItemStack;)V",
                    shift = At.Shift.AFTER
            ),
            locals = LocalCapture.CAPTURE_FAILHARD
    )
    private static void stextras$afterInitiateGearEvolution(class_1309 entity, class_1304 equipmentSlot, double epToShow,
                                                            CallbackInfo callbackInfo, class_1799 oldItem, double preEP, double existing,
                                                            double newEP, class_2960 newName, class_1799 newItem) {
        // CAPTURE_FAILHARD makes Mixin fail at load if gearGetEP's locals no longer match oldItem
        // through newItem in this order and type, so this parameter list must follow the target.
        // Passing a copy keeps changes a listener makes off newItem itself.
        STPlayerEvents.fireEquipEvolve(entity, newItem.method_7972());
    }
}
