// Stand-in for a Tensura race: evolves into the registered races named by id.
package io.github.manasmods.tensura.race;

import io.github.manasmods.manascore.race.api.ManasRace;
import io.github.manasmods.manascore.race.api.RaceAPI;

import java.util.List;
import java.util.Objects;

import net.minecraft.class_1309;
import net.minecraft.class_2960;

public class TensuraRace extends ManasRace {
    private final List<class_2960> evolutions;

    public TensuraRace(class_2960... evolutions) {
        this.evolutions = List.of(evolutions);
    }

    @Override
    public List<ManasRace> getNextEvolutions(class_1309 entity) {
        return evolutions.stream().map(RaceAPI.getRaceRegistry()::get).filter(Objects::nonNull).toList();
    }
}
