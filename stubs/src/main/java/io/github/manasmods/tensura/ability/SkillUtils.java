// Stand-in for Tensura's SkillUtils: skill ownership checks.
package io.github.manasmods.tensura.ability;

import io.github.manasmods.manascore.skill.api.ManasSkill;
import io.github.manasmods.manascore.skill.api.SkillAPI;

import net.minecraft.class_1309;
import net.minecraft.class_2960;

public final class SkillUtils {
    private SkillUtils() {
    }

    public static boolean hasSkill(class_1309 entity, ManasSkill skill) {
        class_2960 id = SkillAPI.getSkillRegistry().getId(skill);
        return id != null && SkillAPI.getSkillsFrom(entity).getSkill(id).isPresent();
    }
}
