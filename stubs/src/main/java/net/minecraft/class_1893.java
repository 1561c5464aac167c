// Stand-in for Minecraft's Enchantments (intermediary class_1893): holders of registered
// enchantments (the game holds keys; holders are what ItemEnchantments takes). Host conveniences.
package net.minecraft;

public final class class_1893 {
    public static final class_6880<class_1887> SHARPNESS = get("sharpness");
    public static final class_6880<class_1887> SILK_TOUCH = get("silk_touch");

    private class_1893() {
    }

    private static class_6880<class_1887> get(String id) {
        return class_7923.ENCHANTMENT.method_47983(class_7923.ENCHANTMENT.method_10223(class_2960.method_60655("minecraft", id)));
    }
}
