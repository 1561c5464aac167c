// Stand-in for Minecraft's MerchantResultSlot (intermediary class_1727): the trade output for the
// current offer.
package net.minecraft;

public class class_1727 extends class_1735 {
    private class_1914 offer;

    public class_1727(class_1263 container, int slot) {
        super(container, slot, 0, 0);
    }

    /** Host: the offer this slot currently shows (the game reads it from the merchant container). */
    public void setOffer(class_1914 offer) {
        this.offer = offer;
    }

    public class_1914 getOffer() {
        return offer;
    }

    /** onTake: the current offer counts one more use. */
    @Override
    public void method_7667(class_1657 player, class_1799 stack) {
        if (offer != null) {
            offer.method_8244();
        }
        super.method_7667(player, stack);
    }
}
