package org.dorlanor.stextras.net;

import dev.architectury.networking.NetworkManager;

import net.minecraft.class_2540;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

public final class STNetworkCompat {
    private STNetworkCompat() {
    }

    /**
     * Common-side registration of a server-to-client payload type; the client adds its receiver.
     */
    public static <T extends class_8710> void registerS2CType(class_8710.class_9154<T> type, class_9139<class_2540, T> codec) {
        NetworkManager.registerS2CPayloadType(type, codec);
    }
}
