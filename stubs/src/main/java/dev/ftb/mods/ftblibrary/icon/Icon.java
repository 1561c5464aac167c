// Stand-in for FTB Library's Icon: an icon named by a texture or item id, optionally a UV region of it.
package dev.ftb.mods.ftblibrary.icon;

import java.util.Arrays;

public class Icon {
    private final String id;
    private final float[] uv;

    protected Icon(String id, float[] uv) {
        this.id = id;
        this.uv = uv;
    }

    public static Icon getIcon(String id) {
        return id == null || id.isEmpty() ? empty() : new Icon(id, null);
    }

    public static Color4I empty() {
        return Color4I.EMPTY;
    }

    public Icon withUV(float x, float y, float w, float h, float tw, float th) {
        return new Icon(id, new float[]{x, y, w, h, tw, th});
    }

    /** The id, followed by the UV region {x, y, w, h, textureW, textureH} when one was chosen. */
    @Override
    public String toString() {
        return uv == null ? id : id + Arrays.toString(uv);
    }
}
