// Stand-in for ManasCore's ManasSkillInstance: one entity's copy of a skill (mastery, cooldowns, tag);
// every callback delegates to the skill.
package io.github.manasmods.manascore.skill.api;

import io.github.manasmods.manascore.network.api.util.Changeable;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1676;
import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_3966;
import net.minecraft.class_9109;

import org.jetbrains.annotations.Nullable;

public class ManasSkillInstance {
    private final ManasSkill skill;
    private final Map<Integer, Integer> coolDowns = new HashMap<>();
    private double mastery;
    @Nullable
    private class_2487 tag;

    public ManasSkillInstance(ManasSkill skill) {
        this.skill = skill;
    }

    public ManasSkill getSkill() {
        return skill;
    }

    public class_2960 getSkillId() {
        return SkillAPI.getSkillRegistry().getId(skill);
    }

    public double getMastery() {
        return mastery;
    }

    /**
     * This only stores the value, while ManasCore's instance also marks itself dirty so the change
     * gets synced; this stub tracks no dirty state.
     */
    public void setMastery(double mastery) {
        this.mastery = mastery;
    }

    public int getMaxMastery() {
        return skill.getMaxMastery();
    }

    public boolean isMastered(class_1309 entity) {
        return mastery >= getMaxMastery();
    }

    public int getCoolDown(int mode) {
        return coolDowns.getOrDefault(mode, 0);
    }

    public void setCoolDown(int coolDown, int mode) {
        coolDowns.put(mode, coolDown);
    }

    public class_2487 getOrCreateTag() {
        if (tag == null) {
            tag = new class_2487();
        }
        return tag;
    }

    public void addMasteryPoint(class_1309 entity) {
        skill.addMasteryPoint(this, entity);
    }

    public void onSkillMastered(class_1309 entity) {
        skill.onSkillMastered(this, entity);
    }

    public void onToggleOn(class_1309 entity) {
        skill.onToggleOn(this, entity);
    }

    public void onPressed(class_1309 entity, int keyNumber, int mode) {
        skill.onPressed(this, entity, keyNumber, mode);
    }

    public boolean onHeld(class_1309 entity, int heldTicks, int mode) {
        return skill.onHeld(this, entity, heldTicks, mode);
    }

    public void onRelease(class_1309 entity, int heldTicks, int keyNumber, int mode) {
        skill.onRelease(this, entity, heldTicks, keyNumber, mode);
    }

    public boolean onBeingDamaged(class_1309 entity, class_1282 source, float amount) {
        return skill.onBeingDamaged(this, entity, source, amount);
    }

    public boolean onDamageEntity(class_1309 owner, class_1309 target, class_1282 source, Changeable<Float> amount) {
        return skill.onDamageEntity(this, owner, target, source, amount);
    }

    public boolean onTouchEntity(class_1309 owner, class_1309 target, class_1282 source, Changeable<Float> amount) {
        return skill.onTouchEntity(this, owner, target, source, amount);
    }

    public boolean onTakenDamage(class_1309 owner, class_1282 source, Changeable<Float> amount) {
        return skill.onTakenDamage(this, owner, source, amount);
    }

    public boolean onEffectAdded(class_1309 entity, @Nullable class_1297 source, Changeable<class_1293> effect) {
        return skill.onEffectAdded(this, entity, source, effect);
    }

    public boolean onBeingTargeted(Changeable<class_1309> target, class_1309 mob) {
        return skill.onBeingTargeted(this, target, mob);
    }

    public void onProjectileHit(class_1309 living, class_3966 hitResult, class_1676 projectile,
                                Changeable<class_9109> deflection, Changeable<EntityEvents.ProjectileHitResult> result) {
        skill.onProjectileHit(this, living, hitResult, projectile, deflection, result);
    }
}
