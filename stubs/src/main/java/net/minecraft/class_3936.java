// Stand-in for Minecraft's MenuAccess (intermediary class_3936): a screen showing a menu.
package net.minecraft;

public interface class_3936<T extends class_1703> {
    /** getMenu */
    T method_17577();
}
