// Stand-in for Minecraft's MerchantContainer (intermediary class_1725): the two payment slots, the
// result slot and the offer they currently match.
package net.minecraft;

public class class_1725 extends class_1277 {
    private class_1914 activeOffer;

    public class_1725() {
        super(3);
    }

    /** Host: the offer the payment matches (the game picks it from the merchant's offers). */
    public void setOffer(class_1914 offer) {
        this.activeOffer = offer;
    }

    /** getActiveOffer */
    public class_1914 method_7642() {
        return activeOffer;
    }
}
