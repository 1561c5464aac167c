// Stand-in for Fabric API's WorldRenderContext: what a world render callback reads (the camera).
package net.fabricmc.fabric.api.client.rendering.v1;

import net.minecraft.class_4184;

@FunctionalInterface
public interface WorldRenderContext {
    /**
     * Only the camera is exposed; Fabric's WorldRenderContext also exposes the world, the matrices
     * and more.
     */
    class_4184 camera();
}
