// Stand-in for ManasCore's ManasSkill: a registered skill; its callbacks receive the owner's instance.
// Passive callbacks return false to cancel what they react to.
package io.github.manasmods.manascore.skill.api;

import io.github.manasmods.manascore.network.api.util.Changeable;

import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1676;
import net.minecraft.class_2960;
import net.minecraft.class_3966;
import net.minecraft.class_9109;

import org.jetbrains.annotations.Nullable;

public class ManasSkill {
    public ManasSkillInstance createDefaultInstance() {
        return new ManasSkillInstance(this);
    }

    @Nullable
    public class_2960 getRegistryName() {
        return SkillAPI.getSkillRegistry().getId(this);
    }

    public int getMaxMastery() {
        return 100;
    }

    /** textures/skill/<path>.png in the skill's namespace. */
    @Nullable
    public class_2960 getSkillIcon() {
        class_2960 id = getRegistryName();
        return id == null ? null : class_2960.method_60655(id.method_12836(), "textures/skill/" + id.method_12832() + ".png");
    }

    /** One point per call until mastered; reaching the maximum calls onSkillMastered. */
    public void addMasteryPoint(ManasSkillInstance instance, class_1309 entity) {
        if (instance.isMastered(entity)) {
            return;
        }
        instance.setMastery(Math.min(instance.getMastery() + 1, instance.getMaxMastery()));
        if (instance.isMastered(entity)) {
            instance.onSkillMastered(entity);
        }
    }

    public void onSkillMastered(ManasSkillInstance instance, class_1309 entity) {
    }

    public boolean canBeToggled(ManasSkillInstance instance, class_1309 entity) {
        return false;
    }

    public void onToggleOn(ManasSkillInstance instance, class_1309 entity) {
    }

    public void onPressed(ManasSkillInstance instance, class_1309 entity, int keyNumber, int mode) {
    }

    /** Returns whether the skill keeps being held. */
    public boolean onHeld(ManasSkillInstance instance, class_1309 entity, int heldTicks, int mode) {
        return false;
    }

    public void onRelease(ManasSkillInstance instance, class_1309 entity, int heldTicks, int keyNumber, int mode) {
    }

    public boolean onBeingDamaged(ManasSkillInstance instance, class_1309 entity, class_1282 source, float amount) {
        return true;
    }

    public boolean onDamageEntity(ManasSkillInstance instance, class_1309 owner, class_1309 target, class_1282 source, Changeable<Float> amount) {
        return true;
    }

    public boolean onTouchEntity(ManasSkillInstance instance, class_1309 owner, class_1309 target, class_1282 source, Changeable<Float> amount) {
        return true;
    }

    public boolean onTakenDamage(ManasSkillInstance instance, class_1309 owner, class_1282 source, Changeable<Float> amount) {
        return true;
    }

    public boolean onEffectAdded(ManasSkillInstance instance, class_1309 entity, @Nullable class_1297 source, Changeable<class_1293> effect) {
        return true;
    }

    public boolean onBeingTargeted(ManasSkillInstance instance, Changeable<class_1309> target, class_1309 mob) {
        return true;
    }

    public void onProjectileHit(ManasSkillInstance instance, class_1309 living, class_3966 hitResult, class_1676 projectile,
                                Changeable<class_9109> deflection, Changeable<EntityEvents.ProjectileHitResult> result) {
    }
}
