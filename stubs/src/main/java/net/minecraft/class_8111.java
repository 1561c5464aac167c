// Stand-in for Minecraft's DamageTypes (intermediary class_8111): keys of registered damage types.
// Host conveniences.
package net.minecraft;

public final class class_8111 {
    public static final class_5321<class_8110> GENERIC = key("generic");
    public static final class_5321<class_8110> PLAYER_ATTACK = key("player_attack");
    public static final class_5321<class_8110> ARROW = key("arrow");
    public static final class_5321<class_8110> LAVA = key("lava");
    public static final class_5321<class_8110> FALL = key("fall");

    private class_8111() {
    }

    private static class_5321<class_8110> key(String id) {
        return class_5321.method_29179(class_7924.field_42534, class_2960.method_60655("minecraft", id));
    }
}
