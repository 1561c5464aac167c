// Stand-in for Tensura's Skill: a ManasSkill of one SkillType.
package io.github.manasmods.tensura.ability.skill;

import io.github.manasmods.manascore.skill.api.ManasSkill;

public class Skill extends ManasSkill {
    private final SkillType type;

    public Skill(SkillType type) {
        this.type = type;
    }

    public SkillType getType() {
        return type;
    }

    public enum SkillType {
        COMMON, EXTRA, INTRINSIC, RESISTANCE, UNIQUE, ULTIMATE
    }
}
