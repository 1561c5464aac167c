// Stand-in for Minecraft's AbstractContainerMenu (intermediary class_1703): a menu's slots (its type
// and id are not kept: nothing reads them).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_1703 {
    /** slots */
    public final List<class_1735> field_7761 = new ArrayList<>();

    protected class_1703(class_3917<?> menuType, int containerId) {
    }

    /** addSlot */
    protected class_1735 method_7621(class_1735 slot) {
        field_7761.add(slot);
        return slot;
    }

    /** getSlot */
    public class_1735 method_7611(int index) {
        return field_7761.get(index);
    }

    /**
     * quickMoveStack (shift-click): moves the slot's stack into the player's inventory and reports
     * the move to the slot (onQuickCraft, then onTake with what is left in the slot, as in the
     * game). Returns a copy of the stack as it was, or EMPTY when nothing moved.
     */
    public class_1799 method_7601(class_1657 player, int index) {
        // quickMoveStack is abstract in the game, and each menu moves stacks its own way; here
        // every menu sends the stack to the player's inventory.
        class_1735 slot = method_7611(index);
        class_1799 stack = slot.method_7677();
        class_1799 original = stack.method_7972();
        player.method_31548().method_7394(stack);
        if (stack.method_7947() == original.method_7947()) {
            return class_1799.field_8037;
        }
        slot.method_7670(stack, original);
        if (stack.method_7960()) {
            slot.method_7673(class_1799.field_8037);
        }
        slot.method_7667(player, stack);
        return original;
    }

    /** stillValid: no distance to check in this world. */
    public boolean method_7597(class_1657 player) {
        return true;
    }
}
