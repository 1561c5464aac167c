/*
 * Checks that a started host loads a quest file, and that commands run as the player add the quest
 * and list it with its kill target and 0/2 progress.
 */
package org.dorlanor.stextras;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.class_2960;

import org.junit.jupiter.api.Test;

class StartTest {
    @Test
    void startLoadsQuestsAndRunsThePlayersCommands() {
        TestHost host = TestHost.start(TestHost.quest("hunt", "DAILY", "KILL", "\"types\":[\"minecraft:zombie\"],\"amount\":2"));
        // Given with a leading slash here and without one below; both are expected to return 1.
        assertEquals(1, host.run("/stextras quests manage add stextras:hunt"));
        assertTrue(host.store().activeAll().contains(class_2960.method_60654("stextras:hunt")));
        assertEquals(1, host.run("stextras quests list active"));
        // 0/2 reflects the amount of 2 in the quest JSON and no kills yet.
        assertTrue(host.take().contains("[Player] hunt [active] kill -> minecraft:zombie [0/2] (stextras:hunt)"));
    }
}
