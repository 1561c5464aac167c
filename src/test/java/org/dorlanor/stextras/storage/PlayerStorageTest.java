package org.dorlanor.stextras.storage;

import static org.dorlanor.stextras.TestHost.quest;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import java.util.List;

import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;

import org.dorlanor.stextras.TestHost;
import org.dorlanor.stextras.storage.quest.client.ClientSTExtrasQuests;
import org.junit.jupiter.api.Test;

class PlayerStorageTest {
    @Test
    void storeIsSavedReadBackAndCopiedOnRespawn() {
        class_2960 hunt = class_2960.method_60654("stextras:ps_hunt");
        class_2960 sage = class_2960.method_60654("tensura:great_sage");
        TestHost h = TestHost.start(quest("ps_hunt", "DAILY", "KILL", "\"types\":[\"minecraft:zombie\"],\"amount\":2"));
        h.run("/stextras quests manage add stextras:ps_hunt");
        STExtarsStorage.Player.setReincarnationEssence(h.player, 7);
        STExtarsStorage.Player.lockSkill(h.player, sage);
        class_2487 tag = h.player.method_5647(new class_2487());
        class_3222 loaded = new class_3222(h.server, h.server.method_30002(), h.player.method_7334());
        loaded.method_5651(tag);
        class_3222 respawned = h.server.method_3760().respawn(h.player, false);
        for (class_3222 p : List.of(loaded, respawned)) {
            assertEquals(List.of(hunt), List.copyOf(STExtarsStorage.Quests.active(p)));
            assertEquals(7, STExtarsStorage.Player.getReincarnationEssence(p));
            assertEquals(List.of(sage), STExtarsStorage.Player.getLockedSkills(p));
        }
        assertInstanceOf(ClientSTExtrasQuests.class, class_310.method_1551().field_1724);
    }
}
