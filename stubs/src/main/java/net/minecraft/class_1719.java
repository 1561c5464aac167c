// Stand-in for Minecraft's FurnaceResultSlot (intermediary class_1719): the furnace output.
package net.minecraft;

public class class_1719 extends class_1735 {
    public class_1719(class_1263 container, int slot) {
        super(container, slot, 0, 0);
    }

    /** onTake: the game pays out the smelting experience here; this stand-in has no recipes. */
    @Override
    public void method_7667(class_1657 player, class_1799 stack) {
        super.method_7667(player, stack);
    }
}
