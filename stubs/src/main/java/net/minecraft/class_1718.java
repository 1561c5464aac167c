// Stand-in for Minecraft's EnchantmentMenu (intermediary class_1718): slot 0 holds the item, slot
// 1 the lapis; the three buttons apply the offers the host set (the game rolls them).
package net.minecraft;

public class class_1718 extends class_1703 {
    private final class_1277 enchantSlots = new class_1277(2);
    private final class_6880<class_1887>[] offers = new class_6880[3];
    private final int[] levels = new int[3];

    public class_1718(int containerId) {
        super(null, containerId);
        method_7621(new class_1735(enchantSlots, 0, 15, 47));
        method_7621(new class_1735(enchantSlots, 1, 35, 47));
    }

    /** Host: what button 0..2 applies. */
    public void setOffer(int button, class_6880<class_1887> enchantment, int level) {
        offers[button] = enchantment;
        levels[button] = level;
    }

    /**
     * clickMenuButton: adds the button's enchantment to the stack in slot 0 (a book becomes an
     * enchanted book holding it as a stored enchantment); false without an offer or an item.
     */
    public boolean method_7604(class_1657 player, int id) {
        class_1799 stack = enchantSlots.method_5438(0);
        // The game also requires and consumes lapis and experience levels and rolls the
        // enchantments; here no cost is checked or taken.
        if (id < 0 || id >= offers.length || offers[id] == null || stack.method_7960()) {
            return false;
        }
        class_9331<class_9304> component = class_9334.field_49633;
        if (stack.method_31574(class_1802.BOOK)) {
            stack = new class_1799(class_1802.ENCHANTED_BOOK, stack.method_7947());
            component = class_9334.field_49643;
        }
        stack.method_57379(component, stack.method_57825(component, class_9304.field_49385).with(offers[id], levels[id]));
        enchantSlots.method_5447(0, stack);
        return true;
    }
}
