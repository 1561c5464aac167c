// Stand-in for Tensura's GearHandler: gear stores the EP it absorbed and evolves into another item
// once that reaches the item's threshold.
package io.github.manasmods.tensura.handler;

import io.github.manasmods.tensura.registry.item.TensuraToolItems;

import java.util.Map;

import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2960;
import net.minecraft.class_7923;
import net.minecraft.class_9331;

import org.jetbrains.annotations.Nullable;

public final class GearHandler {
    public static final class_9331<Double> GEAR_EP = new class_9331<>("tensura:gear_ep");
    private static final Map<class_2960, Evolution> EVOLUTIONS = Map.of(
            class_2960.method_60655("minecraft", "diamond_sword"), new Evolution(1000.0, TensuraToolItems.SPIRIT_SWORD.getId()));

    private GearHandler() {
    }

    public static double getGearEP(class_1799 stack) {
        return stack.method_57825(GEAR_EP, 0.0);
    }

    /** EP at which the item evolves; 0 for items that do not evolve. */
    public static double getEvolutionEP(class_1799 stack) {
        Evolution evolution = EVOLUTIONS.get(class_7923.field_41178.method_10221(stack.method_7909()));
        return evolution == null ? 0.0 : evolution.ep();
    }

    @Nullable
    public static class_2960 getEvolution(class_1799 stack) {
        Evolution evolution = EVOLUTIONS.get(class_7923.field_41178.method_10221(stack.method_7909()));
        return evolution == null ? null : evolution.into();
    }

    /** The evolved item starts with no stored EP. */
    public static void initiateGearEvolution(class_1937 level, class_1799 stack) {
        stack.method_57379(GEAR_EP, 0.0);
    }

    private record Evolution(double ep, class_2960 into) {
    }
}
