// Stand-in for Minecraft's ItemCombinerMenu (intermediary class_4861): input slots, then one
// result slot; taking the result uses up one of each input.
package net.minecraft;

public abstract class class_4861 extends class_1703 {
    protected final class_1277 field_22480;
    protected final class_1277 field_22479 = new class_1277(1);
    private final int resultSlot;

    protected class_4861(class_3917<?> menuType, int containerId, int inputs) {
        super(menuType, containerId);
        this.field_22480 = new class_1277(inputs);
        for (int i = 0; i < inputs; i++) {
            method_7621(new class_1735(field_22480, i, 0, 0));
        }
        // Only the input and result slots are added; Minecraft's menu also adds the player's 36
        // inventory slots.
        this.resultSlot = inputs;
        method_7621(new class_1735(field_22479, 0, 0, 0) {
            @Override
            public void method_7667(class_1657 player, class_1799 stack) {
                for (int i = 0; i < field_22480.method_5439(); i++) {
                    field_22480.method_5434(i, 1);
                }
                super.method_7667(player, stack);
            }
        });
    }

    /** quickMoveStack: as for any menu (the result slot's onTake uses up the inputs). */
    @Override
    public class_1799 method_7601(class_1657 player, int index) {
        return super.method_7601(player, index);
    }

    /** getResultSlot */
    public int method_48360() {
        return resultSlot;
    }
}
