// Stand-in for Tensura's game rules.
package io.github.manasmods.tensura.world;

import net.minecraft.class_1928;

public final class TensuraGameRules {
    /** Every this many character resets grant one more unique skill in the roll (0: never). */
    public static final class_1928.class_4313<class_1928.class_4312> RESET_COUNTER_BONUS_UNIQUE = new class_1928.class_4313<>("resetCounterBonusUnique");

    private TensuraGameRules() {
    }
}
