// Stand-in for Tensura's SpiritualMagic: only its SpiritLevel, which ranks spirits.
package io.github.manasmods.tensura.ability.magic.spiritual;

public class SpiritualMagic {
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
