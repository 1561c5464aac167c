/*
 * Checks that setting soul grade and reincarnation essence fires change events only when the value
 * changes. It also checks that active quests, these values and both kinds of skill lock survive a
 * save read into a new player object and a respawn, without firing events again.
 */
package org.dorlanor.stextras.storage;

import static org.dorlanor.stextras.TestHost.id;
import static org.dorlanor.stextras.TestHost.quest;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;

import org.dorlanor.stextras.TestHost;
import org.dorlanor.stextras.event.STPlayerEvents;
import org.dorlanor.stextras.storage.STExtarsStorage.Player;
import org.dorlanor.stextras.storage.quest.client.ClientSTExtrasQuests;
import org.junit.jupiter.api.Test;

class PlayerStorageTest {
    @Test
    void playerValuesFireEventsAndTheStoreIsSavedReadBackAndCopiedOnRespawn() {
        class_2960 predator = id("tensura:predator"), sage = id("tensura:great_sage");
        TestHost h = TestHost.start(quest("ps_hunt", "DAILY", "KILL", "\"types\":[\"minecraft:zombie\"],\"amount\":2"));
        List<String> events = new ArrayList<>();
        // Listeners are filtered to h.player so changes to other player objects don't count.
        STPlayerEvents.SOUL_GRADE_CHANGED.register((p, b, a) -> { if (p == h.player) events.add("sg " + b + ">" + a); });
        STPlayerEvents.REINCARNATION_ESSENCE_CHANGED.register((p, b, a) -> { if (p == h.player) events.add("re " + b + ">" + a); });
        Player.setSoulGrade(h.player, 30);
        // Setting the same value again fires nothing: the list below has a single sg entry.
        Player.setSoulGrade(h.player, 30);
        Player.setReincarnationEssence(h.player, 7);
        assertEquals(List.of("sg 0>30", "re 0>7"), events);
        // 30 points is level 2, between the thresholds 25 and 50.
        assertEquals(2, Player.getSoulGradeLevel(h.player));
        h.run("/stextras quests manage add stextras:ps_hunt");
        assertEquals(1, h.run("stextras player lock tensura:predator"));
        // Naming the target player puts this lock in the admin list, apart from the player's own
        // locks.
        assertEquals(1, h.run("stextras player lock Player tensura:great_sage"));
        class_3222 loaded = new class_3222(h.server, h.server.method_30002(), h.player.method_7334());
        // Saves the player to a new compound and reads it into the fresh object, as a reload from
        // disk would.
        loaded.method_5651(h.player.method_5647(new class_2487()));
        class_3222 respawned = h.server.method_3760().respawn(h.player, false);
        for (class_3222 p : List.of(loaded, respawned)) {
            assertEquals(List.of(id("ps_hunt")), List.copyOf(STExtarsStorage.Quests.active(p)));
            assertEquals(List.of(30, 7), List.of(Player.getSoulGrade(p), Player.getReincarnationEssence(p)));
            assertEquals(List.of(predator), Player.getLockedSkills(p));
            assertEquals(List.of(sage), Player.getAdminLockedSkills(p));
            assertTrue(Player.isSkillLocked(p, sage));
        }
        // Neither the load nor the respawn fired a change event.
        assertEquals(List.of("sg 0>30", "re 0>7"), events);
        assertInstanceOf(ClientSTExtrasQuests.class, class_310.method_1551().field_1724);
    }
}
