// Stand-in for Minecraft's Items (intermediary class_1802): the registered vanilla items.
// Only AIR carries its intermediary name; the others are host conveniences.
package net.minecraft;

public final class class_1802 {
    public static final class_1792 field_8162 = get("air");
    public static final class_1792 STONE = get("stone");
    public static final class_1792 DIAMOND = get("diamond");
    public static final class_1792 EMERALD = get("emerald");
    public static final class_1792 BREAD = get("bread");
    public static final class_1792 COOKED_BEEF = get("cooked_beef");
    public static final class_1792 BOOK = get("book");
    public static final class_1792 ENCHANTED_BOOK = get("enchanted_book");
    public static final class_1792 DIAMOND_SWORD = get("diamond_sword");
    public static final class_1792 DIAMOND_PICKAXE = get("diamond_pickaxe");

    private class_1802() {
    }

    private static class_1792 get(String id) {
        return class_7923.field_41178.method_10223(class_2960.method_60655("minecraft", id));
    }
}
