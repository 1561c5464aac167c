// Stand-in for Architectury's NetworkManager: an S2C payload is encoded with its registered codec,
// decoded again and handed to the receiver registered for the client, all in this JVM.
package dev.architectury.networking;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.class_1657;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public final class NetworkManager {
    private static final Map<class_8710.class_9154<?>, class_9139<? super class_9129, ?>> S2C_TYPES = new HashMap<>();
    private static final Map<Side, Map<class_8710.class_9154<?>, Receiver<?>>> RECEIVERS = new EnumMap<>(Side.class);

    private NetworkManager() {
    }

    public static Side s2c() {
        return Side.S2C;
    }

    public static <T extends class_8710> void registerS2CPayloadType(class_8710.class_9154<T> type, class_9139<? super class_9129, T> codec) {
        S2C_TYPES.put(type, codec);
    }

    public static <T extends class_8710> void registerReceiver(Side side, class_8710.class_9154<T> type,
                                                              class_9139<? super class_9129, T> codec, NetworkReceiver<T> receiver) {
        RECEIVERS.computeIfAbsent(side, s -> new HashMap<>()).put(type, new Receiver<>(codec, receiver));
    }

    /** Dropped when the player has no connection or has disconnected, or the client has no receiver. */
    @SuppressWarnings("unchecked")
    public static <T extends class_8710> void sendToPlayer(class_3222 player, T payload) {
        class_9139<? super class_9129, T> codec = (class_9139<? super class_9129, T>) S2C_TYPES.get(payload.method_56479());
        if (codec == null) {
            throw new IllegalArgumentException("Unregistered S2C payload type " + payload.method_56479());
        }
        if (player.field_13987 == null || player.method_14239()) {
            return;
        }
        class_9129 buf = new class_9129();
        codec.method_56425(buf, payload);
        Receiver<T> receiver = (Receiver<T>) RECEIVERS.getOrDefault(Side.S2C, Map.of()).get(payload.method_56479());
        if (receiver != null) {
            receiver.receiver.receive(receiver.codec.method_56424(buf), clientContext());
        }
    }

    /** The client side context: queue runs the task at once, getPlayer is the client player. */
    private static PacketContext clientContext() {
        return context(() -> class_310.method_1551().field_1724);
    }

    /** The server side context of a C2S packet sent by {@code sender}: queue runs the task at once. */
    public static PacketContext serverContext(class_3222 sender) {
        return context(() -> sender);
    }

    private static PacketContext context(Supplier<class_1657> player) {
        return new PacketContext() {
            @Override
            public void queue(Runnable task) {
                // Runs the task at once on the calling thread, where Architectury passes it to the
                // game thread of that side.
                task.run();
            }

            @Override
            public class_1657 getPlayer() {
                return player.get();
            }
        };
    }

    public enum Side {
        S2C, C2S
    }

    public interface PacketContext {
        void queue(Runnable task);

        class_1657 getPlayer();
    }

    @FunctionalInterface
    public interface NetworkReceiver<T> {
        void receive(T value, PacketContext context);
    }

    private record Receiver<T>(class_9139<? super class_9129, T> codec, NetworkReceiver<T> receiver) {
    }
}
