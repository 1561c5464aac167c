// Stand-in for Tensura's DeathHandler: a dying subordinate loses its permanent owner, and gear
// absorbs EP from its wearer (gearGetEP), evolving at its threshold.
package io.github.manasmods.tensura.handler;

import dev.architectury.event.EventResult;
import dev.architectury.event.events.common.EntityEvent;

import io.github.manasmods.tensura.storage.TensuraStorages;
import io.github.manasmods.tensura.storage.ep.IExistence;
import io.github.manasmods.tensura.util.EnergyHelper;

import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public final class DeathHandler {
    private DeathHandler() {
    }

    public static void init() {
        EntityEvent.LIVING_DEATH.register((entity, source) -> {
            IExistence existence = TensuraStorages.getExistenceFrom(entity);
            if (existence.getPermanentOwner() != null) {
                existence.setPermanentOwner(null);
            }
            return EventResult.pass();
        });
    }

    /**
     * The gear in the slot absorbs epToShow EP, at most what its wearer has; past its threshold it is
     * replaced by the item it evolves into. Its locals are a mixin's capture: keep them as they are.
     */
    public static void gearGetEP(class_1309 entity, class_1304 slot, double epToShow) {
        class_1799 oldItem = entity.method_6118(slot);
        if (oldItem.method_7960()) {
            return;
        }
        double preEP = GearHandler.getGearEP(oldItem);
        double existing = EnergyHelper.getMaxEP(entity);
        double newEP = preEP + Math.max(0.0, Math.min(epToShow, existing));
        oldItem.method_57379(GearHandler.GEAR_EP, newEP);
        if (GearHandler.getEvolutionEP(oldItem) <= 0.0 || newEP < GearHandler.getEvolutionEP(oldItem)) {
            return;
        }
        class_2960 newName = GearHandler.getEvolution(oldItem);
        class_1799 newItem = new class_1799(class_7923.field_41178.method_10223(newName), oldItem.method_7947());
        GearHandler.initiateGearEvolution(entity.method_37908(), newItem);
        entity.method_5673(slot, newItem);
    }
}
