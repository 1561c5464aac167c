/*
 * Client screen for the slotless ImitatorMenu; it hands menu, inventory and title to the container
 * screen base and draws no background.
 */
package org.dorlanor.stextras.client.screen;

import net.minecraft.class_1661;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_465;

import org.dorlanor.stextras.menu.ImitatorMenu;

/**
 * The screen of the Imitator menu, with an empty background.
 */
public class ImitatorScreen extends class_465<ImitatorMenu> {
    public ImitatorScreen(ImitatorMenu menu, class_1661 inventory, class_2561 title) {
        super(menu, inventory, title);
    }

    @Override
    protected void method_2389(class_332 graphics, float partialTick, int mouseX, int mouseY) {
    }
}
