package org.dorlanor.stextras.net;

import static org.dorlanor.stextras.TestHost.quest;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_2960;
import net.minecraft.class_310;

import org.dorlanor.stextras.TestHost;
import org.dorlanor.stextras.quest.registry.QuestRegistry;
import org.dorlanor.stextras.storage.STExtarsStorage;
import org.dorlanor.stextras.storage.quest.STExtrasQuestStorage;
import org.dorlanor.stextras.storage.quest.client.ClientSTExtrasQuests;
import org.junit.jupiter.api.Test;

class QuestSyncTest {
    static final class_2960 SLIME = class_2960.method_60654("tensura:slime");
    static final class_2960 HUNT = class_2960.method_60654("stextras:qs_hunt");
    static final class_2960 RACE = class_2960.method_60654("stextras:qs_race");

    static STExtrasQuestStorage client() {
        return ((ClientSTExtrasQuests) class_310.method_1551().field_1724).stextras$clientQuests();
    }

    @Test
    void serverStateReachesTheClientPlayerAndCaches() {
        TestHost.start(); // the mod starts before its classes are touched; then the caches start empty
        STExtarsStorage.Quests.acceptRaceIdsSync(Set.of());
        STExtarsStorage.Quests.acceptRaceQuestsSync(Map.of());
        STExtarsStorage.Player.acceptSoulGradeLevelSync(List.of());
        TestHost h = TestHost.start(quest("qs_hunt", "DAILY", "KILL", "\"types\":[\"minecraft:zombie\"],\"amount\":2"),
                quest("qs_race", "RACE_PRESTIGE", "KILL", "\"types\":[\"minecraft:cow\"],\"amount\":1,\"race_id\":\"tensura:slime\""));
        assertEquals(Set.of(SLIME), STExtarsStorage.Quests.clientRaceIds());
        assertEquals(Map.of(SLIME, List.of(RACE)), STExtarsStorage.Quests.clientRaceQuests());
        assertEquals(List.of(10, 25, 50, 100, 200, 500), STExtarsStorage.Player.clientSoulGradeLevelThresholds());
        assertEquals("qs_race", QuestRegistry.INSTANCE.byIdClient(RACE).name);

        h.run("/stextras quests manage add stextras:qs_hunt");
        h.run("/stextras quests manage complete all");
        assertEquals(List.of(HUNT), List.copyOf(client().completedAll()));
        assertEquals("qs_hunt", QuestRegistry.INSTANCE.byIdClient(HUNT).name);

        // A player who cannot receive packets gets nothing, only the warning.
        h.server.method_3760().remove(h.player);
        h.store().addActive(HUNT);
        PrintStream old = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true));
        try {
            h.store().syncAllTo(h.player);
        } finally {
            System.setErr(old);
        }
        assertTrue(log.toString().contains("Skipped SyncQuestDefinitionsPacket payload"), log.toString());
        assertTrue(log.toString().contains("Skipped STExtrasQuestSync payload"), log.toString());
        assertTrue(client().activeAll().isEmpty());

        // Without race quests the join sync carries empty race sections: the caches keep theirs.
        TestHost.start();
        assertEquals(Set.of(SLIME), STExtarsStorage.Quests.clientRaceIds());
        assertEquals(Map.of(SLIME, List.of(RACE)), STExtarsStorage.Quests.clientRaceQuests());
    }
}
