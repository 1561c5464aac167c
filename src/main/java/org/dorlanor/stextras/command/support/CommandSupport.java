/*
 * Shared helpers for the command classes: resolving the sender or a named player, sending panels,
 * failures and successes to the source, sorting and suggesting quest ids, and formatting
 * durations. The two player lookups turn Brigadier's checked CommandSyntaxException into an
 * unchecked throw through rethrow, so lambdas used as executors can call them directly. Id lists
 * are sorted by their full string form, which keeps output order the same for the same ids.
 */
package org.dorlanor.stextras.command.support;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.function.Supplier;

import net.minecraft.class_124;
import net.minecraft.class_2168;
import net.minecraft.class_2186;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;

import org.dorlanor.stextras.quest.registry.QuestRegistry;

public final class CommandSupport {
    private CommandSupport() {
    }

    /**
     * The sender as a player. A source that is no player ends the command with the usual "A player
     * is required" failure.
     */
    public static class_3222 self(CommandContext<class_2168> ctx) {
        try {
            return ctx.getSource().method_9207();
        } catch (CommandSyntaxException e) {
            // rethrow never returns normally; the throw keyword is here only so the compiler sees
            // the catch block end without a return.
            throw rethrow(e);
        }
    }

    /**
     * The player named by the argument; an unknown name ends the command with the usual failure.
     */
    public static class_3222 target(CommandContext<class_2168> ctx, String argName) {
        try {
            return class_2186.method_9315(ctx, argName);
        } catch (CommandSyntaxException e) {
            throw rethrow(e);
        }
    }

    /**
     * The callers (category executors, suggestion helpers) cannot declare the checked
     * CommandSyntaxException, so it is passed on unchecked; Brigadier and the command source handle it
     * as if the command had thrown it.
     */
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException rethrow(Throwable e) throws E {
        // The cast to E is erased at runtime, so the original CommandSyntaxException is thrown
        // as-is, without being wrapped.
        throw (E) e;
    }

    /**
     * A title line, then each line, sent to the source only.
     */
    public static void panel(CommandContext<class_2168> ctx, String title, List<class_2561> lines) {
        class_2561 head = class_2561.method_43470("== " + title + " ==").method_27692(class_124.field_1054);
        // Sent with broadcast false, so only the source sees the panel; each loop variable is a
        // fresh effectively final local, so every supplier captures its own line.
        ctx.getSource().method_9226(() -> head, false);
        for (class_2561 line : lines) {
            ctx.getSource().method_9226(() -> line, false);
        }
    }

    public static void failure(CommandContext<class_2168> ctx, class_2561 message) {
        // Goes to the source's failure output only, with no broadcast to operators.
        ctx.getSource().method_9213(message);
    }

    public static void success(CommandContext<class_2168> ctx, class_2561 message, boolean broadcastToOps) {
        ctx.getSource().method_9226(() -> message, broadcastToOps);
    }

    /**
     * A sorted copy, by the full id string like the quest lists.
     */
    public static List<class_2960> sortIds(Collection<class_2960> ids) {
        // Stream.toList gives an unmodifiable list; because the namespace leads the string, "a:z"
        // sorts before "b:a".
        return ids.stream().sorted(Comparator.comparing(class_2960::toString)).toList();
    }

    public static List<class_2960> allQuestIds() {
        // Every registered quest's id, in the same order as sortIds.
        return sortIds(QuestRegistry.INSTANCE.all().stream().map(quest -> quest.id).toList());
    }

    public static String nameOf(class_3222 player) {
        // Uses the game profile name rather than any display name.
        return player.method_7334().getName();
    }

    /**
     * Seconds as e.g. "1h 2m 5s", "3m 0s" or "42s".
     */
    public static String formatDuration(long seconds) {
        // Example: 3725 gives h=1, m=(3725%3600)/60=125/60=2 and s=5, so "1h 2m 5s"; zero minutes
        // still show when hours are present, so 3600 gives "1h 0m 0s".
        long h = seconds / 3600;
        long m = seconds % 3600 / 60;
        long s = seconds % 60;
        // Below one minute only seconds remain, so 42 gives "42s" and 0 gives "0s".
        return h > 0 ? h + "h " + m + "m " + s + "s" : m > 0 ? m + "m " + s + "s" : s + "s";
    }

    /**
     * Suggests the ids whose full text or path starts with what was typed.
     */
    public static CompletableFuture<Suggestions> suggestQuestIds(SuggestionsBuilder builder, Supplier<? extends Collection<class_2960>> ids) {
        // The typed text is lowercased, and resource ids are lowercase by rule, so matching
        // ignores the case the player typed.
        String typed = builder.getRemainingLowerCase();
        for (class_2960 id : ids.get()) {
            // Matching the path as well lets "daily" suggest "stextras:daily_zombies" without the
            // namespace being typed; the full id is what gets inserted.
            if (id.toString().startsWith(typed) || id.method_12832().startsWith(typed)) {
                builder.suggest(id.toString());
            }
        }
        return builder.buildFuture();
    }
}
