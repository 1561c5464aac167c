// Stand-in for Minecraft's Level (intermediary class_1937): side, game time, game rules and the
// entities added to it; no blocks are stored.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.MinecraftServer;

public class class_1937 {
    /** isClientSide */
    public final boolean field_9236;
    private final class_1928 gameRules = new class_1928();
    /** Host: the entities added with addFreshEntity. */
    public final List<class_1297> entities = new ArrayList<>();
    private long gameTime;

    public class_1937(boolean clientSide) {
        this.field_9236 = clientSide;
    }

    /** getServer: null on the client. */
    public MinecraftServer method_8503() {
        return null;
    }

    /** getGameTime */
    public long method_8510() {
        return gameTime;
    }

    /** Host: sets the game time. */
    public void setGameTime(long gameTime) {
        this.gameTime = gameTime;
    }

    /** getGameRules */
    public class_1928 method_8450() {
        return gameRules;
    }

    /** getBlockEntity: this world holds no block entities. */
    public class_2586 method_8321(class_2338 pos) {
        // Always null here, unlike the game's level, which returns the block entity stored at pos
        // when there is one.
        return null;
    }

    /** addFreshEntity */
    public boolean method_8649(class_1297 entity) {
        entities.add(entity);
        return true;
    }
}
