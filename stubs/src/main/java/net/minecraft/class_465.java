// Stand-in for Minecraft's AbstractContainerScreen (intermediary class_465): a screen for a menu;
// nothing is drawn, so neither the menu nor the title is kept.
package net.minecraft;

public abstract class class_465<T extends class_1703> extends class_437 {
    protected class_465(T menu, class_1661 inventory, class_2561 title) {
    }

    /** renderBg */
    protected abstract void method_2389(class_332 graphics, float partialTick, int mouseX, int mouseY);
}
