// Stand-in for Minecraft's LootContextParams (intermediary class_181).
package net.minecraft;

public final class class_181 {
    public static final class_169<class_243> field_24424 = param("origin");
    public static final class_169<class_1297> field_1226 = param("this_entity");
    public static final class_169<class_2586> field_1228 = param("block_entity");
    public static final class_169<class_1799> field_1229 = param("tool");

    private class_181() {
    }

    private static <T> class_169<T> param(String id) {
        return new class_169<>(class_2960.method_60655("minecraft", id));
    }
}
