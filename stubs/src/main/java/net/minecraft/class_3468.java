// Stand-in for Minecraft's Stats (intermediary class_3468): only the kill counts by entity type.
package net.minecraft;

public final class class_3468 {
    /** ENTITY_KILLED */
    public static final class_3448<class_1299<?>> field_15403 = new class_3448<>();

    private class_3468() {
    }
}
