/*
 * Replaces the Runnable that RequestSpellbindingPacket.handle queues with a wrapper that still
 * runs the original exactly once. When the packet adds a skill and the player has a
 * SpellbindingMenu open, the wrapper copies slot 0 before the original runs and reads the slot
 * again afterwards. It fires STPlayerEvents.fireSpellBinding only if the skill was not bound
 * before and is bound now, or if an unbound tome became another item. The skill id and adding flag
 * come from reflective readers that try named methods, then named fields, then any field of the
 * right type.
 */
package org.dorlanor.stextras.mixin.tensura.network;

import dev.architectury.networking.NetworkManager;

import io.github.manasmods.tensura.menu.SpellbindingMenu;
import io.github.manasmods.tensura.network.c2s.RequestSpellbindingPacket;
import io.github.manasmods.tensura.registry.item.TensuraMaterialItems;
import io.github.manasmods.tensura.registry.item.misc.TensuraDataComponents;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.Objects;

import net.minecraft.class_1657;
import net.minecraft.class_1703;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_3222;

import org.dorlanor.stextras.event.STPlayerEvents;
import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Wraps the queued handler of {@link RequestSpellbindingPacket} so that {@link STPlayerEvents#fireSpellBinding}
 * fires when adding a skill newly binds it to the item in the spellbinding slot. The packet's skill id and
 * adding flag are read via reflection.
 */
@Mixin(value = RequestSpellbindingPacket.class, remap = false)
public abstract class RequestSpellbindingPacketMixin {
    /**
     * With require = 0 the mixin loads without error if handle no longer calls queue; the original
     * handling then runs with no event.
     */
    @Redirect(
            method = "handle(Ldev/architectury/networking/NetworkManager$PacketContext;)V",
            at = @At(value = "INVOKE", target = "Ldev/architectury/networking/NetworkManager$PacketContext;queue(Ljava/lang/Runnable;)V"),
            require = 0,
            remap = false
    )
    private void stextras$onSpellbindingQueue(NetworkManager.PacketContext pktCtx, Runnable originalRunnable) {
        // The packet's id and flag are read when the queued task runs, not when the redirect
        // itself runs.
        pktCtx.queue(() -> {
            final class_2960 boundSkillId = stextras$packetSkillId();
            final boolean adding = stextras$packetAdding();
            final class_1657 playerBefore = pktCtx.getPlayer();

            boolean hadBindingBefore = false;
            boolean wasUnboundTome = false;
            class_1799 beforeStack = class_1799.field_8037;

            // If any precondition is missing (adding is false, the id or player is null, or
            // another menu is open), the task falls through to the plain run at the end.
            if (adding && boundSkillId != null && playerBefore != null) {
                final class_1703 menu = playerBefore.field_7512;
                if (menu instanceof SpellbindingMenu pre) {
                    // The slot is copied because the original may change that stack in place;
                    // without the copy, before and after could be the same object and compare
                    // equal.
                    beforeStack = pre.getBlockEntity().method_5438(0).method_7972();
                    hadBindingBefore = stextras$hasBoundSkill(beforeStack, boundSkillId);
                    wasUnboundTome = beforeStack.method_31574(TensuraMaterialItems.UNBOUND_TOME.get());

                    // The original runs here and never again below, since every branch after this
                    // point returns.
                    originalRunnable.run();

                    // A skill already on the item before the request is not a new binding, so no
                    // event fires.
                    if (hadBindingBefore) {
                        return;
                    }
                    // The player and menu are fetched again after the original has run. A player
                    // that is not class_3222, or a closed or different menu, ends the task.
                    final class_1657 playerAfter = pktCtx.getPlayer();
                    if (!(playerAfter instanceof class_3222 sp)) {
                        return;
                    }
                    final class_1703 menuAfter = playerAfter.field_7512;
                    if (!(menuAfter instanceof SpellbindingMenu post)) {
                        return;
                    }
                    final class_1799 afterStack = post.getBlockEntity().method_5438(0);
                    final boolean nowBoundToSpellCastItem = stextras$hasBoundSkill(afterStack, boundSkillId);
                    // Covers a tome that is replaced by a new item rather than gaining the skill
                    // component. The slot must be non-empty, no longer UNBOUND_TOME, and differ
                    // from the before copy under method_31577.
                    final boolean unboundTomeConverted =
                            wasUnboundTome
                                    && !afterStack.method_7960()
                                    && !afterStack.method_31574(TensuraMaterialItems.UNBOUND_TOME.get())
                                    && !class_1799.method_31577(beforeStack, afterStack);
                    if (nowBoundToSpellCastItem || unboundTomeConverted) {
                        STPlayerEvents.fireSpellBinding(sp, boundSkillId);
                    }
                    return;
                }
            }

            // Reached only when the wrapped path above was not taken.
            originalRunnable.run();
        });
    }

    /**
     * Checks the single SKILL component first, then the SKILL_LIST component. A null or empty
     * stack, or a null id, counts as unbound.
     */
    @Unique
    private static boolean stextras$hasBoundSkill(class_1799 stack, class_2960 skillId) {
        if (stack == null || stack.method_7960() || skillId == null) {
            return false;
        }
        final class_2960 single = stack.method_57824(TensuraDataComponents.SKILL.get());
        if (Objects.equals(single, skillId)) {
            return true;
        }
        final List<class_2960> multi = stack.method_57824(TensuraDataComponents.SKILL_LIST.get());
        return multi != null && multi.contains(skillId);
    }

    /**
     * Prefers zero-argument accessors named id, skillId or abilityId, then fields. Returns null
     * when no class_2960 value is found.
     */
    @Unique
    @Nullable
    private class_2960 stextras$packetSkillId() {
        final Object self = this;
        final class_2960 fromMethod = stextras$readResourceLocationMethod(
                self, "id", "skillId", "abilityId");
        if (fromMethod != null) {
            return fromMethod;
        }
        return stextras$readFirstResourceLocationField(self, "id", "skillId", "abilityId");
    }

    @Unique
    private boolean stextras$packetAdding() {
        final Object self = this;
        final Boolean fromMethod = stextras$readBooleanMethod(self, "adding", "isAdding", "add");
        if (fromMethod != null) {
            return fromMethod;
        }
        final Boolean fromField = stextras$readFirstBooleanField(self, "adding", "isAdding", "add");
        // When nothing can be read the result is null, which counts as false, so an unreadable
        // flag disables the event path.
        return fromField != null && fromField;
    }

    @Unique
    @Nullable
    private static class_2960 stextras$readResourceLocationMethod(Object instance, String... methodNames) {
        final Class<?> c = instance.getClass();
        for (String name : methodNames) {
            try {
                final Method m = c.getDeclaredMethod(name);
                // Methods that take parameters or return another type are skipped. Reflection
                // errors, including an exception thrown by the accessor itself, move on to the
                // next name.
                if (m.getParameterCount() != 0) {
                    continue;
                }
                m.setAccessible(true);
                final Object o = m.invoke(instance);
                if (o instanceof class_2960 rl) {
                    return rl;
                }
            } catch (ReflectiveOperationException | SecurityException ignored) {
            }
        }
        return null;
    }

    @Unique
    @Nullable
    private static class_2960 stextras$readFirstResourceLocationField(Object instance, String... preferredNames) {
        final Class<?> c = instance.getClass();
        for (String name : preferredNames) {
            try {
                final Field f = c.getDeclaredField(name);
                if (Modifier.isStatic(f.getModifiers())) {
                    continue;
                }
                f.setAccessible(true);
                final Object v = f.get(instance);
                if (v instanceof class_2960 rl) {
                    return rl;
                }
            } catch (ReflectiveOperationException | SecurityException ignored) {
            }
        }
        // As a fallback, takes the first non-static class_2960 field in getDeclaredFields order.
        // Java does not define that order, so with several such fields the one chosen is not
        // fixed.
        for (Field f : c.getDeclaredFields()) {
            if (Modifier.isStatic(f.getModifiers())) {
                continue;
            }
            try {
                f.setAccessible(true);
                final Object v = f.get(instance);
                if (v instanceof class_2960 rl) {
                    return rl;
                }
            } catch (ReflectiveOperationException | SecurityException ignored) {
            }
        }
        return null;
    }

    @Unique
    @Nullable
    private static Boolean stextras$readBooleanMethod(Object instance, String... methodNames) {
        final Class<?> c = instance.getClass();
        for (String name : methodNames) {
            try {
                final Method m = c.getDeclaredMethod(name);
                // Only a primitive boolean return type is accepted, so an accessor returning
                // Boolean is skipped.
                if (m.getReturnType() != boolean.class || m.getParameterCount() != 0) {
                    continue;
                }
                m.setAccessible(true);
                return (Boolean) m.invoke(instance);
            } catch (ReflectiveOperationException | SecurityException ignored) {
            }
        }
        return null;
    }

    @Unique
    @Nullable
    private static Boolean stextras$readFirstBooleanField(Object instance, String... preferredNames) {
        final Class<?> c = instance.getClass();
        for (String name : preferredNames) {
            try {
                final Field f = c.getDeclaredField(name);
                if (f.getType() != boolean.class || Modifier.isStatic(f.getModifiers())) {
                    continue;
                }
                f.setAccessible(true);
                return f.getBoolean(instance);
            } catch (ReflectiveOperationException | SecurityException ignored) {
            }
        }
        // Same fallback as for the id: the first non-static primitive boolean field that
        // getDeclaredFields returns.
        for (Field f : c.getDeclaredFields()) {
            if (f.getType() != boolean.class || Modifier.isStatic(f.getModifiers())) {
                continue;
            }
            try {
                f.setAccessible(true);
                return f.getBoolean(instance);
            } catch (ReflectiveOperationException | SecurityException ignored) {
            }
        }
        return null;
    }
}
