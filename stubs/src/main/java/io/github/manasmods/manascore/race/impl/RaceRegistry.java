// Stand-in for ManasCore's RaceRegistry: the race Registrar, built with RegistrarManager.
package io.github.manasmods.manascore.race.impl;

import dev.architectury.registry.registries.Registrar;
import dev.architectury.registry.registries.RegistrarManager;

import io.github.manasmods.manascore.race.api.ManasRace;

import net.minecraft.class_2960;

public final class RaceRegistry {
    public static final Registrar<ManasRace> RACES = RegistrarManager.get("manascore")
            .<ManasRace>builder(class_2960.method_60655("manascore", "races")).build();

    private RaceRegistry() {
    }
}
