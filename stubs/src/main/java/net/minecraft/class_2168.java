// Stand-in for Minecraft's CommandSourceStack (intermediary class_2168): who runs a command, with
// which permission level, and where its feedback goes.
package net.minecraft;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import java.util.function.Supplier;

import net.minecraft.server.MinecraftServer;

public class class_2168 {
    private static final SimpleCommandExceptionType NOT_PLAYER =
            new SimpleCommandExceptionType(new LiteralMessage("A player is required to run this command here"));
    private final class_2165 output;
    private final class_1297 entity;
    private final MinecraftServer server;
    private final int permission;
    private final boolean silent;

    public class_2168(class_2165 output, class_1297 entity, MinecraftServer server, int permission, boolean silent) {
        this.output = output;
        this.entity = entity;
        this.server = server;
        this.permission = permission;
        this.silent = silent;
    }

    /** sendSuccess (nothing is broadcast to other operators here) */
    public void method_9226(Supplier<class_2561> message, boolean broadcastToAdmins) {
        // Only the silent flag gates the message here; Minecraft also skips it when the output
        // does not accept success messages.
        if (!silent) {
            output.method_43496(message.get());
        }
    }

    /** sendFailure: the message in red. */
    public void method_9213(class_2561 message) {
        // Only the silent flag is checked here, unlike Minecraft, which also asks whether the
        // output accepts failure messages.
        if (!silent) {
            output.method_43496(class_2561.method_43473().method_10852(message).method_27692(class_124.field_1061));
        }
    }

    /** getPlayerOrException */
    public class_3222 method_9207() throws CommandSyntaxException {
        if (entity instanceof class_3222 player) {
            return player;
        }
        throw NOT_PLAYER.create();
    }

    /** getServer */
    public MinecraftServer method_9211() {
        return server;
    }

    /** hasPermission */
    public boolean method_9259(int level) {
        return permission >= level;
    }

    /** withPermission */
    public class_2168 method_9206(int level) {
        return new class_2168(output, entity, server, level, silent);
    }

    /** withSuppressedOutput */
    public class_2168 method_9217() {
        return new class_2168(output, entity, server, permission, true);
    }
}
