// Stand-in for Minecraft's Container (intermediary class_1263): numbered item slots.
package net.minecraft;

public interface class_1263 {
    /** getContainerSize */
    int method_5439();

    /** getItem */
    class_1799 method_5438(int slot);

    /** setItem */
    void method_5447(int slot, class_1799 stack);

    /** removeItem: splits up to amount off the slot. */
    default class_1799 method_5434(int slot, int amount) {
        // removeItem is abstract in Minecraft; here a default splits the slot's stack in place.
        class_1799 stack = method_5438(slot);
        return stack.method_7960() || amount <= 0 ? class_1799.field_8037 : stack.method_7971(amount);
    }

    /** countItem */
    default int method_18861(class_1792 item) {
        int count = 0;
        for (int i = 0; i < method_5439(); i++) {
            if (method_5438(i).method_31574(item)) {
                count += method_5438(i).method_7947();
            }
        }
        return count;
    }
}
