/*
 * Tests the keen_nose skill against a test server. JUnit builds a new instance per test method, so
 * each test gets its own TestHost and skill instance. The first test drives onHeld and onRelease
 * tick by tick and checks sensing, mastery, magicule drain, cooldowns and the hold-limit message.
 * The second edits the KeenNose outline and radius config, reads the outline slots from
 * SkillClientUtils.XRAY_TYPES, and restores the shared static config in finally.
 */
package org.dorlanor.stextras.ability;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.manascore.skill.api.SkillAPI;
import io.github.manasmods.tensura.ability.SkillClientUtils;
import io.github.manasmods.tensura.ability.SkillClientUtils.XrayType;
import io.github.manasmods.tensura.storage.TensuraStorages;
import io.github.manasmods.tensura.storage.ep.IExistence;

import java.util.List;

import net.minecraft.class_2246;
import net.minecraft.class_2960;

import org.dorlanor.stextras.TestHost;
import org.dorlanor.stextras.ability.skill.extra.KeenNoseSkill;
import org.dorlanor.stextras.config.ability.skill.STExtrasExtraSkillConfig;
import org.dorlanor.stextras.registary.effects.STExtrasMobEffects;
import org.junit.jupiter.api.Test;

class KeenNoseSkillTest {
    final TestHost h = TestHost.start();
    final STExtrasExtraSkillConfig.KeenNose c = KeenNoseSkill.CONFIG;
    final ManasSkillInstance in = SkillAPI.getSkillRegistry()
            .get(class_2960.method_60655("stextras", "keen_nose")).createDefaultInstance();
    final IExistence ep = TensuraStorages.getExistenceFrom(h.player);

    boolean sensing() {
        // Sensing means the player currently has the EARTHEN_SENSE effect.
        return h.player.method_6112(STExtrasMobEffects.EARTHEN_SENSE) != null;
    }

    @Test
    void holdSensesGainsMasteryDrainsAndEndsWithCooldown() {
        // A full pool of 1000, so the hold can't run dry before tick 120.
        ep.setMaxMagicule(1000);
        ep.setMagicule(1000);
        // Holding through ticks 0 to 120 is expected to raise mastery to 2 and drain 200 magicule,
        // from 1000 to 800.
        for (int t = 0; t <= 120; t++) assertTrue(in.onHeld(h.player, t, 0));
        assertTrue(sensing());
        assertEquals(2, in.getMastery());
        assertEquals(800, ep.getMagicule());
        // Releasing is expected to end sensing and start a cooldown of 60.
        in.onRelease(h.player, 120, 0, 0);
        assertFalse(sensing());
        assertEquals(60, in.getCoolDown(0));

        // The cooldown is cleared so a new hold can start. Tick 600 is expected to stop the hold
        // with a message, end sensing and set the same cooldown of 60.
        in.setCoolDown(0, 0);
        in.onHeld(h.player, 599, 0);
        assertFalse(in.onHeld(h.player, 600, 0));
        assertEquals("[Player] Keen Nose: the hold duration ran out.", h.take());
        assertFalse(sensing());
        assertEquals(60, in.getCoolDown(0));
        // Once the limit has ended the hold, a release is expected to add no cooldown of its own.
        in.setCoolDown(0, 0);
        in.onRelease(h.player, 600, 0, 0);
        assertEquals(0, in.getCoolDown(0));

        // At mastery 100, tick 600 no longer stops the hold. With magicule emptied, the hold is
        // expected to last through tick 619 and end at 620, with no message and a shorter cooldown
        // of 30.
        in.setMastery(100);
        assertTrue(in.onHeld(h.player, 600, 0));
        ep.setMagicule(0);
        assertTrue(in.onHeld(h.player, 619, 0));
        assertFalse(in.onHeld(h.player, 620, 0));
        assertFalse(sensing());
        assertEquals(30, in.getCoolDown(0));
        assertEquals("", h.take());
    }

    @Test
    void outlinesParseTheConfigEntriesWhileSensing() {
        List<java.util.function.Function<net.minecraft.class_1657, XrayType>> x = SkillClientUtils.XRAY_TYPES;
        // Constructing another KeenNoseSkill is expected to leave the shared list at 256 slots.
        new KeenNoseSkill();
        assertEquals(256, x.size());
        // The original settings are kept for the finally block.
        List<String> outlines = c.block_outlines;
        int radius = c.xray_radius;
        double mult = c.xray_radius_amplifier_multiplier;
        // Two usable entries, followed by ones the parser is expected to reject: a short colour, a
        // non-numeric alpha, an unknown block, a missing colour, a bad id and an empty string.
        c.block_outlines = List.of("minecraft:stone|#FF0000|2.5", " minecraft:nope, minecraft:dirt |0x0000ff|-1",
                "minecraft:stone|#FFF", "minecraft:stone|#00FF00|abc", "minecraft:nope|#FFFFFF", "minecraft:stone",
                "Bad Id!|#FFFFFF", "");
        try {
            h.player.method_6016(STExtrasMobEffects.EARTHEN_SENSE);
            // Before the hold starts, slot 0 is expected to give no outline.
            assertNull(x.get(0).apply(h.player));
            in.onHeld(h.player, 1, 0);
            // Slots 2 to 9 are queried twice, yet exactly four "Skipping" lines are expected on
            // standard error.
            String log = TestHost.stderr(() -> {
                for (int k = 2; k < 10; k++) assertNull(x.get(k).apply(h.player));
                for (int k = 2; k < 10; k++) x.get(k).apply(h.player);
            });
            assertEquals(4, log.split("Skipping", -1).length - 1, log);
            XrayType a = x.get(0).apply(h.player);
            XrayType b = x.get(1).apply(h.player);
            // Slot 0 is expected to be opaque red with radius 8, the 2.5 alpha ending at 1; slot 1
            // is expected to be blue, with the -1 alpha ending at 0.
            assertEquals(List.of(8, 1f, 0f, 0f, 1f), List.of(a.radius(), a.red(), a.green(), a.blue(), a.alpha()));
            assertEquals(List.of(0f, 0f, 1f, 0f), List.of(b.red(), b.green(), b.blue(), b.alpha()));
            // Each slot's matcher is expected to match only its own blocks: stone for slot 0 and
            // dirt for slot 1.
            assertTrue(a.matcher().test(class_2246.STONE.method_9564()));
            assertFalse(a.matcher().test(class_2246.DIRT.method_9564()));
            assertTrue(b.matcher().test(class_2246.DIRT.method_9564()));

            // Mastery 100 is expected to widen the radius to 12. A multiplier of -1 brings it back
            // to 8, a base of 0 gives 1 and a base of 100 gives 64, so the radius is expected to
            // stay between 1 and 64.
            in.setMastery(100);
            in.onHeld(h.player, 1, 0);
            assertEquals(12, x.get(0).apply(h.player).radius());
            c.xray_radius_amplifier_multiplier = -1;
            assertEquals(8, x.get(0).apply(h.player).radius());
            c.xray_radius = 0;
            assertEquals(1, x.get(0).apply(h.player).radius());
            c.xray_radius = 100;
            assertEquals(64, x.get(0).apply(h.player).radius());
        } finally {
            // The static config is restored even when an assertion fails, so later tests see the
            // original settings.
            c.block_outlines = outlines;
            c.xray_radius = radius;
            c.xray_radius_amplifier_multiplier = mult;
        }
    }
}
