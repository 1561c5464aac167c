// Stand-in for Minecraft's ResultSlot (intermediary class_1734): the crafting output; counts what
// was taken until the take is reported.
package net.minecraft;

public class class_1734 extends class_1735 {
    /** player */
    private final class_1657 field_7868;
    private int removeCount;

    public class_1734(class_1657 player, class_1263 container, int slot) {
        super(container, slot, 0, 0);
        this.field_7868 = player;
    }

    @Override
    public class_1799 method_7671(int amount) {
        class_1799 taken = super.method_7671(amount);
        removeCount += taken.method_7947();
        return taken;
    }

    @Override
    protected void method_7678(class_1799 stack, int amount) {
        removeCount += amount;
        checkTakeAchievements(stack);
    }

    @Override
    public void method_7667(class_1657 player, class_1799 stack) {
        checkTakeAchievements(stack);
    }

    /** The game credits the crafted items to field_7868 here; this stand-in only resets the count. */
    private void checkTakeAchievements(class_1799 stack) {
        removeCount = 0;
    }
}
