// Stand-in for Minecraft's Item (intermediary class_1792): identified by its registry entry; knows
// its stack size.
package net.minecraft;

public class class_1792 implements class_1935 {
    final int maxStackSize;

    public class_1792(class_1793 properties) {
        this.maxStackSize = properties.maxStackSize;
    }

    @Override
    public class_1792 method_8389() {
        return this;
    }

    @Override
    public String toString() {
        return String.valueOf(class_7923.field_41178.method_10221(this));
    }

    /** Item.Properties */
    public static class class_1793 {
        private int maxStackSize = 64;

        /** stacksTo */
        public class_1793 method_7889(int size) {
            this.maxStackSize = size;
            return this;
        }
    }
}
