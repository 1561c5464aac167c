// Stand-in for Tensura's Magic: a ManasSkill of one MagicType; its elements are its subtypes.
package io.github.manasmods.tensura.ability.magic;

import io.github.manasmods.manascore.skill.api.ManasSkill;

import java.util.List;

public class Magic extends ManasSkill {
    private final MagicType type;
    private final List<Element> elements;

    public Magic(MagicType type, Element... elements) {
        this.type = type;
        this.elements = List.of(elements);
    }

    public MagicType getType() {
        return type;
    }

    public List<Element> getElements() {
        return elements;
    }

    public enum MagicType {
        ELEMENTAL, SPIRITUAL
    }
}
