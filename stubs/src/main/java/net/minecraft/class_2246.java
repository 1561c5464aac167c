// Stand-in for Minecraft's Blocks (intermediary class_2246): the registered vanilla blocks.
// Only AIR carries its intermediary name; the others are host conveniences.
package net.minecraft;

public final class class_2246 {
    public static final class_2248 field_10124 = get("air");
    public static final class_2248 STONE = get("stone");
    public static final class_2248 DIRT = get("dirt");
    public static final class_2248 DIAMOND_ORE = get("diamond_ore");
    public static final class_2248 WHEAT = get("wheat");

    private class_2246() {
    }

    private static class_2248 get(String id) {
        return class_7923.field_41175.method_10223(class_2960.method_60655("minecraft", id));
    }
}
