/*
 * Prestige settings kept in the stextras/prestige config file: behaviour switches, the RE boost
 * percentage for each quest category, and the soul grade thresholds.
 */
package org.dorlanor.stextras.config;

import io.github.manasmods.manascore.config.api.ManasConfig;

import java.util.ArrayList;
import java.util.List;

public class STPrestigeConfig extends ManasConfig {
    public boolean killOwnedEntities = false;
    public boolean questPriority = false;
    public boolean questsUseSmallCaps = false;
    public boolean ImmediateRaceQuests = false;
    public boolean ignoreLockedSkillsOnReset = false;
    // Percent added to a quest's RE reward for each character reset, per quest category.
    public double reBoostDaily = 10.0;
    public double reBoostWeekly = 10.0;
    public double reBoostRequired = 10.0;
    /**
     * By default repeatable quests get half the per-reset boost of every other category, 5 against
     * 10.
     */
    public double reBoostRepeatable = 5.0;
    public double reBoostRacePrestige = 10.0;
    // Soul grade points needed for levels 1 to 6.
    public List<Integer> soulGradeLevelThresholds = new ArrayList<>(List.of(10, 25, 50, 100, 200, 500));

    @Override
    public String getFileName() {
        return "stextras/prestige";
    }
}
