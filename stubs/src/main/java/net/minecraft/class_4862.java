// Stand-in for Minecraft's SmithingMenu (intermediary class_4862): template, base and addition
// inputs; no recipes, the host puts the result into the result slot.
package net.minecraft;

public class class_4862 extends class_4861 {
    public class_4862(int containerId) {
        // The menu type is null here; Minecraft passes its smithing menu type.
        super(null, containerId, 3);
    }
}
