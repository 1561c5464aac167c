// Stand-in for Minecraft's BlockEntity (intermediary class_2586); this world holds none.
package net.minecraft;

public abstract class class_2586 {
}
