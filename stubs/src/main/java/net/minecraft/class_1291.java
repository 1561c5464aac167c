// Stand-in for Minecraft's MobEffect (intermediary class_1291): a category and a colour.
package net.minecraft;

public class class_1291 {
    private final class_4081 category;
    private final int color;

    public class_1291(class_4081 category, int color) {
        this.category = category;
        this.color = color;
    }

    /** getCategory */
    public class_4081 method_18792() {
        return category;
    }

    /** getColor */
    public int method_5556() {
        return color;
    }
}
