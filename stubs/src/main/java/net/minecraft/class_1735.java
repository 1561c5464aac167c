// Stand-in for Minecraft's Slot (intermediary class_1735): one slot of a container shown in a menu.
package net.minecraft;

public class class_1735 {
    /** container */
    public final class_1263 field_7871;
    private final int slot;

    public class_1735(class_1263 container, int slot, int x, int y) {
        this.field_7871 = container;
        this.slot = slot;
    }

    /** getItem */
    public class_1799 method_7677() {
        return field_7871.method_5438(slot);
    }

    /** set */
    public void method_7673(class_1799 stack) {
        field_7871.method_5447(slot, stack);
    }

    /** remove: splits up to amount off the slot. */
    public class_1799 method_7671(int amount) {
        return field_7871.method_5434(slot, amount);
    }

    /** onTake: a stack was taken out of this slot (nothing listens to container changes here). */
    public void method_7667(class_1657 player, class_1799 stack) {
    }

    /** onQuickCraft(remaining, original): reports how many items a shift-click took. */
    public void method_7670(class_1799 remaining, class_1799 original) {
        int taken = original.method_7947() - remaining.method_7947();
        if (taken > 0) {
            method_7678(original, taken);
        }
    }

    /** onQuickCraft(stack, amount) */
    protected void method_7678(class_1799 stack, int amount) {
    }

    /** Host: the player takes the whole stack (onTake runs); it goes to the player's inventory. */
    public class_1799 take(class_1657 player) {
        class_1799 taken = method_7671(method_7677().method_7947());
        if (!taken.method_7960()) {
            method_7667(player, taken);
            player.method_31548().method_7398(taken.method_7972());
        }
        return taken;
    }
}
