// Stand-in for Minecraft's MerchantResultSlot (intermediary class_1727): the trade output of the
// merchant container's active offer.
package net.minecraft;

public class class_1727 extends class_1735 {
    /** slots: the merchant container this slot belongs to. */
    private final class_1725 field_7860;

    public class_1727(class_1725 container, int slot) {
        super(container, slot, 0, 0);
        this.field_7860 = container;
    }

    /** onTake: the active offer counts one more use. */
    @Override
    public void method_7667(class_1657 player, class_1799 stack) {
        class_1914 offer = field_7860.method_7642();
        if (offer != null) {
            // Unlike the game, the payment is not taken here.
            offer.method_8244();
        }
        super.method_7667(player, stack);
    }
}
