// Stand-in for Minecraft's BlockStateProperties (intermediary class_2741): the crop age property.
package net.minecraft;

public final class class_2741 {
    public static final class_2758 AGE_7 = new class_2758("age", 0, 7);

    private class_2741() {
    }
}
