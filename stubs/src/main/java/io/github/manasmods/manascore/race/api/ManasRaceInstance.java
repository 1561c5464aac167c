// Stand-in for ManasCore's ManasRaceInstance: an entity's current race.
package io.github.manasmods.manascore.race.api;

import java.util.List;

import net.minecraft.class_1309;

public class ManasRaceInstance {
    private final ManasRace race;

    public ManasRaceInstance(ManasRace race) {
        this.race = race;
    }

    public ManasRace getRace() {
        return race;
    }

    public List<ManasRace> getNextEvolutions(class_1309 entity) {
        return race.getNextEvolutions(entity);
    }
}
