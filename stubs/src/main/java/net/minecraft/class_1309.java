// Stand-in for Minecraft's LivingEntity (intermediary class_1309): effects, equipment slots and
// the item being used.
package net.minecraft;

import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_1309 extends class_1297 {
    private final Map<class_1291, class_1293> effects = new LinkedHashMap<>();
    private final Map<class_1304, class_1799> equipment = new EnumMap<>(class_1304.class);
    /** useItem */
    protected class_1799 field_6277 = class_1799.field_8037;

    public class_1309(class_1299<? extends class_1309> type, class_1937 level) {
        super(type, level);
    }

    /** addEffect: replaces an instance of the same effect. */
    public boolean method_6092(class_1293 effect) {
        // The game merges with an existing instance and may refuse the effect; here it always
        // replaces and returns true.
        effects.put(effect.method_5579().comp_349(), effect);
        return true;
    }

    /** getEffect */
    public class_1293 method_6112(class_6880<class_1291> effect) {
        return effects.get(effect.comp_349());
    }

    /** removeEffect */
    public boolean method_6016(class_6880<class_1291> effect) {
        return effects.remove(effect.comp_349()) != null;
    }

    /** getItemBySlot */
    public class_1799 method_6118(class_1304 slot) {
        return equipment.getOrDefault(slot, class_1799.field_8037);
    }

    /** setItemSlot */
    public void method_5673(class_1304 slot, class_1799 stack) {
        equipment.put(slot, stack);
    }

    /** getMainHandItem */
    public class_1799 method_6047() {
        return method_6118(class_1304.field_6173);
    }

    /** Host: starts using the main-hand stack (the game's startUsingItem takes a hand). */
    public void startUsingItem() {
        field_6277 = method_6047();
    }

    /** getUseItem */
    public class_1799 method_6030() {
        return field_6277;
    }

    /** completeUsingItem: one item of the used stack is consumed, then use stops. */
    public void method_6040() {
        // The game lets the item decide what finishing use does; here one item is always consumed.
        if (!field_6277.method_7960()) {
            field_6277.method_7934(1);
            field_6277 = class_1799.field_8037;
        }
    }
}
