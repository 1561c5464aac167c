// Stand-in for a Tensura resistance skill: takes a quarter off the damage its owner takes.
package io.github.manasmods.tensura.ability.skill.resistance;

import io.github.manasmods.manascore.network.api.util.Changeable;
import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.tensura.ability.skill.Skill;

import net.minecraft.class_1282;
import net.minecraft.class_1309;

public class PainResistance extends Skill {
    public PainResistance() {
        super(SkillType.RESISTANCE);
    }

    @Override
    public boolean onTakenDamage(ManasSkillInstance instance, class_1309 owner, class_1282 source, Changeable<Float> amount) {
        amount.set(amount.get() * 0.75F);
        return true;
    }
}
