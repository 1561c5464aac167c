// Stand-in for Tensura's SkillHelper: teaching a skill instance to an entity.
package io.github.manasmods.tensura.ability;

import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.manascore.skill.api.SkillAPI;

import net.minecraft.class_1309;
import net.minecraft.class_5250;

import org.jetbrains.annotations.Nullable;

public final class SkillHelper {
    private SkillHelper() {
    }

    /** removeTime >= 0 makes a TensuraSkillInstance temporary; false when already learned. */
    public static boolean learnSkill(class_1309 target, ManasSkillInstance instance, int removeTime, @Nullable class_5250 message) {
        if (removeTime >= 0 && instance instanceof TensuraSkillInstance tensuraInstance) {
            tensuraInstance.setRemoveTime(removeTime);
        }
        return SkillAPI.getSkillsFrom(target).learnSkill(instance, message);
    }
}
