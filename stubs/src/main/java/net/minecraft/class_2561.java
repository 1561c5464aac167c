// Stand-in for Minecraft's Component (intermediary class_2561): chat text.
package net.minecraft;

import com.mojang.brigadier.Message;

public interface class_2561 extends Message {
    /** translatable(key, args) */
    static class_5250 method_43469(String key, Object... args) {
        return new class_5250(null, key, args);
    }

    /** translatable(key) */
    static class_5250 method_43471(String key) {
        return new class_5250(null, key, new Object[0]);
    }

    /** literal */
    static class_5250 method_43470(String text) {
        return new class_5250(text, null, null);
    }

    /** empty */
    static class_5250 method_43473() {
        return method_43470("");
    }

    /** The plain text, translations resolved, siblings appended. */
    @Override
    String getString();

    /** copy */
    class_5250 method_27661();
}
