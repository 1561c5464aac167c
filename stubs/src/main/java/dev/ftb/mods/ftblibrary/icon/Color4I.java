// Stand-in for FTB Library's Color4I: only the empty icon is used.
package dev.ftb.mods.ftblibrary.icon;

public class Color4I extends Icon {
    static final Color4I EMPTY = new Color4I();

    private Color4I() {
        super("", null);
    }
}
