package org.dorlanor.stextras.client.render;

import net.minecraft.class_4184;

/**
 * Called from the end of world rendering each frame. The first commit does not show what the radar
 * draws, so it draws nothing.
 */
public final class WispRadarRenderer {
    private WispRadarRenderer() {
    }

    public static void renderRadar(class_4184 camera) {
    }
}
