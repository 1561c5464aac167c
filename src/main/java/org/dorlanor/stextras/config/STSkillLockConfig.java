/*
 * Skill lock settings kept in the stextras/skill_lock config file; the id list matters only while
 * the global reset switch is off.
 */
package org.dorlanor.stextras.config;

import io.github.manasmods.manascore.config.api.ManasConfig;

import java.util.ArrayList;
import java.util.List;

public class STSkillLockConfig extends ManasConfig {
    // Reset the data of every locked skill on removal (a fresh instance with reduced mastery).
    public boolean RestSkillData = false;
    // Skill ids whose data is reset on removal when RestSkillData is off.
    public List<String> RestSkillDataSkill = new ArrayList<>();

    @Override
    public String getFileName() {
        return "stextras/skill_lock";
    }
}
