/*
 * Server-side helpers for prestige features: they select required quests from the player's reset
 * counter, find the player's race id and total the kills of the two bosses.
 */
package org.dorlanor.stextras.utils;

import io.github.manasmods.manascore.race.api.RaceAPI;
import io.github.manasmods.tensura.storage.TensuraStorages;

import java.util.List;
import java.util.Optional;

import net.minecraft.class_1299;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3468;
import net.minecraft.class_7923;

import org.dorlanor.stextras.quest.assignment.RequiredQuestSelector;

public final class PrestigeUtils {
    private static final List<String> BOSSES = List.of("ender_dragon", "wither");

    private PrestigeUtils() {
    }

    /** Selects the required quests of the player's reset counter. */
    public static void applyPrestigeQuests(class_3222 player) {
        // The reset counter comes from Tensura's player data; RequiredQuestSelector does the
        // selection itself.
        RequiredQuestSelector.applyRequiredOnCharacterReset(player, TensuraStorages.getPlayerDataFrom(player).getResetCounter());
    }

    /** The registry id of the player's race; empty without a race. */
    public static Optional<class_2960> currentRaceId(class_3222 player) {
        // Empty when RaceAPI reports no race; otherwise the race's id in the race registry.
        return RaceAPI.getRaceFrom(player).getRace().map(race -> RaceAPI.getRaceRegistry().getId(race.getRace()));
    }

    /** The player's recorded kills (ENTITY_KILLED stats) of the vanilla bosses. */
    public static int getBossKillCount(class_3222 player) {
        int count = 0;
        for (String boss : BOSSES) {
            // Each name is resolved in the minecraft namespace and its statistic added to the
            // total; 1 dragon kill and 2 wither kills give 3.
            class_1299<?> type = class_7923.field_41177.method_10223(class_2960.method_60655("minecraft", boss));
            count += player.method_14248().method_15025(class_3468.field_15403.method_14956(type));
        }
        return count;
    }
}
