// Stand-in for Tensura's unique skills registry entries.
package io.github.manasmods.tensura.registry.skill;

import dev.architectury.registry.registries.RegistrySupplier;

import io.github.manasmods.manascore.skill.api.SkillAPI;
import io.github.manasmods.tensura.ability.skill.Skill;

import net.minecraft.class_2960;

public final class UniqueSkills {
    public static final RegistrySupplier<Skill> CHOSEN_ONE = register("chosen_one");
    public static final RegistrySupplier<Skill> GREAT_SAGE = register("great_sage");
    public static final RegistrySupplier<Skill> PREDATOR = register("predator");

    private UniqueSkills() {
    }

    static void init() {
    }

    private static RegistrySupplier<Skill> register(String name) {
        return SkillAPI.getSkillRegistry().register(class_2960.method_60655("tensura", name), () -> new Skill(Skill.SkillType.UNIQUE));
    }
}
