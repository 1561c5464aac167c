/*
 * Fabric's common entry point, which runs the shared Stextras.init once at mod load.
 */
package org.dorlanor.stextras.fabric;

import net.fabricmc.api.ModInitializer;

import org.dorlanor.stextras.Stextras;

public final class StextrasFabric implements ModInitializer {
    @Override
    public void onInitialize() {
        Stextras.init();
    }
}
