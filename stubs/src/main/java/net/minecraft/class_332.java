// Stand-in for Minecraft's GuiGraphics (intermediary class_332); nothing is drawn here.
package net.minecraft;

public class class_332 {
}
