// Stand-in for Fabric API's WorldRenderEvents: LAST, fired by the host at the end of a rendered frame.
package net.fabricmc.fabric.api.client.rendering.v1;

import net.fabricmc.fabric.api.event.Event;

public final class WorldRenderEvents {
    /**
     * Only LAST is defined; Fabric also has START, END and other stages.
     */
    public static final Event<Last> LAST = new Event<>(Last.class);

    private WorldRenderEvents() {
    }

    @FunctionalInterface
    public interface Last {
        void onLast(WorldRenderContext context);
    }
}
