// Stand-in for Minecraft's Screen (intermediary class_437); nothing is drawn, so no title is kept.
package net.minecraft;

public class class_437 {
}
