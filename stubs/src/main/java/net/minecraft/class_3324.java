// Stand-in for Minecraft's PlayerList (intermediary class_3324): the joined players.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;

public class class_3324 {
    private final MinecraftServer server;
    private final List<class_3222> players = new ArrayList<>();

    public class_3324(MinecraftServer server) {
        this.server = server;
    }

    /** getPlayers */
    public List<class_3222> method_14571() {
        return players;
    }

    /** getPlayer(UUID): null when not joined. */
    public class_3222 method_14602(UUID id) {
        for (class_3222 player : players) {
            if (player.method_5667().equals(id)) {
                return player;
            }
        }
        return null;
    }

    /** getPlayerByName (ignoring case): null when not joined. */
    public class_3222 method_14566(String name) {
        for (class_3222 player : players) {
            if (player.method_7334().getName().equalsIgnoreCase(name)) {
                return player;
            }
        }
        return null;
    }

    /** Host: the player joins and gets a connection. */
    public void placeNewPlayer(class_3222 player) {
        player.field_13987 = new class_3244();
        players.add(player);
    }

    /** Host: a new player object with the same profile takes the old one's place. */
    public class_3222 respawn(class_3222 old, boolean keepEverything) {
        class_3222 player = new class_3222(server, server.method_30002(), old.method_7334());
        player.method_14203(old, keepEverything);
        player.field_13987 = old.field_13987;
        old.method_31472();
        players.set(players.indexOf(old), player);
        return player;
    }

    /** Host: the player disconnects. */
    public void remove(class_3222 player) {
        // Minecraft also saves the player's data and tells other clients of the removal; here the
        // player is only flagged, removed from the world and dropped from the list.
        player.disconnected = true;
        player.method_31472();
        players.remove(player);
    }
}
