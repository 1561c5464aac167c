// Stand-in for Tensura's race registry entries: human -> enlightened human, and slime.
package io.github.manasmods.tensura.registry.race;

import dev.architectury.registry.registries.RegistrySupplier;

import io.github.manasmods.manascore.race.api.ManasRace;
import io.github.manasmods.manascore.race.api.RaceAPI;
import io.github.manasmods.tensura.race.TensuraRace;

import net.minecraft.class_2960;

public final class TensuraRaces {
    public static final RegistrySupplier<ManasRace> HUMAN = register("human", id("enlightened_human"));
    public static final RegistrySupplier<ManasRace> ENLIGHTENED_HUMAN = register("enlightened_human");
    public static final RegistrySupplier<ManasRace> SLIME = register("slime");

    private TensuraRaces() {
    }

    /** Registers every Tensura race (called by Tensura's entrypoint). */
    public static void init() {
    }

    private static RegistrySupplier<ManasRace> register(String name, class_2960... evolutions) {
        return RaceAPI.getRaceRegistry().register(id(name), () -> new TensuraRace(evolutions));
    }

    private static class_2960 id(String name) {
        return class_2960.method_60655("tensura", name);
    }
}
