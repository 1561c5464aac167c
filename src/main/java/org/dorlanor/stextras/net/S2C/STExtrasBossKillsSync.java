/*
 * Moves one int from server to client. sendTo wraps the count and sends it through
 * STNetworkCompat.sendGuarded, and the codec writes and reads that single field in the same order.
 * The client receiver stores the value in a static field that clientCount returns. registerCommon
 * adds the type and codec, and registerClient adds the receiver.
 */
package org.dorlanor.stextras.net.S2C;

import dev.architectury.networking.NetworkManager;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

import org.dorlanor.stextras.Stextras;
import org.dorlanor.stextras.net.STNetworkCompat;

/**
 * Server-to-client payload with the player's boss kill count; the client keeps the last one.
 */
public record STExtrasBossKillsSync(int count) implements class_8710 {
    public static final class_8710.class_9154<STExtrasBossKillsSync> TYPE =
            new class_8710.class_9154<>(class_2960.method_60655(Stextras.MOD_ID, "boss_kills"));
    public static final class_9139<class_2540, STExtrasBossKillsSync> STREAM_CODEC = class_9139.method_56437(
            (buf, p) -> buf.method_10804(p.count),
            buf -> new STExtrasBossKillsSync(buf.method_10816()));

    /**
     * Holds one value per client process. It is written only by the queued receiver task and never
     * reset in this class, so it keeps the last count received.
     */
    private static int clientCount;

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }

    public static void registerCommon() {
        STNetworkCompat.registerS2CType(TYPE, STREAM_CODEC);
    }

    public static void registerClient() {
        NetworkManager.registerReceiver(NetworkManager.s2c(), TYPE, STREAM_CODEC,
                (payload, context) -> context.queue(() -> clientCount = payload.count()));
    }

    public static void sendTo(class_3222 player, int count) {
        STNetworkCompat.sendGuarded(player, new STExtrasBossKillsSync(count));
    }

    /**
     * The last count the client received (0 before any).
     */
    public static int clientCount() {
        return clientCount;
    }
}
