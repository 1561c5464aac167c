/*
 * Extra skill settings kept in the stextras/extra_skills config file, with KeenNose's values
 * grouped in a nested sub-config object.
 */
package org.dorlanor.stextras.config.ability.skill;

import io.github.manasmods.manascore.config.api.ManasConfig;
import io.github.manasmods.manascore.config.api.ManasSubConfig;

import java.util.ArrayList;
import java.util.List;

public class STExtrasExtraSkillConfig extends ManasConfig {
    public KeenNose KeenNose = new KeenNose();

    public static class KeenNose extends ManasSubConfig {
        // Seconds.
        public int hold_duration = 30;
        /**
         * By default the mastered hold time doubles the base one, 60 against 30 seconds, while the
         * mastered cooldown halves the base cooldown, 30 against 60.
         */
        public int hold_duration_mastered = 60;
        public int magicule_cost = 100;
        public int cooldown = 60;
        public int cooldownMastered = 30;
        // "ids|#RRGGBB|alpha" entries.
        public List<String> block_outlines = new ArrayList<>(List.of("minecraft:diamond_ore|#00FFFF|0.5"));
        public int xray_radius = 8;
        public double xray_radius_amplifier_multiplier = 0.5;
    }

    @Override
    public String getFileName() {
        return "stextras/extra_skills";
    }
}
