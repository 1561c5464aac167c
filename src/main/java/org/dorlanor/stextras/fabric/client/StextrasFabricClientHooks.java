/*
 * Registers the client-side hooks once: the imitator skill menu type gets a screen factory that
 * builds an ImitatorScreen, and the wisp radar is drawn at the end of each world render pass using
 * the render context's camera.
 */
package org.dorlanor.stextras.fabric.client;

import dev.architectury.registry.menu.MenuRegistry;

import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;

import org.dorlanor.stextras.client.render.WispRadarRenderer;
import org.dorlanor.stextras.client.screen.ImitatorScreen;
import org.dorlanor.stextras.registary.menu.STExtrasMenuTypes;

public final class StextrasFabricClientHooks {
    private static boolean initialized;

    public static void init() {
        // Later calls return here, so the screen factory and the render listener are registered no
        // more than once.
        if (initialized) {
            return;
        }
        initialized = true;

        MenuRegistry.registerScreenFactory(
                STExtrasMenuTypes.IMITATOR_SKILL.get(),
                (menu, inventory, title) -> new ImitatorScreen(menu, inventory, title));
        WorldRenderEvents.LAST.register(context -> WispRadarRenderer.renderRadar(context.camera()));
    }

    private StextrasFabricClientHooks() {
    }
}
