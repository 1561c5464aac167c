/*
 * Boots the mods once per JVM and starts a new server for each test, with quest files written from
 * JSON strings. Server output is captured into a list that take() drains. Helpers run commands as
 * the player, build quest JSON and ids, create mobs, fire deaths and capture standard error. Other
 * helpers reach the server and client quest stores through the mixin interfaces.
 */
package org.dorlanor.stextras;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import dev.architectury.event.events.common.EntityEvent;

import net.minecraft.class_1282;
import net.minecraft.class_1309;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_7923;
import net.minecraft.class_8111;
import net.minecraft.server.MinecraftServer;

import org.dorlanor.stextras.storage.quest.ISTExtrasQuests;
import org.dorlanor.stextras.storage.quest.STExtrasQuestStorage;
import org.dorlanor.stextras.storage.quest.client.ClientSTExtrasQuests;

import stubhost.Launcher;

/**
 * The launcher in-process: the mods boot once per JVM over a temporary game folder, and each start
 * is a fresh server whose quests are the given JSON objects, with one operator player.
 */
public final class TestHost {
    /**
     * Set once in the static block; every start() in this JVM reuses the same folder.
     */
    public static final Path GAME_DIR;

    static {
        try {
            GAME_DIR = Files.createTempDirectory("stextras-test");
            // Set before Launcher.boot() so the boot already has the folder.
            System.setProperty("stubhost.gameDir", GAME_DIR.toString());
            Launcher.boot();
        } catch (Exception e) {
            // A failure here fails class initialisation, so every test that touches TestHost
            // errors out.
            throw new ExceptionInInitializerError(e);
        }
    }

    public final MinecraftServer server;
    public final class_3222 player;
    private final List<String> out = new ArrayList<>();

    private TestHost(Launcher.Host host) {
        server = host.server();
        player = host.player();
        // Every line the server outputs is appended to out until take() clears it.
        server.output = out::add;
    }

    public static TestHost start(String... questJson) {
        Path dir = GAME_DIR.resolve("config/stextras/quests");
        try {
            // Reverse path order lists files before the folders that hold them, so each folder is
            // empty when it is deleted. Quests from an earlier start are gone before the new
            // server loads.
            if (Files.exists(dir)) {
                try (Stream<Path> files = Files.walk(dir)) {
                    files.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
                }
            }
            Files.createDirectories(dir);
            for (int i = 0; i < questJson.length; i++) {
                // Files are named q0.json, q1.json and so on, in argument order.
                Files.writeString(dir.resolve("q" + i + ".json"), questJson[i]);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return new TestHost(Launcher.startServer(GAME_DIR));
    }

    /** A quest object: id stextras:<name>, named after it, with the extra JSON members given. */
    public static String quest(String name, String category, String creator, String extra) {
        // Example: quest("hunt", "DAILY", "KILL", "\"amount\":2") gives
        // {"id":"stextras:hunt","name":"hunt","category":"DAILY","creator":"KILL","amount":2}.
        return "{\"id\":\"stextras:" + name + "\",\"name\":\"" + name + "\",\"category\":\"" + category
                + "\",\"creator\":\"" + creator + "\"" + (extra.isEmpty() ? "" : "," + extra) + "}";
    }

    /** An id; one without a namespace is in stextras. */
    public static class_2960 id(String id) {
        // "hunt" becomes stextras:hunt, while "minecraft:zombie" is kept as given.
        return class_2960.method_60654(id.contains(":") ? id : "stextras:" + id);
    }

    /** What the action printed to standard error. */
    public static String stderr(Runnable action) {
        PrintStream old = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // Autoflush is on, so every write reaches log without an explicit flush.
        System.setErr(new PrintStream(log, true));
        try {
            action.run();
        } finally {
            // Restored in finally, so an action that throws can't leave System.err redirected.
            System.setErr(old);
        }
        return log.toString();
    }

    /** Runs a command as the player, then the server's queued tasks; returns the command's result. */
    public int run(String command) {
        int result = server.method_3734().method_44252(player.method_5671(), command);
        // Draining the queued tasks lets work the command scheduled finish before the test
        // asserts.
        server.runAllTasks();
        return result;
    }

    /** A new entity of the minecraft: type in the overworld. */
    public class_1309 mob(String type) {
        return (class_1309) class_7923.field_41177.method_10223(id("minecraft:" + type)).method_5883(server.method_30002());
    }

    /** The victim dies to an attack by the killer, as the host fires it. */
    public static void kill(class_1309 by, class_1309 victim) {
        // Only the death event is fired. The victim takes no damage, and listeners see a
        // player-attack death caused by by.
        EntityEvent.LIVING_DEATH.invoker().die(victim, new class_1282(class_8111.PLAYER_ATTACK, by));
    }

    public STExtrasQuestStorage store() {
        return ((ISTExtrasQuests) player).stextras$getQuests();
    }

    /** The client player's copy of the store. */
    public static STExtrasQuestStorage clientStore() {
        // Reads the client instance's player, which has to implement ClientSTExtrasQuests.
        return ((ClientSTExtrasQuests) class_310.method_1551().field_1724).stextras$clientQuests();
    }

    /** The output so far as one string, then cleared. */
    public String take() {
        // Joined with newlines and then cleared, so the next take() returns only newer output.
        String text = String.join("\n", out);
        out.clear();
        return text;
    }
}
