/*
 * Sends one translated chat line to a player. The key comes from the lower-cased Kind name, so
 * COMPLETE gives stextras.race.complete.
 */
package org.dorlanor.stextras.quest.race;

import java.util.Locale;

import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;

/** Race prestige chat messages: translation key stextras.race.<kind>, argument the race id. */
public final class RaceMessages {
    public enum Kind {
        LORE,
        COMPLETE,
        START
    }

    private RaceMessages() {
    }

    public static void send(class_3222 player, class_2960 raceId, Kind kind) {
        String key = "stextras.race." + kind.name().toLowerCase(Locale.ROOT);
        // String.valueOf turns a null race id into the text null instead of failing.
        player.method_43496(class_2561.method_43469(key, String.valueOf(raceId)));
    }
}
