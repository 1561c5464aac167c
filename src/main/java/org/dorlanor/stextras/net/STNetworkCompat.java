/*
 * Thin wrapper over Architectury's NetworkManager used by the payload classes. registerS2CType
 * records a payload type with its codec. sendGuarded checks STNetworkGuards.canSendTo before every
 * send, so a player who cannot receive gets a logged warning instead of a packet.
 */
package org.dorlanor.stextras.net;

import dev.architectury.networking.NetworkManager;

import net.minecraft.class_2540;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

import org.dorlanor.stextras.Stextras;

public final class STNetworkCompat {
    private STNetworkCompat() {
    }

    /**
     * Common-side registration of a server-to-client payload type; the client adds its receiver.
     */
    public static <T extends class_8710> void registerS2CType(class_8710.class_9154<T> type, class_9139<class_2540, T> codec) {
        NetworkManager.registerS2CPayloadType(type, codec);
    }

    /**
     * Sends the payload, or only logs when the player cannot receive packets (STNetworkGuards).
     */
    public static void sendGuarded(class_3222 player, class_8710 payload) {
        // The caller gets no return value, so a skipped send shows up only in the log.
        if (!STNetworkGuards.canSendTo(player)) {
            Stextras.LOGGER.warn("[NETWORK_GUARD] Skipped {} payload because player cannot receive packets | player={}",
                    payload.getClass().getSimpleName(), STNetworkGuards.playerName(player));
            return;
        }
        NetworkManager.sendToPlayer(player, payload);
    }
}
