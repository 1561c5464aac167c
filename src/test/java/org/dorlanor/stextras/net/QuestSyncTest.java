/*
 * Checks that server state reaches the client side. On join that means race ids, race quests by
 * race, soul grade thresholds and quest definitions, and the completed set follows after commands.
 * It also covers a player who cannot receive packets, and a later start with no race quests, whose
 * empty race sections leave the client caches as they were.
 */
package org.dorlanor.stextras.net;

import static org.dorlanor.stextras.TestHost.quest;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_2960;

import org.dorlanor.stextras.TestHost;
import org.dorlanor.stextras.quest.registry.QuestRegistry;
import org.dorlanor.stextras.storage.STExtarsStorage;
import org.junit.jupiter.api.Test;

class QuestSyncTest {
    static final class_2960 SLIME = class_2960.method_60654("tensura:slime");
    static final class_2960 HUNT = class_2960.method_60654("stextras:qs_hunt");
    static final class_2960 RACE = class_2960.method_60654("stextras:qs_race");

    @Test
    void serverStateReachesTheClientPlayerAndCaches() {
        TestHost.start(); // the mod starts before its classes are touched; then the caches start empty
        // Empties the client caches left by the first start, so what is checked below comes only
        // from the next start's sync.
        STExtarsStorage.Quests.acceptRaceIdsSync(Set.of());
        STExtarsStorage.Quests.acceptRaceQuestsSync(Map.of());
        STExtarsStorage.Player.acceptSoulGradeLevelSync(List.of());
        TestHost h = TestHost.start(quest("qs_hunt", "DAILY", "KILL", "\"types\":[\"minecraft:zombie\"],\"amount\":2"),
                quest("qs_race", "RACE_PRESTIGE", "KILL", "\"types\":[\"minecraft:cow\"],\"amount\":1,\"race_id\":\"tensura:slime\""));
        assertEquals(Set.of(SLIME), STExtarsStorage.Quests.clientRaceIds());
        assertEquals(Map.of(SLIME, List.of(RACE)), STExtarsStorage.Quests.clientRaceQuests());
        // Soul grade level thresholds in points, ascending.
        assertEquals(List.of(10, 25, 50, 100, 200, 500), STExtarsStorage.Player.clientSoulGradeLevelThresholds());
        assertEquals("qs_race", QuestRegistry.INSTANCE.byIdClient(RACE).name);

        h.run("/stextras quests manage add stextras:qs_hunt");
        h.run("/stextras quests manage complete all");
        // The client's completed set is filled from the server after the commands, and qs_hunt's
        // definition is known on the client too.
        assertEquals(List.of(HUNT), List.copyOf(TestHost.clientStore().completedAll()));
        assertEquals("qs_hunt", QuestRegistry.INSTANCE.byIdClient(HUNT).name);

        // A player who cannot receive packets gets nothing, only the warning.
        h.server.method_3760().remove(h.player);
        h.store().addActive(HUNT);
        String log = TestHost.stderr(() -> h.store().syncAllTo(h.player));
        assertTrue(log.contains("Skipped SyncQuestDefinitionsPacket payload"), log);
        assertTrue(log.contains("Skipped STExtrasQuestSync payload"), log);
        // The server holds qs_hunt as active, but the client store receives none of it.
        assertTrue(TestHost.clientStore().activeAll().isEmpty());

        // Without race quests the join sync carries empty race sections: the caches keep theirs.
        TestHost.start();
        assertEquals(Set.of(SLIME), STExtarsStorage.Quests.clientRaceIds());
        assertEquals(Map.of(SLIME, List.of(RACE)), STExtarsStorage.Quests.clientRaceQuests());
    }
}
