// Stand-in for Tensura's Battlewill: an aura art, a ManasSkill of its own kind.
package io.github.manasmods.tensura.ability.battlewill;

import io.github.manasmods.manascore.skill.api.ManasSkill;

public class Battlewill extends ManasSkill {
}
