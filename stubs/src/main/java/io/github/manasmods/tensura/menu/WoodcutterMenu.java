// Stand-in for Tensura's WoodcutterMenu: the player's 36 inventory slots, the input (36) and the
// output (37, the second anonymous class: WoodcutterMenu$2, a name a mixin matches). A log is cut
// into four planks.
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

public class WoodcutterMenu extends class_1703 {
    private static final Map<class_2960, class_2960> CUTS = Map.of(
            class_2960.method_60655("minecraft", "oak_log"), class_2960.method_60655("minecraft", "oak_planks"));
    private final class_1277 container = new class_1277(2);

    public WoodcutterMenu(int containerId, class_1661 inventory) {
        super(null, containerId);
        for (int i = 0; i < 36; i++) {
            method_7621(new class_1735(inventory, i, 0, 0));
        }
        method_7621(new class_1735(container, 0, 0, 0) {
            /** set */
            @Override
            public void method_7673(class_1799 stack) {
                super.method_7673(stack);
                updateOutput();
            }
        });
        method_7621(new class_1735(container, 1, 0, 0) {
            /** onTake: the cut log is used up. */
            @Override
            public void method_7667(class_1657 player, class_1799 stack) {
                super.method_7667(player, stack);
                container.method_5434(0, 1);
                updateOutput();
            }
        });
    }

    private void updateOutput() {
        class_1799 input = container.method_5438(0);
        class_2960 cut = input.method_7960() ? null : CUTS.get(class_7923.field_41178.method_10221(input.method_7909()));
        container.method_5447(1, cut == null ? class_1799.field_8037 : new class_1799(class_7923.field_41178.method_10223(cut), 4));
    }
}
