// Stand-in for ManasCore's ManasRace: a registered race and the races it may evolve into.
package io.github.manasmods.manascore.race.api;

import java.util.List;

import net.minecraft.class_1309;
import net.minecraft.class_2960;

import org.jetbrains.annotations.Nullable;

public class ManasRace {
    public ManasRaceInstance createDefaultInstance() {
        return new ManasRaceInstance(this);
    }

    @Nullable
    public class_2960 getRegistryName() {
        return RaceAPI.getRaceRegistry().getId(this);
    }

    public List<ManasRace> getNextEvolutions(class_1309 entity) {
        return List.of();
    }
}
