// Stand-in for Minecraft's EquipmentSlot (intermediary class_1304).
package net.minecraft;

public enum class_1304 {
    /** MAINHAND */
    field_6173,
    /** OFFHAND */
    field_6171,
    /** HEAD */
    field_6169,
    /** CHEST */
    field_6174
}
