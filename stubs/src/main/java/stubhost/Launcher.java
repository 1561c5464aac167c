// The host's launcher: calls the mods' entrypoints, starts the server stand-in with one operator
// player and runs each line of standard input as his command, printing every message.
package stubhost;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.authlib.GameProfile;

import dev.architectury.event.events.common.CommandRegistrationEvent;
import dev.architectury.event.events.common.LifecycleEvent;
import dev.architectury.event.events.common.PlayerEvent;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.minecraft.class_2170;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_746;
import net.minecraft.server.MinecraftServer;

public final class Launcher {
    public record Host(MinecraftServer server, class_3222 player) {
    }

    private static boolean booted;

    private Launcher() {
    }

    /** Calls every "main" then every "client" entrypoint of every fabric.mod.json, once per JVM. */
    public static synchronized void boot() throws Exception {
        if (booted) return;
        booted = true;
        List<JsonObject> mods = Agent.mods();
        for (String side : new String[] {"main", "client"}) {
            for (JsonObject mod : mods) {
                JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
                if (entrypoints == null || !entrypoints.has(side)) continue;
                for (JsonElement name : entrypoints.getAsJsonArray(side)) {
                    // Each entry must be a plain string naming a class with a public no-argument
                    // constructor; Fabric Loader also takes object entries with an adapter and
                    // Class::member references.
                    Object entrypoint = Class.forName(name.getAsString()).getConstructor().newInstance();
                    if (side.equals("main")) ((ModInitializer) entrypoint).onInitialize();
                    else ((ClientModInitializer) entrypoint).onInitializeClient();
                }
            }
        }
    }

    /** Starts a server over gameDir and lets one operator player "Player" join it. */
    public static Host startServer(Path gameDir) {
        System.setProperty("stubhost.gameDir", gameDir.toString());
        MinecraftServer server = new MinecraftServer(gameDir);
        // Listeners get null as the build context, which the game always supplies when registering
        // commands.
        CommandRegistrationEvent.EVENT.invoker().register(server.method_3734().method_9235(), null, class_2170.class_5364.INTEGRATED);
        LifecycleEvent.SERVER_STARTING.invoker().stateChanged(server);
        LifecycleEvent.SERVER_STARTED.invoker().stateChanged(server);
        GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes("OfflinePlayer:Player".getBytes(StandardCharsets.UTF_8)), "Player");
        server.setOperator(profile.getName());
        class_3222 player = new class_3222(server, server.method_30002(), profile);
        class_310.method_1551().field_1724 = new class_746(profile);
        server.method_3760().placeNewPlayer(player);
        PlayerEvent.PLAYER_JOIN.invoker().join(player);
        server.runAllTasks();
        return new Host(server, player);
    }

    public static void main(String[] args) throws Exception {
        System.getProperties().putIfAbsent("org.slf4j.simpleLogger.defaultLogLevel", "warn");
        boot();
        Host host = startServer(Path.of("").toAbsolutePath());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            if (line.isBlank()) continue;
            host.server().method_3734().method_44252(host.player().method_5671(), line);
            host.server().runAllTasks();
        }
    }
}
