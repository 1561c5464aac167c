// Stand-in for Minecraft's Font (intermediary class_327): widths of the default font (glyph
// advance including the 1-pixel gap).
package net.minecraft;

public class class_327 {
    /** width */
    public int method_1727(String text) {
        // Here § formatting codes are counted as text; Minecraft skips them.
        int width = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            width += "i!.,:;|'".indexOf(c) >= 0 ? 2 : "l`".indexOf(c) >= 0 ? 3 : "It[] ".indexOf(c) >= 0 ? 4
                    : "fk<>(){}\"*".indexOf(c) >= 0 ? 5 : "@~".indexOf(c) >= 0 ? 7 : 6;
        }
        return width;
    }
}
