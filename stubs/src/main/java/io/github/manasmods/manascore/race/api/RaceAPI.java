// Stand-in for ManasCore's RaceAPI: the race registry and each entity's race (in memory, per entity object).
package io.github.manasmods.manascore.race.api;

import dev.architectury.registry.registries.Registrar;

import io.github.manasmods.manascore.race.impl.RaceRegistry;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.class_1309;

public final class RaceAPI {
    private static final Map<class_1309, Races> RACES = Collections.synchronizedMap(new WeakHashMap<>());

    private RaceAPI() {
    }

    public static Registrar<ManasRace> getRaceRegistry() {
        return RaceRegistry.RACES;
    }

    public static Races getRaceFrom(class_1309 entity) {
        return RACES.computeIfAbsent(entity, e -> new Races());
    }
}
