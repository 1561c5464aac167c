// Stand-in for Minecraft's ChatFormatting (intermediary class_124): the colours and formats the mod uses.
package net.minecraft;

/**
 * A subset; the game's enum has sixteen colours, five formats and RESET.
 */
public enum class_124 {
    field_1080(0xAAAAAA), field_1063(0x555555), field_1060(0x55FF55), field_1075(0x55FFFF),
    field_1061(0xFF5555), field_1076(0xFF55FF), field_1054(0xFFFF55), field_1073(null), field_1070(null);

    private final Integer color;

    class_124(Integer color) {
        this.color = color;
    }

    /** The RGB colour, null for a format (bold, italic, ...). */
    public Integer getColor() {
        return color;
    }
}
