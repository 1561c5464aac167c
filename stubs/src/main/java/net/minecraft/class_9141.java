// Stand-in for Minecraft's StreamDecoder (intermediary class_9141).
package net.minecraft;

@FunctionalInterface
public interface class_9141<I, T> {
    /** decode */
    T method_56424(I buf);
}
