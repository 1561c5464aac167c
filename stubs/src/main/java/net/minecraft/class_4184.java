// Stand-in for Minecraft's Camera (intermediary class_4184); nothing is rendered here.
package net.minecraft;

public class class_4184 {
}
