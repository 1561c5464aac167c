// Stand-in for Tensura's TensuraSkillInstance: a skill instance that may be temporary.
package io.github.manasmods.tensura.ability;

import io.github.manasmods.manascore.skill.api.ManasSkill;
import io.github.manasmods.manascore.skill.api.ManasSkillInstance;

public class TensuraSkillInstance extends ManasSkillInstance {
    /** Ticks until the skill is taken away again; -1 keeps it. */
    private int removeTime = -1;

    public TensuraSkillInstance(ManasSkill skill) {
        super(skill);
    }

    public int getRemoveTime() {
        return removeTime;
    }

    public void setRemoveTime(int removeTime) {
        this.removeTime = removeTime;
    }
}
