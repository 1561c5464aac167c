// Stand-in for Tensura's TensuraMobEffects: the holder an effect instance is built from.
package io.github.manasmods.tensura.registry.effect;

import net.minecraft.class_1291;
import net.minecraft.class_6880;

public final class TensuraMobEffects {
    private TensuraMobEffects() {
    }

    /** A registered effect's supplier already is its holder. */
    @SuppressWarnings("unchecked")
    public static class_6880<class_1291> getReference(class_6880<? extends class_1291> effect) {
        return (class_6880<class_1291>) effect;
    }
}
