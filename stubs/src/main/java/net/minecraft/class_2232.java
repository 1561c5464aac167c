// Stand-in for Minecraft's ResourceLocationArgument (intermediary class_2232): reads namespace:path.
package net.minecraft;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

public class class_2232 implements ArgumentType<class_2960> {
    private static final SimpleCommandExceptionType INVALID =
            new SimpleCommandExceptionType(new LiteralMessage("Invalid ID"));

    /** id */
    public static class_2232 method_9441() {
        return new class_2232();
    }

    /** getId */
    public static class_2960 method_9443(CommandContext<class_2168> context, String name) {
        return context.getArgument(name, class_2960.class);
    }

    @Override
    public class_2960 parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        // Reads up to the next space, unlike the game's id reader, which stops at the first
        // character not allowed in an id.
        while (reader.canRead() && reader.peek() != ' ') {
            reader.skip();
        }
        class_2960 id = class_2960.method_12829(reader.getString().substring(start, reader.getCursor()));
        if (id == null) {
            reader.setCursor(start);
            throw INVALID.createWithContext(reader);
        }
        return id;
    }
}
