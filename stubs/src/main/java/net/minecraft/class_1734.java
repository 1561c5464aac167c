// Stand-in for Minecraft's ResultSlot (intermediary class_1734): the crafting output. The game
// credits the crafted items to field_7868 in onQuickCraft and onTake; here both do nothing.
package net.minecraft;

public class class_1734 extends class_1735 {
    /** player */
    private final class_1657 field_7868;

    public class_1734(class_1657 player, class_1263 container, int slot) {
        super(container, slot, 0, 0);
        this.field_7868 = player;
    }

    @Override
    protected void method_7678(class_1799 stack, int amount) {
    }

    @Override
    public void method_7667(class_1657 player, class_1799 stack) {
    }
}
