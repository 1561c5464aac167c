// Stand-in for Tensura's AbilitySlot: one skill slot of an ability preset, with the skill's mode.
package io.github.manasmods.tensura.storage.ability;

import io.github.manasmods.manascore.skill.api.ManasSkill;

import org.jetbrains.annotations.Nullable;

public class AbilitySlot {
    public static final AbilitySlot EMPTY = new AbilitySlot(null, 0);

    @Nullable
    private final ManasSkill skill;
    private final int mode;

    public AbilitySlot(@Nullable ManasSkill skill, int mode) {
        this.skill = skill;
        this.mode = mode;
    }

    public boolean isEmpty() {
        return skill == null;
    }

    @Nullable
    public ManasSkill getSkill() {
        return skill;
    }

    public int getMode() {
        return mode;
    }
}
