// Stand-in for Minecraft's MappedRegistry (intermediary class_2370): a registry built at run time.
package net.minecraft;

public class class_2370<T> extends class_2378<T> {
    public class_2370(class_5321<? extends class_2378<T>> key) {
        super(key);
    }
}
