/*
 * Fabric's client entry point: it registers the client receivers for the three sync payloads whose
 * common halves Stextras.init registers, then sets up the client hooks.
 */
package org.dorlanor.stextras.fabric.client;

import net.fabricmc.api.ClientModInitializer;

import org.dorlanor.stextras.net.STExtrasQuestSync;
import org.dorlanor.stextras.net.S2C.STExtrasBossKillsSync;
import org.dorlanor.stextras.net.S2C.SyncQuestDefinitionsPacket;

public final class StextrasFabricClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        STExtrasQuestSync.registerClient();
        SyncQuestDefinitionsPacket.registerClient();
        STExtrasBossKillsSync.registerClient();
        StextrasFabricClientHooks.init();
    }
}
