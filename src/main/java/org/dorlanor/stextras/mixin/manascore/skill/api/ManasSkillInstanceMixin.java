/*
 * A mixin on ManasSkillInstance that turns skill callbacks into STExtras events on the server.
 * Mastery gain is bracketed: a HEAD injection stores the mastery before addMasteryPoint runs, and
 * a TAIL injection reads it again and fires both values. Those two injections must therefore stay
 * on the same method. Press, release and toggle-on fire an interaction every time they finish. The
 * passive callbacks (damage, touch, effects, targeting and projectile hits) fire only when the
 * skill overrides that callback, as judged by SkillInteractionSupport. Each event path returns
 * early on the client side.
 */
package org.dorlanor.stextras.mixin.manascore.skill.api;

import io.github.manasmods.manascore.network.api.util.Changeable;
import io.github.manasmods.manascore.skill.api.EntityEvents;
import io.github.manasmods.manascore.skill.api.ManasSkillInstance;

import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1676;
import net.minecraft.class_3966;
import net.minecraft.class_9109;

import org.dorlanor.stextras.event.STPlayerEvents;
import org.dorlanor.stextras.event.SkillInteractionSupport;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = ManasSkillInstance.class)
public abstract class ManasSkillInstanceMixin {
  // Mastery value captured before addMasteryPoint runs
  @Unique private double stextras$masteryBefore;

  /**
   * Runs before the original body changes mastery; if mastery is 10, this stores 10.
   */
  @Inject(method = "addMasteryPoint(Lnet/minecraft/world/entity/LivingEntity;)V", at = @At("HEAD"))
  private void stextras$captureBefore(class_1309 entity, CallbackInfo ci) {
    stextras$masteryBefore = ((ManasSkillInstance)(Object)this).getMastery();
  }

  /**
   * At TAIL getMastery already includes the gain, so with 10 before and 11 after, the event
   * receives 10 and 11. TAIL targets only the method's last return, so an early return in the
   * original body fires nothing.
   */
  @Inject(method = "addMasteryPoint(Lnet/minecraft/world/entity/LivingEntity;)V",
      at = @At("TAIL"))
  private void stextras$afterAdd(class_1309 entity, CallbackInfo ci) {
    // Client-side calls stop here, so mastery events are raised only on the server even though the
    // HEAD capture also runs on the client.
    if (entity.method_37908().field_9236) return;
    ManasSkillInstance inst = (ManasSkillInstance)(Object)this;
    STPlayerEvents.fireMasteryPoint(entity, inst, stextras$masteryBefore, inst.getMastery());
  }

  @Inject(method = "onSkillMastered(Lnet/minecraft/world/entity/LivingEntity;)V",
      at = @At("TAIL"))
  private void stextras$onMastered(class_1309 entity, CallbackInfo ci) {
    if (entity.method_37908().field_9236) return;
    STPlayerEvents.fireSkillMastered(entity, (ManasSkillInstance)(Object)this);
  }

  /**
   * keyNumber and mode are not forwarded; listeners only learn that a PRESS happened on this skill
   * instance.
   */
  @Inject(method = "onPressed(Lnet/minecraft/world/entity/LivingEntity;II)V",
      at = @At("TAIL"))
  private void stextras$onPressed(class_1309 entity, int keyNumber, int mode, CallbackInfo ci) {
    stextras$fireActiveInteraction(entity, STPlayerEvents.SkillInteractionType.PRESS);
  }

  @Inject(method = "onRelease(Lnet/minecraft/world/entity/LivingEntity;III)V",
      at = @At("TAIL"))
  private void stextras$onRelease(class_1309 entity, int heldTicks, int keyNumber, int mode, CallbackInfo ci) {
    stextras$fireActiveInteraction(entity, STPlayerEvents.SkillInteractionType.RELEASE);
  }

  @Inject(method = "onToggleOn(Lnet/minecraft/world/entity/LivingEntity;)V",
      at = @At("TAIL"))
  private void stextras$onToggleOn(class_1309 entity, CallbackInfo ci) {
    stextras$fireActiveInteraction(entity, STPlayerEvents.SkillInteractionType.TOGGLE_ON);
  }

  /**
   * The boolean result of the original method is not inspected, so the event fires whatever the
   * callback returned, as long as execution reaches the final return.
   */
  @Inject(method = "onBeingDamaged(Lnet/minecraft/world/entity/LivingEntity;Lnet/minecraft/world/damagesource/DamageSource;F)Z",
      at = @At("TAIL"))
  private void stextras$onBeingDamaged(class_1309 entity, class_1282 source, float amount, CallbackInfoReturnable<Boolean> cir) {
    stextras$firePassiveInteraction(entity, SkillInteractionSupport.PassiveCallback.BEING_DAMAGED, STPlayerEvents.SkillInteractionType.BEING_DAMAGED);
  }

