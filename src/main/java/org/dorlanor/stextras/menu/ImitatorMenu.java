/*
 * A container menu of the IMITATOR_SKILL menu type that holds no slots.
 */
package org.dorlanor.stextras.menu;

import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1799;

import org.dorlanor.stextras.registary.menu.STExtrasMenuTypes;

/**
 * The Imitator skill's menu: a menu with no slots.
 */
public class ImitatorMenu extends class_1703 {
    public ImitatorMenu(int containerId, class_1661 inventory) {
        super(STExtrasMenuTypes.IMITATOR_SKILL.get(), containerId);
    }

    @Override
    public class_1799 method_7601(class_1657 player, int index) {
        // With no slots there is nothing to move, so a shift-click always returns the empty stack.
        return class_1799.field_8037;
    }

    @Override
    public boolean method_7597(class_1657 player) {
        // Always true, so the game never closes this menu for distance or a missing block.
        return true;
    }
}
