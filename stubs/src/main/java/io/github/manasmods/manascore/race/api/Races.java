// Stand-in for ManasCore's race storage of one entity (what RaceAPI.getRaceFrom returns).
package io.github.manasmods.manascore.race.api;

import java.util.Optional;

import org.jetbrains.annotations.Nullable;

public class Races {
    @Nullable
    private ManasRaceInstance race;

    public Optional<ManasRaceInstance> getRace() {
        return Optional.ofNullable(race);
    }

    /** Null clears the race. */
    public void setRace(@Nullable ManasRace race) {
        this.race = race == null ? null : race.createDefaultInstance();
    }
}
