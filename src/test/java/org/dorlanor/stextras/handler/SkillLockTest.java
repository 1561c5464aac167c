/*
 * Tests how a skill locked with the "stextras player lock" command reacts to forgetSkill. Normally
 * it is kept, and its mastery is cut by a share that depends on soul grade level and on whether it
 * is mastered. When the reset config names it, it is forgotten and relearned as a new instance on
 * a later server task, with its ability slot restored. Tests change fields of the registry's
 * config object, and restoreConfig puts back the values captured for each test.
 */
package org.dorlanor.stextras.handler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.github.manasmods.manascore.config.ConfigRegistry;
import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.manascore.skill.api.SkillAPI;
import io.github.manasmods.manascore.skill.impl.SkillStorage;
import io.github.manasmods.tensura.storage.TensuraStorages;
import io.github.manasmods.tensura.storage.ability.AbilitySlot;
import io.github.manasmods.tensura.storage.ability.IAbility;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.class_2960;
import net.minecraft.class_3222;

import org.dorlanor.stextras.TestHost;
import org.dorlanor.stextras.config.STSkillLockConfig;
import org.dorlanor.stextras.storage.STExtarsStorage.Player;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class SkillLockTest {
    static final class_2960 PREDATOR = class_2960.method_60654("tensura:predator");
    static final class_2960 SAGE = class_2960.method_60654("tensura:great_sage");
    // TestHost boots the mod (which registers its configs) as it loads, so it comes first.
    static final Path GAME = TestHost.GAME_DIR;
    final STSkillLockConfig cfg = ConfigRegistry.getConfig(STSkillLockConfig.class);
    /**
     * Captured per test, since JUnit builds a new instance for each test method, before that test
     * changes anything.
     */
    final boolean resetAll = cfg.RestSkillData;
    final List<String> resetIds = cfg.RestSkillDataSkill;

    @AfterEach
    void restoreConfig() {
        cfg.RestSkillData = resetAll;
        // Only the list reference is put back; the one test that edits a list edits a new
        // ArrayList it assigned itself, so the original list's contents are never touched.
        cfg.RestSkillDataSkill = resetIds;
    }

    /**
     * Learns a default instance with the given mastery and fails at once if learnSkill refuses it,
     * so setup faults don't show up later as lock failures.
     */
    static ManasSkillInstance learn(class_3222 p, class_2960 id, double mastery) {
        ManasSkillInstance i = SkillAPI.getSkillRegistry().get(id).createDefaultInstance();
        i.setMastery(mastery);
        assertTrue(SkillAPI.getSkillsFrom(p).learnSkill(i, null));
        return i;
    }

    /** Started with predator (mastery 50) and great sage learned, soul grade level 2, predator locked by command. */
    static TestHost lockedPredator() {
        TestHost h = TestHost.start();
        learn(h.player, PREDATOR, 50);
        learn(h.player, SAGE, 50);
        // 25 points is soul grade level 2, which sets the 70% loss the tests below expect for an
        // unmastered skill.
        Player.setSoulGrade(h.player, 25);
        assertEquals(1, h.run("stextras player lock tensura:predator"));
        return h;
    }

    @Test
    void lockedSkillSurvivesRemovalWithReducedMastery() {
        TestHost h = lockedPredator();
        SkillStorage s = SkillAPI.getSkillsFrom(h.player);
        ManasSkillInstance pred = s.getSkill(PREDATOR).orElseThrow();
        // A locked skill is not forgotten: forgetSkill returns false and the same instance stays
        // in storage.
        assertFalse(s.forgetSkill(PREDATOR, null));
        assertSame(pred, s.getSkill(PREDATOR).orElseThrow());
        assertEquals(15.0, pred.getMastery(), 1e-5); // grade 2, not mastered: 70% lost
        assertTrue(s.forgetSkill(SAGE, null));
        assertTrue(s.getSkill(SAGE).isEmpty());
    }

    @Test
    void resetConfigRelearnsAFreshInstanceOnALaterTask() {
        cfg.RestSkillData = true;
        TestHost h = lockedPredator();
        SkillStorage s = SkillAPI.getSkillsFrom(h.player);
        ManasSkillInstance old = s.getSkill(PREDATOR).orElseThrow();
        IAbility ab = TensuraStorages.getAbilityFrom(h.player);
        // Puts predator in slot 4 of set 1 with mode 2 before forgetting, so there is a slot to
        // restore later.
        ab.setAbilitySlot(1, 4, old.getSkill(), 2);
        assertTrue(s.forgetSkill(PREDATOR, null));
        assertTrue(s.getSkill(PREDATOR).isEmpty());
        ab.setAbilitySlot(1, 4, null, 0); // emptied, so the restore shows
        // Runs the queued relearn; without it getSkill would still be empty.
        h.server.runAllTasks();
        ManasSkillInstance fresh = s.getSkill(PREDATOR).orElseThrow();
        assertNotSame(old, fresh);
        // The new instance carries the reduced mastery: 50 less the 70% loss at grade 2 is 15.
        assertEquals(15.0, fresh.getMastery(), 1e-5);
        AbilitySlot slot = ab.getAbilitySlots(1).get(4);
        assertSame(old.getSkill(), slot.getSkill());
        assertEquals(2, slot.getMode());
    }

    @Test
    void lossAtGradeZeroAndSixMasteredAndNot() {
        TestHost h = lockedPredator();
        SkillStorage s = SkillAPI.getSkillsFrom(h.player);
        ManasSkillInstance pred = s.getSkill(PREDATOR).orElseThrow();
        // {soul grade points, mastery, mastery after}: grade 0 loses 100% / 75% (mastered), grade 6 10% / 15%
        for (double[] c : new double[][] {{0, 50, 0}, {0, 100, 25}, {500, 50, 45}, {500, 100, 85}}) {
            Player.setSoulGrade(h.player, (int) c[0]);
            pred.setMastery(c[1]);
            assertFalse(s.forgetSkill(PREDATOR, null));
            assertEquals(c[2], pred.getMastery(), 1e-5, Arrays.toString(c));
        }
        assertEquals(6, Player.getSoulGradeLevel(h.player));
    }

    @Test
    void blankAndUnparsableResetIdsResetNothing() {
        // Blank, whitespace-only, null and unparsable ids must be passed over without throwing,
        // and none of them matches predator.
        cfg.RestSkillDataSkill = new ArrayList<>(Arrays.asList("", "  ", null, "Tensura:Predator!"));
        TestHost h = lockedPredator();
        SkillStorage s = SkillAPI.getSkillsFrom(h.player);
        assertFalse(s.forgetSkill(PREDATOR, null));
        // Surrounding spaces are trimmed, so this entry matches and the next forget resets the
        // skill.
        cfg.RestSkillDataSkill.add(" tensura:predator ");
        assertTrue(s.forgetSkill(PREDATOR, null));
        h.server.runAllTasks();
        // The earlier refused forget cut 50 to 15, and the reset loses 70% again: 15 becomes 4.5.
        assertEquals(4.5, s.getSkill(PREDATOR).orElseThrow().getMastery(), 1e-5);
    }
}
