// Stand-in for Tensura's other skill registry entries: one skill of each further SkillType, one
// elemental magic, one battlewill.
package io.github.manasmods.tensura.registry.skill;

import dev.architectury.registry.registries.RegistrySupplier;

import io.github.manasmods.manascore.skill.api.ManasSkill;
import io.github.manasmods.manascore.skill.api.SkillAPI;
import io.github.manasmods.tensura.ability.battlewill.Battlewill;
import io.github.manasmods.tensura.ability.magic.Element;
import io.github.manasmods.tensura.ability.magic.Magic;
import io.github.manasmods.tensura.ability.skill.Skill;
import io.github.manasmods.tensura.ability.skill.resistance.PainResistance;

import java.util.function.Supplier;

import net.minecraft.class_2960;

public final class TensuraSkills {
    public static final RegistrySupplier<Skill> SELF_REGENERATION = register("self_regeneration", () -> new Skill(Skill.SkillType.COMMON));
    public static final RegistrySupplier<Skill> MAGIC_SENSE = register("magic_sense", () -> new Skill(Skill.SkillType.EXTRA));
    public static final RegistrySupplier<Skill> BODY_ARMOR = register("body_armor", () -> new Skill(Skill.SkillType.INTRINSIC));
    public static final RegistrySupplier<PainResistance> PAIN_RESISTANCE = register("pain_resistance", PainResistance::new);
    public static final RegistrySupplier<Skill> RAPHAEL = register("raphael", () -> new Skill(Skill.SkillType.ULTIMATE));
    public static final RegistrySupplier<Magic> FIRE_STORM = register("fire_storm", () -> new Magic(Magic.MagicType.ELEMENTAL, Element.FIRE, Element.WIND));
    public static final RegistrySupplier<Battlewill> AURA_SLASH = register("aura_slash", Battlewill::new);

    private TensuraSkills() {
    }

    /** Registers every Tensura skill (called by Tensura's entrypoint). */
    public static void init() {
        UniqueSkills.init();
    }

    private static <T extends ManasSkill> RegistrySupplier<T> register(String name, Supplier<T> skill) {
        return SkillAPI.getSkillRegistry().register(class_2960.method_60655("tensura", name), skill);
    }
}
