// Stand-in for Minecraft's EntitySelector (intermediary class_2300): a player name, or @s.
package net.minecraft;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

public class class_2300 {
    private static final SimpleCommandExceptionType NO_PLAYER =
            new SimpleCommandExceptionType(new LiteralMessage("No player was found"));
    private final String playerName;

    /** playerName null: the source itself (@s). */
    public class_2300(String playerName) {
        this.playerName = playerName;
    }

    /** findSinglePlayer */
    public class_3222 method_9811(class_2168 source) throws CommandSyntaxException {
        // Any source may use @s here; the game first checks that the source is allowed to use
        // selectors.
        if (playerName == null) {
            return source.method_9207();
        }
        class_3222 player = source.method_9211() == null ? null : source.method_9211().method_3760().method_14566(playerName);
        if (player == null) {
            throw NO_PLAYER.create();
        }
        return player;
    }
}
