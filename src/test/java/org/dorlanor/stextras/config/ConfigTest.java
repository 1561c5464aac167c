/*
 * Checks that config files are written with their defaults when the host starts, and that the
 * readers share the registered config instances. Because the instances are shared, changing a
 * field changes the behaviour of code that reads it, which is why the edited value is restored
 * afterwards. It also shows that a file holding only some fields keeps the defaults for the rest.
 */
package org.dorlanor.stextras.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.github.manasmods.manascore.config.ConfigRegistry;

import java.nio.file.Files;
import java.nio.file.Path;

import org.dorlanor.stextras.TestHost;
import org.dorlanor.stextras.ability.skill.extra.KeenNoseSkill;
import org.dorlanor.stextras.config.ability.skill.STExtrasExtraSkillConfig;
import org.dorlanor.stextras.quest.definition.QuestCategory;
import org.dorlanor.stextras.storage.STExtarsStorage;
import org.junit.jupiter.api.Test;

class ConfigTest {
    @Test
    void configFilesAreWrittenAtStartAndChangesReachTheirReaders() throws Exception {
        Path dir = TestHost.GAME_DIR.resolve("config/stextras");
        assertTrue(Files.readString(dir.resolve("extra_skills.json")).contains("minecraft:diamond_ore|#00FFFF|0.5"));
        assertTrue(Files.readString(dir.resolve("prestige.json")).contains("\"reBoostWeekly\": 10.0"));
        assertTrue(Files.readString(dir.resolve("skill_lock.json")).contains("\"RestSkillData\": false"));
        assertSame(ConfigRegistry.getConfig(STExtrasExtraSkillConfig.class).KeenNose, KeenNoseSkill.CONFIG);
        assertSame(ConfigRegistry.getConfig(STSkillLockConfig.class), STExtarsStorage.Player.CONFIG_SKILL_LOCK);

        STPrestigeConfig prestige = ConfigRegistry.getConfig(STPrestigeConfig.class);
        double weekly = prestige.reBoostWeekly;
        prestige.reBoostWeekly = 50;
        // With reBoostWeekly at 50 and 2 resets, 100 RE becomes 100 + 2 × 50% = 200. The finally
        // block restores the shared value so that later tests see the default.
        try {
            assertEquals(200, STExtarsStorage.Player.GetREBoosted(2, 100, QuestCategory.WEEKLY));
        } finally {
            prestige.reBoostWeekly = weekly;
        }

        // The file sets only reBoostDaily. Registering a config with that file name reads 20.0 for
        // it, while reBoostRepeatable keeps its default of 5.0.
        Files.writeString(dir.resolve("partial.json"), "{\"reBoostDaily\": 20.0}");
        STPrestigeConfig partial = ConfigRegistry.registerConfig(new STPrestigeConfig() {
            @Override
            public String getFileName() {
                return "stextras/partial";
            }
        });
        assertEquals(20.0, partial.reBoostDaily);
        assertEquals(5.0, partial.reBoostRepeatable);
    }
}
