// Stand-in for Tensura's SpiritualMagic: magic lent by a spirit of one element; SpiritLevel ranks spirits.
package io.github.manasmods.tensura.ability.magic.spiritual;

import io.github.manasmods.tensura.ability.magic.Element;
import io.github.manasmods.tensura.ability.magic.Magic;

public class SpiritualMagic extends Magic {
    public SpiritualMagic(Element element) {
        super(MagicType.SPIRITUAL, element);
    }

    public enum SpiritLevel {
        LESSER("lesser_spirit"), MEDIUM("medium_spirit"), GREATER("greater_spirit"), LORD("spirit_lord");

        private final String namespace;

        SpiritLevel(String namespace) {
            this.namespace = namespace;
        }

        public String getNamespace() {
            return namespace;
        }
    }
}
