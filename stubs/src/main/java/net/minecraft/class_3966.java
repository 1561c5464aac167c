// Stand-in for Minecraft's EntityHitResult (intermediary class_3966); only named as a parameter type.
package net.minecraft;

public class class_3966 {
}
