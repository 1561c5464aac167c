// Stand-in for Minecraft's AbstractContainerScreen (intermediary class_465): a screen for a menu.
package net.minecraft;

public abstract class class_465<T extends class_1703> extends class_437 implements class_3936<T> {
    /** menu */
    protected final T field_2797;

    protected class_465(T menu, class_1661 inventory, class_2561 title) {
        super(title);
        this.field_2797 = menu;
    }

    /** renderBg */
    protected abstract void method_2389(class_332 graphics, float partialTick, int mouseX, int mouseY);

    @Override
    public T method_17577() {
        return field_2797;
    }
}
