// Stand-in for FTB Quests' NotifyRewardMessage: S2C payload telling the client a reward was given.
// The text travels as its resolved string. The client side keeps what it received in RECEIVED.
package dev.ftb.mods.ftbquests.net;

import dev.architectury.networking.NetworkManager;
import dev.ftb.mods.ftblibrary.icon.Icon;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

public record NotifyRewardMessage(long id, class_2561 text, Icon icon, boolean disableBlur) implements class_8710 {
    public static final class_8710.class_9154<NotifyRewardMessage> TYPE =
            new class_8710.class_9154<>(class_2960.method_60655("ftbquests", "notify_reward"));
    public static final class_9139<class_2540, NotifyRewardMessage> STREAM_CODEC = class_9139.method_56437(
            (buf, m) -> {
                buf.method_10791(m.id);
                buf.method_10814(m.text.getString());
                // The icon travels as its toString and returns through Icon.getIcon, so any UV
                // region ends up in the id; FTB Quests sends icons with their own codec.
                buf.method_10814(m.icon.toString());
                buf.method_52964(m.disableBlur);
            },
            buf -> new NotifyRewardMessage(buf.method_10792(), class_2561.method_43470(buf.method_19772()),
                    Icon.getIcon(buf.method_19772()), buf.readBoolean()));
    public static final List<NotifyRewardMessage> RECEIVED = new CopyOnWriteArrayList<>();

    static {
        NetworkManager.registerS2CPayloadType(TYPE, STREAM_CODEC);
        NetworkManager.registerReceiver(NetworkManager.s2c(), TYPE, STREAM_CODEC,
                (message, context) -> context.queue(() -> RECEIVED.add(message)));
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
