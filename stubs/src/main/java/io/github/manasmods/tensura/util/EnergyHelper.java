// Stand-in for Tensura's EnergyHelper: an entity's magicule (its EP) checked, drained and read.
package io.github.manasmods.tensura.util;

import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.tensura.storage.TensuraStorages;
import io.github.manasmods.tensura.storage.ep.IExistence;

import net.minecraft.class_1309;

import org.jetbrains.annotations.Nullable;

public final class EnergyHelper {
    private EnergyHelper() {
    }

    /** Out of energy: no magicule left or less than the cost; never for an instance tagged NoMagiculeCost. */
    public static boolean isOutOfEnergy(class_1309 entity, @Nullable ManasSkillInstance instance, double cost) {
        if (instance != null && instance.getOrCreateTag().method_10577("NoMagiculeCost")) {
            return false;
        }
        double magicule = TensuraStorages.getExistenceFrom(entity).getMagicule();
        return magicule <= 0 || magicule < cost;
    }

    /**
     * Takes amount (a percentage of the maximum when percentage is set) from the entity, at most what it
     * has; the drainer gains it unless gainType is NONE. Returns the amount taken.
     */
    public static double drainEnergy(class_1309 entity, @Nullable class_1309 drainer, double amount, boolean percentage,
                                     DrainType drainType, GainType gainType) {
        IExistence existence = TensuraStorages.getExistenceFrom(entity);
        double wanted = percentage ? existence.getMaxMagicule() * amount / 100.0 : amount;
        double taken = Math.max(0.0, Math.min(wanted, existence.getMagicule()));
        existence.setMagicule(existence.getMagicule() - taken);
        if (drainer != null && gainType == GainType.MAGICULE) {
            IExistence gainer = TensuraStorages.getExistenceFrom(drainer);
            gainer.setMagicule(Math.min(gainer.getMaxMagicule(), gainer.getMagicule() + taken));
        }
        return taken;
    }

    public static double getMaxEP(class_1309 entity) {
        return TensuraStorages.getExistenceFrom(entity).getMaxMagicule();
    }

    public enum DrainType {
        MAGICULE
    }

    public enum GainType {
        NONE, MAGICULE
    }
}
