/*
 * Works out, for a skill's runtime class, whether it exposes its own public version of one of the
 * passive hook methods listed in PassiveCallback. overridesPassiveCallback unwraps the instance to
 * its ManasSkill and looks the answer up in a cache. On a miss it calls resolvePassiveOverride,
 * which finds the method through reflection. Each answer is computed once per skill class and
 * hook, then reused.
 */
package org.dorlanor.stextras.event;

import io.github.manasmods.manascore.network.api.util.Changeable;
import io.github.manasmods.manascore.skill.api.ManasSkill;
import io.github.manasmods.manascore.skill.api.ManasSkillInstance;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1676;
import net.minecraft.class_3966;

public final class SkillInteractionSupport {
    /**
     * Keyed by skill class and hook, and entries are never removed. The ConcurrentHashMap's
     * computeIfAbsent runs the reflective lookup at most once per key, even when several threads
     * ask at the same time.
     */
    private static final Map<PassiveCallbackKey, Boolean> PASSIVE_OVERRIDE_CACHE = new ConcurrentHashMap<>();

    private SkillInteractionSupport() {}

    public static boolean overridesPassiveCallback(
            ManasSkillInstance instance,
            PassiveCallback callback) {
        // A null instance or callback answers false, and nothing is cached for it.
        if (instance == null || callback == null) {
            return false;
        }

        ManasSkill skill = instance.getSkill();
        // An instance with no skill also answers false without caching.
        if (skill == null) {
            return false;
        }

        // The skill's runtime class forms the key, so every instance of one skill class shares a
        // single entry.
        return PASSIVE_OVERRIDE_CACHE.computeIfAbsent(
                new PassiveCallbackKey(skill.getClass(), callback),
                key -> resolvePassiveOverride(key.skillClass(), key.callback()));
    }

    // A callback counts as overridden when its public method is declared somewhere other than ManasSkill itself.
    private static boolean resolvePassiveOverride(
            Class<?> skillClass,
            PassiveCallback callback) {
        try {
            // getMethod searches public methods, inherited ones included, by exact parameter
            // types. For example, if a subclass redeclares onBeingDamaged(ManasSkillInstance,
            // class_1309, class_1282, float), the method found is declared by that subclass,
            // giving true. A redeclaration in an intermediate parent also counts. Without any
            // redeclaration the lookup lands on ManasSkill's own method, giving false.
            Method method = skillClass.getMethod(callback.methodName(), callback.parameterTypes());
            return method.getDeclaringClass() != ManasSkill.class;
        } catch (NoSuchMethodException e) {
            // No public method with that exact signature means the hook reads as not overridden.
            return false;
        }
    }

    /**
     * Each constant pairs a hook's method name with its exact parameter list. A type that differs
     * from the real signature makes getMethod fail, so the hook then always reads as not
     * overridden.
     */
    public enum PassiveCallback {
        BEING_DAMAGED(
                "onBeingDamaged",
                ManasSkillInstance.class,
                class_1309.class,
                class_1282.class,
                float.class),
        DAMAGE_ENTITY(
                "onDamageEntity",
                ManasSkillInstance.class,
                class_1309.class,
                class_1309.class,
                class_1282.class,
                Changeable.class),
        TOUCH_ENTITY(
                "onTouchEntity",
                ManasSkillInstance.class,
                class_1309.class,
                class_1309.class,
                class_1282.class,
                Changeable.class),
        TAKEN_DAMAGE(
                "onTakenDamage",
                ManasSkillInstance.class,
                class_1309.class,
                class_1282.class,
                Changeable.class),
        EFFECT_ADDED(
                "onEffectAdded",
                ManasSkillInstance.class,
                class_1309.class,
                class_1297.class,
                Changeable.class),
        BEING_TARGETED(
                "onBeingTargeted",
                ManasSkillInstance.class,
                Changeable.class,
                class_1309.class),
        PROJECTILE_HIT(
                "onProjectileHit",
                ManasSkillInstance.class,
                class_1309.class,
                class_3966.class,
                class_1676.class,
                Changeable.class,
                Changeable.class);

        private final String methodName;
        private final Class<?>[] parameterTypes;

        PassiveCallback(String methodName, Class<?>... parameterTypes) {
            this.methodName = methodName;
            this.parameterTypes = parameterTypes;
        }

        private String methodName() {
            return methodName;
        }

        private Class<?>[] parameterTypes() {
            return parameterTypes;
        }
    }

    /**
     * Record equality compares the class and the enum constant, which gives one cache entry per
     * pair.
     */
    private record PassiveCallbackKey(
            Class<?> skillClass,
            PassiveCallback callback) {
    }
}
