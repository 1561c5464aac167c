// Stand-in for Minecraft's MobEffectInstance (intermediary class_1293); the duration and the three
// display flags are not kept (nothing reads them).
package net.minecraft;

public class class_1293 {
    private final class_6880<class_1291> effect;
    private final int amplifier;

    public class_1293(class_6880<class_1291> effect, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon) {
        this.effect = effect;
        this.amplifier = amplifier;
    }

    /** getEffect */
    public class_6880<class_1291> method_5579() {
        return effect;
    }

    /** getAmplifier */
    public int method_5578() {
        return amplifier;
    }
}
