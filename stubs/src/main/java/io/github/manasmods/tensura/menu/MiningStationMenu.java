// Stand-in for Tensura's MiningStationMenu: the player's 36 inventory slots, the output (36, an
// anonymous slot: MiningStationMenu$1, a name a mixin matches) and the input (37). The station mines
// one input block into its drop.
package io.github.manasmods.tensura.menu;

import java.util.Map;

import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public class MiningStationMenu extends class_1703 {
    private static final Map<class_2960, class_2960> DROPS = Map.of(
            class_2960.method_60655("minecraft", "stone"), class_2960.method_60655("minecraft", "cobblestone"),
            class_2960.method_60655("minecraft", "diamond_ore"), class_2960.method_60655("minecraft", "diamond"));
    private final class_1277 container = new class_1277(2);

    public MiningStationMenu(int containerId, class_1661 inventory) {
        super(null, containerId);
        for (int i = 0; i < 36; i++) {
            method_7621(new class_1735(inventory, i, 0, 0));
        }
        method_7621(new class_1735(container, 1, 0, 0) {
            /** onTake: the mined block is used up. */
            @Override
            public void method_7667(class_1657 player, class_1799 stack) {
                super.method_7667(player, stack);
                container.method_5434(0, 1);
                updateOutput();
            }
        });
        method_7621(new class_1735(container, 0, 0, 0) {
            /** set */
            @Override
            public void method_7673(class_1799 stack) {
                super.method_7673(stack);
                updateOutput();
            }
        });
    }

    private void updateOutput() {
        class_1799 input = container.method_5438(0);
        class_2960 drop = input.method_7960() ? null : DROPS.get(class_7923.field_41178.method_10221(input.method_7909()));
        container.method_5447(1, drop == null ? class_1799.field_8037 : new class_1799(class_7923.field_41178.method_10223(drop), 1));
    }
}
