// Stand-in for Minecraft's StreamEncoder (intermediary class_9142).
package net.minecraft;

@FunctionalInterface
public interface class_9142<O, T> {
    /** encode */
    void method_56425(O buf, T value);
}
