// Stand-in for Tensura's SmithingBenchMenu: the player's 36 inventory slots, then the bench's result
// slot (36); only the result moves on shift-click.
package io.github.manasmods.tensura.menu;

import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_1799;

public class SmithingBenchMenu extends class_1703 {
    public static final int RESULT_SLOT = 36;

    public SmithingBenchMenu(int containerId, class_1661 inventory) {
        super(null, containerId);
        for (int i = 0; i < 36; i++) {
            method_7621(new class_1735(inventory, i, 0, 0));
        }
        method_7621(new class_1735(new class_1277(1), 0, 0, 0));
    }

    /** quickMoveStack */
    @Override
    public class_1799 method_7601(class_1657 player, int index) {
        return index == RESULT_SLOT ? super.method_7601(player, index) : class_1799.field_8037;
    }
}
