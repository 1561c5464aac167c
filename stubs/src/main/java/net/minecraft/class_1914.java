// Stand-in for Minecraft's MerchantOffer (intermediary class_1914): what is given and how often it
// was used (nothing reads the cost, so it is not kept).
package net.minecraft;

public class class_1914 {
    private final class_1799 result;
    private int uses;

    public class_1914(class_1799 cost, class_1799 result) {
        this.result = result;
    }

    /** getResult */
    public class_1799 method_8250() {
        return result;
    }

    /** getUses */
    public int method_8249() {
        return uses;
    }

    /** increaseUses */
    public void method_8244() {
        uses++;
    }
}
