/*
 * A non-instantiable holder for one static render hook whose body is empty.
 */
package org.dorlanor.stextras.client.render;

import net.minecraft.class_4184;

/**
 * The wisp radar, called from the end of world rendering each frame; it draws nothing.
 */
public final class WispRadarRenderer {
    private WispRadarRenderer() {
    }

    public static void renderRadar(class_4184 camera) {
    }
}
