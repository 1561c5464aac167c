// Stand-in for Minecraft's Inventory (intermediary class_1661): the player's 36 main slots.
package net.minecraft;

public class class_1661 extends class_1277 {
    public class_1661() {
        super(36);
    }

    /** add: fills stacks of the same item, then empty slots; the stack shrinks by what was taken. */
    public boolean method_7394(class_1799 stack) {
        for (int pass = 0; pass < 2 && !stack.method_7960(); pass++) {
            for (int i = 0; i < method_5439() && !stack.method_7960(); i++) {
                class_1799 slot = method_5438(i);
                // When merging, the game tries the selected hotbar slot and the offhand first;
                // here slots are tried from 0.
                if (pass == 0 && !slot.method_7960() && class_1799.method_31577(slot, stack)) {
                    int moved = Math.min(stack.method_7947(), slot.method_7914() - slot.method_7947());
                    slot.method_7933(moved);
                    stack.method_7934(moved);
                } else if (pass == 1 && slot.method_7960()) {
                    method_5447(i, stack.method_7971(stack.method_7914()));
                }
            }
        }
        return stack.method_7960();
    }

    /** placeItemBackInInventory: what does not fit is dropped in the game; this world has no item entities. */
    public void method_7398(class_1799 stack) {
        method_7394(stack);
    }
}
