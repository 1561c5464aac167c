// Stand-in for Tensura's race evolution: where a player's evolution into a next race is recorded.
package io.github.manasmods.tensura.util;

import io.github.manasmods.manascore.race.api.ManasRace;
import io.github.manasmods.manascore.race.api.RaceAPI;
import io.github.manasmods.manascore.race.api.Races;

import net.minecraft.class_1657;

public final class RaceHelper {
    private RaceHelper() {
    }

    /** Evolves the player into race when his current race lists it as a next evolution. */
    public static boolean evolveRace(class_1657 player, ManasRace race) {
        Races races = RaceAPI.getRaceFrom(player);
        if (!races.getRace().map(current -> current.getNextEvolutions(player).contains(race)).orElse(false)) {
            return false;
        }
        races.setRace(race);
        return true;
    }
}