  @Inject(method = "onDamageEntity(Lnet/minecraft/world/entity/LivingEntity;Lnet/minecraft/world/entity/LivingEntity;Lnet/minecraft/world/damagesource/DamageSource;Lio/github/manasmods/manascore/network/api/util/Changeable;)Z",
      at = @At("TAIL"))
  private void stextras$onDamageEntity(class_1309 owner, class_1309 target, class_1282 source, Changeable<Float> amount, CallbackInfoReturnable<Boolean> cir) {
    stextras$firePassiveInteraction(owner, SkillInteractionSupport.PassiveCallback.DAMAGE_ENTITY, STPlayerEvents.SkillInteractionType.DAMAGE_ENTITY);
  }

  @Inject(method = "onTouchEntity(Lnet/minecraft/world/entity/LivingEntity;Lnet/minecraft/world/entity/LivingEntity;Lnet/minecraft/world/damagesource/DamageSource;Lio/github/manasmods/manascore/network/api/util/Changeable;)Z",
      at = @At("TAIL"))
  private void stextras$onTouchEntity(class_1309 owner, class_1309 target, class_1282 source, Changeable<Float> amount, CallbackInfoReturnable<Boolean> cir) {
    stextras$firePassiveInteraction(owner, SkillInteractionSupport.PassiveCallback.TOUCH_ENTITY, STPlayerEvents.SkillInteractionType.TOUCH_ENTITY);
  }

  @Inject(method = "onTakenDamage(Lnet/minecraft/world/entity/LivingEntity;Lnet/minecraft/world/damagesource/DamageSource;Lio/github/manasmods/manascore/network/api/util/Changeable;)Z",
      at = @At("TAIL"))
  private void stextras$onTakenDamage(class_1309 owner, class_1282 source, Changeable<Float> amount, CallbackInfoReturnable<Boolean> cir) {
    stextras$firePassiveInteraction(owner, SkillInteractionSupport.PassiveCallback.TAKEN_DAMAGE, STPlayerEvents.SkillInteractionType.TAKEN_DAMAGE);
  }

  @Inject(method = "onEffectAdded(Lnet/minecraft/world/entity/LivingEntity;Lnet/minecraft/world/entity/Entity;Lio/github/manasmods/manascore/network/api/util/Changeable;)Z",
      at = @At("TAIL"))
  private void stextras$onEffectAdded(class_1309 entity, class_1297 source, Changeable<class_1293> instance, CallbackInfoReturnable<Boolean> cir) {
    stextras$firePassiveInteraction(entity, SkillInteractionSupport.PassiveCallback.EFFECT_ADDED, STPlayerEvents.SkillInteractionType.EFFECT_ADDED);
  }

  /**
   * owner is a Changeable wrapper; a null wrapper is skipped here, and a null wrapped entity is
   * caught by the null check in stextras$firePassiveInteraction.
   */
  @Inject(method = "onBeingTargeted(Lio/github/manasmods/manascore/network/api/util/Changeable;Lnet/minecraft/world/entity/LivingEntity;)Z",
      at = @At("TAIL"))
  private void stextras$onBeingTargeted(Changeable<class_1309> owner, class_1309 mob, CallbackInfoReturnable<Boolean> cir) {
    if (owner == null) return;
    stextras$firePassiveInteraction(owner.get(), SkillInteractionSupport.PassiveCallback.BEING_TARGETED, STPlayerEvents.SkillInteractionType.BEING_TARGETED);
  }

  @Inject(method = "onProjectileHit(Lnet/minecraft/world/entity/LivingEntity;Lnet/minecraft/world/phys/EntityHitResult;Lnet/minecraft/world/entity/projectile/Projectile;Lio/github/manasmods/manascore/network/api/util/Changeable;Lio/github/manasmods/manascore/network/api/util/Changeable;)V",
      at = @At("TAIL"))
  private void stextras$onProjectileHit(class_1309 living, class_3966 hitResult, class_1676 projectile, Changeable<class_9109> deflection, Changeable<EntityEvents.ProjectileHitResult> result, CallbackInfo ci) {
    stextras$firePassiveInteraction(living, SkillInteractionSupport.PassiveCallback.PROJECTILE_HIT, STPlayerEvents.SkillInteractionType.PROJECTILE_HIT);
  }

  /**
   * Active callbacks need no override check, since a press, release or toggle is itself the
   * interaction. There is no null check on entity, unlike the passive helper.
   */
  @Unique
  private void stextras$fireActiveInteraction(class_1309 entity, STPlayerEvents.SkillInteractionType type) {
    if (entity.method_37908().field_9236) return;
    STPlayerEvents.fireSkillInteraction(entity, (ManasSkillInstance)(Object)this, type);
  }

  @Unique
  private void stextras$firePassiveInteraction(class_1309 entity, SkillInteractionSupport.PassiveCallback callback, STPlayerEvents.SkillInteractionType type) {
    // The null check covers callers such as onBeingTargeted, whose entity comes out of a wrapper
    // and can be null.
    if (entity == null || entity.method_37908().field_9236) return;
    ManasSkillInstance instance = (ManasSkillInstance)(Object)this;
    // Only skills that actually override this callback count as an interaction
    if (!SkillInteractionSupport.overridesPassiveCallback(instance, callback)) return;
    STPlayerEvents.fireSkillInteraction(entity, instance, type);
  }
}
