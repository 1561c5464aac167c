/*
 * Starts with one valid quest file and five faulty ones: cut-off JSON, an unknown entity type, a
 * race prestige quest without race_id, an unknown rarity and a number where an id string is
 * expected. Only ql_race loads, keeping its race, and each faulty file is logged as skipped.
 */
package org.dorlanor.stextras.quest;

import static org.dorlanor.stextras.TestHost.quest;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.class_2960;

import org.dorlanor.stextras.TestHost;
import org.dorlanor.stextras.quest.registry.QuestRegistry;
import org.junit.jupiter.api.Test;

class QuestLoadingTest {
    @Test
    void validFilesLoadAndInvalidOnesAreLoggedAndSkipped() {
        String zombie = "\"types\":[\"minecraft:zombie\"],\"amount\":1";
        String log = TestHost.stderr(() -> TestHost.start(
                quest("ql_race", "RACE_PRESTIGE", "KILL", zombie + ",\"race_id\":\"tensura:human\""),
                "{\"id\":\"stextras:ql_bad\",",
                quest("ql_type", "DAILY", "KILL", "\"types\":[\"minecraft:unicorn\"]"),
                quest("ql_norace", "RACE_PRESTIGE", "KILL", zombie),
                quest("ql_rarity", "DAILY", "KILL", zombie + ",\"rarity\":\"LEGENDARY\""),
                quest("ql_number", "DAILY", "KILL", "\"types\":[1]")));
        assertEquals(List.of(class_2960.method_60654("stextras:ql_race")),
                QuestRegistry.INSTANCE.all().stream().map(q -> q.id).toList());
        assertEquals(class_2960.method_60654("tensura:human"), QuestRegistry.INSTANCE.all().iterator().next().race);
        // Files are named by argument position, so the valid first one is q0 and the faulty ones
        // are q1 to q5.
        for (int i = 1; i < 6; i++) assertTrue(log.contains("Skipping quest file q" + i + ".json"), log);
    }
}
