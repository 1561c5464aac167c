// Stand-in for Minecraft's Registries (intermediary class_7924): the keys of the registries.
package net.minecraft;

public final class class_7924 {
    /**
     * The game keeps the root registry's name as a plain ResourceLocation, not as a registry key
     * like this.
     */
    public static final class_5321<class_2378<class_2378<?>>> ROOT = class_5321.method_29180(id("root"));
    public static final class_5321<class_2378<class_1792>> field_41197 = class_5321.method_29180(id("item"));
    public static final class_5321<class_2378<class_2248>> field_41254 = class_5321.method_29180(id("block"));
    public static final class_5321<class_2378<class_1299<?>>> field_41266 = class_5321.method_29180(id("entity_type"));
    public static final class_5321<class_2378<class_1291>> field_41208 = class_5321.method_29180(id("mob_effect"));
    public static final class_5321<class_2378<class_3917<?>>> field_41207 = class_5321.method_29180(id("menu"));
    public static final class_5321<class_2378<class_8110>> field_42534 = class_5321.method_29180(id("damage_type"));
    public static final class_5321<class_2378<class_1887>> ENCHANTMENT = class_5321.method_29180(id("enchantment"));

    private class_7924() {
    }

    private static class_2960 id(String path) {
        return class_2960.method_60655("minecraft", path);
    }
}
