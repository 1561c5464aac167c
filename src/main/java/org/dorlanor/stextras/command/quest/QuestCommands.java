/*
 * Registers the "quests" command tree and runs its handlers, which read and change a player's
 * quest store and reply with formatted panels or messages. The build methods attach branches for
 * browsing the catalog, a per-player summary, filtered per-player lists and a gated "manage" group
 * for adding, removing, completing and resetting repeatable cooldowns. Most branches exist in a
 * self form and a form that takes a "player" argument, and the category literals are attached by
 * shared helpers that pass a CategoryExecution to one handler lambda. Handlers look quests up in
 * QuestRegistry, act on the store from ISTExtrasQuests, and mutating handlers that end with a
 * dirty store sync it to the player before clearing the flag.
 */
package org.dorlanor.stextras.command.quest;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

import net.minecraft.class_124;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2232;
import net.minecraft.class_2300;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_5250;

import org.dorlanor.stextras.command.support.CommandSupport;
import org.dorlanor.stextras.command.support.CommandText;
import org.dorlanor.stextras.event.STPlayerEvents;
import org.dorlanor.stextras.quest.assignment.RepeatableQuestService;
import org.dorlanor.stextras.quest.definition.QuestCategory;
import org.dorlanor.stextras.quest.definition.QuestDefinition;
import org.dorlanor.stextras.quest.registry.QuestRegistry;
import org.dorlanor.stextras.quest.reward.QuestRewardService;
import org.dorlanor.stextras.storage.STExtarsStorage;
import org.dorlanor.stextras.storage.quest.ISTExtrasQuests;
import org.dorlanor.stextras.storage.quest.STExtrasQuestStorage;

/**
 * Static-only holder: build() is the one public entry, and each handler returns the int that
 * Brigadier reports as the command result.
 */
public final class QuestCommands {
    /**
     * Resulting syntax is "quests catalog …", "quests summary …", "quests list …" and "quests
     * manage …", one child per builder method below.
     */
    public static LiteralArgumentBuilder<class_2168> build() {
        return class_2170.method_9247("quests")
                .then(buildCatalogCommands())
                .then(buildSummaryCommands())
                .then(buildListCommands())
                .then(buildMutationCommands());
    }

    /**
     * Produces "catalog list" with no category, where the handler gets null and lists every
     * registered quest, plus one literal per category.
     */
    private static LiteralArgumentBuilder<class_2168> buildCatalogCommands() {
        LiteralArgumentBuilder<class_2168> list = class_2170.method_9247("list")
                .executes(ctx -> handleCatalogList(ctx, null));
        // Each category literal calls the same handler, with the category taken from the
        // CategoryExecution instead of null.
        addCategoryLiterals(list, execution -> handleCatalogList(execution.ctx, execution.category));
        return class_2170.method_9247("catalog").then(list);
    }

    private static LiteralArgumentBuilder<class_2168> buildSummaryCommands() {
        // The bare literal reports on the command source's own player, while the player argument
        // form is only offered to sources that pass method_9259(2).
        return class_2170.method_9247("summary")
                .executes(ctx -> handleSummary(ctx, CommandSupport.self(ctx)))
                .then(class_2170.method_9244("player", class_2186.method_9305())
                        .requires(src -> src.method_9259(2))
                        .executes(ctx -> handleSummary(ctx, class_2186.method_9315(ctx, "player"))));
    }

    /**
     * Three list modes share one branch shape, so "list active weekly" and "list completed
     * <player> daily" are parsed by the same builder with a different mode.
     */
    private static LiteralArgumentBuilder<class_2168> buildListCommands() {
        return class_2170.method_9247("list")
                .then(buildListModeBranch("all", QuestListMode.ALL))
                .then(buildListModeBranch("active", QuestListMode.ACTIVE))
                .then(buildListModeBranch("completed", QuestListMode.COMPLETED));
    }

    /**
     * The requires check sits on the "manage" node itself, so it gates every subcommand below it
     * at once.
     */
    private static LiteralArgumentBuilder<class_2168> buildMutationCommands() {
        return class_2170.method_9247("manage")
                .requires(src -> src.method_9259(2))
                .then(buildAddCommand())
                .then(buildRemoveCommand())
                .then(buildCompleteCommand())
                .then(buildRepeatableCooldownCommands());
    }

    /**
     * Two forms: "add <id>" for the caller and "add player <player> <id>"; both suggest every
     * registered id, because a quest being added is usually not active yet.
     */
    private static LiteralArgumentBuilder<class_2168> buildAddCommand() {
        return class_2170.method_9247("add")
                .then(class_2170.method_9244("id", class_2232.method_9441())
                        .suggests((ctx, builder) -> suggestAllQuestIds(ctx, builder))
                        .executes(ctx -> handleQuestAdd(ctx, CommandSupport.self(ctx),
                                class_2232.method_9443(ctx, "id"))))
                .then(class_2170.method_9247("player")
                        .then(class_2170.method_9244("player", class_2186.method_9305())
                                .then(class_2170.method_9244("id", class_2232.method_9441())
                                        .suggests((ctx, builder) -> suggestAllQuestIds(ctx, builder))
                                        .executes(ctx -> handleQuestAdd(ctx, CommandSupport.target(ctx, "player"),
                                                class_2232.method_9443(ctx, "id"))))));
    }

    /**
     * Suggestions come from the affected player's active ids: the caller's in the self form, the
     * named target's in the player form.
     */
    private static LiteralArgumentBuilder<class_2168> buildRemoveCommand() {
        return class_2170.method_9247("remove")
                .then(class_2170.method_9244("id", class_2232.method_9441())
                        .suggests((ctx, builder) -> suggestCurrentQuestIdsForSelf(ctx, builder))
                        .executes(ctx -> handleQuestRemove(ctx, CommandSupport.self(ctx),
                                class_2232.method_9443(ctx, "id"))))
                .then(class_2170.method_9247("player")
                        .then(class_2170.method_9244("player", class_2186.method_9305())
                                .then(class_2170.method_9244("id", class_2232.method_9441())
                                        .suggests((ctx, builder) -> suggestCurrentQuestIdsForTarget(ctx, builder))
                                        .executes(ctx -> handleQuestRemove(ctx, CommandSupport.target(ctx, "player"),
                                                class_2232.method_9443(ctx, "id"))))));
    }

    /**
     * The "all" literal and the id argument are siblings; Brigadier prefers a matching literal
     * over an argument, so input "all" picks the bulk branch.
     */
    private static LiteralArgumentBuilder<class_2168> buildCompleteCommand() {
        return class_2170.method_9247("complete")
                .then(buildCompleteAllSelfBranch())
                .then(class_2170.method_9244("id", class_2232.method_9441())
                        .suggests((ctx, builder) -> suggestCurrentQuestIdsForSelf(ctx, builder))
                        .executes(ctx -> handleQuestComplete(ctx, CommandSupport.self(ctx),
                                class_2232.method_9443(ctx, "id"))))
                .then(class_2170.method_9247("player")
                        .then(class_2170.method_9244("player", class_2186.method_9305())
                                .then(buildCompleteAllTargetBranch())
                                .then(class_2170.method_9244("id", class_2232.method_9441())
                                        .suggests((ctx, builder) -> suggestCurrentQuestIdsForTarget(ctx, builder))
                                        .executes(ctx -> handleQuestComplete(ctx, CommandSupport.target(ctx, "player"),
                                                class_2232.method_9443(ctx, "id"))))));
    }

    /**
     * The self "reset" node is built first, and the player variant is attached to the same node
     * afterwards.
     */
    private static LiteralArgumentBuilder<class_2168> buildRepeatableCooldownCommands() {
        LiteralArgumentBuilder<class_2168> reset = class_2170.method_9247("reset")
                .then(class_2170.method_9247("all")
                        .executes(ctx -> handleRepeatableCooldownResetAll(ctx, CommandSupport.self(ctx))))
                .then(class_2170.method_9244("id", class_2232.method_9441())
                        .suggests((ctx, builder) -> suggestRepeatableQuestIds(ctx, builder))
                        .executes(ctx -> handleRepeatableCooldownReset(ctx, CommandSupport.self(ctx),
                                class_2232.method_9443(ctx, "id"))));
        // Mirrors the self forms under "player <player>", giving "reset player <player> all" and
        // "reset player <player> <id>".
        reset.then(class_2170.method_9247("player")
                .then(class_2170.method_9244("player", class_2186.method_9305())
                        .then(class_2170.method_9247("all")
                                .executes(ctx -> handleRepeatableCooldownResetAll(ctx, CommandSupport.target(ctx, "player"))))
                        .then(class_2170.method_9244("id", class_2232.method_9441())
                                .suggests((ctx, builder) -> suggestRepeatableQuestIds(ctx, builder))
                                .executes(ctx -> handleRepeatableCooldownReset(ctx, CommandSupport.target(ctx, "player"),
                                        class_2232.method_9443(ctx, "id"))))));

        // Everything ends up under "manage cooldown reset"; "cooldown" has no children other than
        // reset.
        return class_2170.method_9247("cooldown")
                .then(reset);
    }

    /**
     * "complete all" with no category completes every active quest of the caller; the manage
     * helper also accepts the short "race" literal.
     */
    private static LiteralArgumentBuilder<class_2168> buildCompleteAllSelfBranch() {
        LiteralArgumentBuilder<class_2168> root = class_2170.method_9247("all")
                .executes(ctx -> handleQuestCompleteAll(ctx, CommandSupport.self(ctx), null));
        addManageCategoryLiterals(root,
                execution -> handleQuestCompleteAll(execution.ctx, CommandSupport.self(execution.ctx), execution.category));
        return root;
    }

    /**
     * Same as the self branch, but every executor resolves the "player" argument when it runs.
     */
    private static LiteralArgumentBuilder<class_2168> buildCompleteAllTargetBranch() {
        LiteralArgumentBuilder<class_2168> root = class_2170.method_9247("all")
                .executes(ctx -> handleQuestCompleteAll(ctx, CommandSupport.target(ctx, "player"), null));
        addManageCategoryLiterals(root,
                execution -> handleQuestCompleteAll(execution.ctx, CommandSupport.target(execution.ctx, "player"), execution.category));
        return root;
    }

    /**
     * Bare "<mode>" lists the caller's quests, "<mode> <category>" filters them, and the nested
     * player argument covers other players.
     */
    private static LiteralArgumentBuilder<class_2168> buildListModeBranch(String name, QuestListMode mode) {
        LiteralArgumentBuilder<class_2168> root = class_2170.method_9247(name)
                .executes(ctx -> handlePlayerQuestList(ctx, CommandSupport.self(ctx), mode, null))
                .then(buildTargetListBranch(mode));
        addCategoryLiterals(root,
                execution -> handlePlayerQuestList(execution.ctx, CommandSupport.self(execution.ctx), mode, execution.category));
        return root;
    }

    /**
     * Typed as a required argument builder so the category literals hang off the player node,
     * giving "<mode> <player> <category>".
     */
    private static RequiredArgumentBuilder<class_2168, ?> buildTargetListBranch(QuestListMode mode) {
        RequiredArgumentBuilder<class_2168, class_2300> playerArg = class_2170.method_9244("player", class_2186.method_9305())
                .requires(src -> src.method_9259(2))
                .executes(ctx -> handlePlayerQuestList(ctx, CommandSupport.target(ctx, "player"), mode, null));
        addCategoryLiterals(playerArg,
                execution -> handlePlayerQuestList(execution.ctx, CommandSupport.target(execution.ctx, "player"), mode, execution.category));
        return playerArg;
    }

    /**
     * A null category lists the whole registry; the result is copied into an ArrayList so it can
     * be sorted in place.
     */
    private static int handleCatalogList(CommandContext<class_2168> ctx, QuestCategory category) {
        List<QuestDefinition> list = category == null
                ? new ArrayList<>(QuestRegistry.INSTANCE.all())
                : new ArrayList<>(QuestRegistry.INSTANCE.byCategory(category));
        // Sorting uses the id's string form, so order is lexical: for example "a:quest10" comes
        // before "a:quest2".
        list.sort(Comparator.comparing(quest -> quest.id.toString()));

        // No store is passed, so every catalog line shows as idle with no progress.
        sendQuestList(ctx, null, "quest catalog" + formatCategorySuffix(category), list);
        // The returned count is the number of quests shown, so an empty category yields 0.
        return list.size();
    }

    private static int handleSummary(CommandContext<class_2168> ctx, class_3222 player) {
        // The cast requires the player object to implement ISTExtrasQuests; the language throws
        // ClassCastException if it does not.
        STExtrasQuestStorage store = ((ISTExtrasQuests) player).stextras$getQuests();

        // Each category row is "active / completed", for example "2 / 5" for two active and five
        // completed daily quests.
        CommandSupport.panel(ctx, "quest summary", List.of(
                CommandText.keyValue("player", CommandText.player(player)),
                CommandText.keyValue("active", CommandText.number(store.activeAll().size())),
                CommandText.keyValue("completed", CommandText.number(store.completedAll().size())),
                CommandText.keyValue("completed races", CommandText.number(store.getCompletedRaces().size())),
                CommandText.keyValue("daily", CommandText.value(store.active(QuestCategory.DAILY).size()
                        + " / " + store.completed(QuestCategory.DAILY).size())),
                CommandText.keyValue("weekly", CommandText.value(store.active(QuestCategory.WEEKLY).size()
                        + " / " + store.completed(QuestCategory.WEEKLY).size())),
                CommandText.keyValue("required", CommandText.value(store.active(QuestCategory.REQUIRED).size()
                        + " / " + store.completed(QuestCategory.REQUIRED).size())),
                CommandText.keyValue("repeatable", CommandText.value(store.active(QuestCategory.REPEATABLE).size()
                        + " / " + store.completed(QuestCategory.REPEATABLE).size())),
                CommandText.keyValue("race prestige", CommandText.value(store.active(QuestCategory.RACE_PRESTIGE).size()
                        + " / " + store.completed(QuestCategory.RACE_PRESTIGE).size()))
        ));
        // Always returns 1, whatever the counts are.
        return 1;
    }

    /**
     * Returns the number of listed quests after ids without a registry definition are dropped.
     */
    private static int handlePlayerQuestList(CommandContext<class_2168> ctx, class_3222 player, QuestListMode mode, QuestCategory category) {
        STExtrasQuestStorage store = ((ISTExtrasQuests) player).stextras$getQuests();

        // ALL ignores the category while collecting and unions active with completed ids; the
        // category filter below narrows it afterwards.
        Set<class_2960> ids = switch (mode) {
            case ALL -> {
                // A set keeps an id that is both active and completed from appearing twice.
                Set<class_2960> all = new HashSet<>(store.activeAll());
                all.addAll(store.completedAll());
                yield all;
            }
            // With a category the store's per-category view is used; the stream below still checks
            // each definition's own category.
            case ACTIVE -> new HashSet<>(category == null ? store.activeAll() : store.active(category));
            case COMPLETED -> new HashSet<>(category == null ? store.completedAll() : store.completed(category));
        };

        // Ids that byId maps to null are dropped, so stored ids with no registry entry are left
        // out of the list and the count.
        List<QuestDefinition> list = ids.stream()
                .map(QuestRegistry.INSTANCE::byId)
                .filter(Objects::nonNull)
                .filter(quest -> category == null || quest.category == category)
                .sorted(Comparator.comparing(quest -> quest.id.toString()))
                .toList();

        // The title carries the player's name, the lowercase mode and an optional category suffix,
        // such as "player quests for Steve [active] [daily]".
        sendQuestList(ctx, store, "player quests for " + CommandSupport.nameOf(player)
                + " [" + mode.name().toLowerCase() + "]" + formatCategorySuffix(category), list);

        return list.size();
    }

    /**
     * A null store, as passed by the catalog, means no player state: both id sets are empty and
     * progress reads as 0.
     */
    private static void sendQuestList(CommandContext<class_2168> ctx, STExtrasQuestStorage store, String title, List<QuestDefinition> list) {
        List<class_2561> lines = new ArrayList<>();
        lines.add(CommandText.keyValue("count", CommandText.number(list.size())));
        // An empty list still shows the count row, followed by a "no quests found" label instead
        // of quest lines.
        if (list.isEmpty()) {
            lines.add(CommandText.label("no quests found"));
            CommandSupport.panel(ctx, title, lines);
            return;
        }

        // Active and completed ids are gathered once into sets before the loop, so each quest line
        // only does lookups.
        Set<class_2960> activeAll = store == null ? Set.of() : new HashSet<>(store.activeAll());
        Set<class_2960> completedAll = store == null ? Set.of() : new HashSet<>(store.completedAll());

        // Quest lines appear in the order of the list passed in, which both callers have already
        // sorted by id.
        for (QuestDefinition quest : list) {
            lines.add(formatQuestLine(store, activeAll, completedAll, quest));
        }
        CommandSupport.panel(ctx, title, lines);
    }

    private static class_2561 formatQuestLine(
            STExtrasQuestStorage store,
            Set<class_2960> activeAll,
            Set<class_2960> completedAll,
            QuestDefinition quest
    ) {
        // Completed takes precedence: an id present in both sets is shown as completed.
        boolean completed = completedAll.contains(quest.id);
        boolean active = activeAll.contains(quest.id);

        // One color each for completed, active and idle states, matching the state text on the
        // next line.
        class_124 stateColor = completed ? class_124.field_1060 : active ? class_124.field_1054 : class_124.field_1080;
        String stateText = completed ? "completed" : active ? "active" : "idle";
        // Without a store progress reads as 0, as it does for every catalog line.
        int progress = store == null ? 0 : store.getProgress(quest.id);
        // Clamped to at least 1, so an amount of 0 or less is shown as ".../1".
        int required = Math.max(1, quest.amount);
        // A null or blank name falls back to the id's string form.
        String questName = quest.name == null || quest.name.isBlank() ? quest.id.toString() : quest.name;

        // Line layout is name, state tag, lowercase creator, an arrow, and then the target
        // summary.
        class_5250 line = class_2561.method_43473()
                .method_10852(CommandText.value(questName))
                .method_10852(class_2561.method_43470(" "))
                .method_10852(CommandText.tag(stateText, stateColor))
                .method_10852(class_2561.method_43470(" "))
                .method_10852(CommandText.label(quest.creator.name().toLowerCase()))
                .method_10852(class_2561.method_43470(" -> ").method_27692(class_124.field_1063))
                .method_10852(CommandText.value(targetSummary(quest)));

        // Progress is shown only when the quest needs an amount; for example progress 3 with
        // amount 5 shows "3/5" in the not-done color, while 5 or more uses the done color.
        if (!quest.noAmountRequired()) {
            class_124 progressColor = progress >= required ? class_124.field_1060 : class_124.field_1054;
            line.method_10852(class_2561.method_43470(" "))
                    .method_10852(CommandText.tag(progress + "/" + required, progressColor));
        }
        // Only REQUIRED quests show their prestige, as a tag like "p2".
        if (quest.category == QuestCategory.REQUIRED) {
            line.method_10852(class_2561.method_43470(" "))
                    .method_10852(CommandText.tag("p" + quest.prestige, class_124.field_1076));
        }

        // The id always closes the line in parentheses, so quests with the same display name can
        // be told apart.
        line.method_10852(class_2561.method_43470(" ").method_27692(class_124.field_1063))
                .method_10852(class_2561.method_43470("(").method_27692(class_124.field_1063))
                .method_10852(CommandText.resource(quest.id))
                .method_10852(class_2561.method_43470(")").method_27692(class_124.field_1063));
        return line;
    }

    /**
     * Describes what the quest targets: its listed types first, then its mob category, and "Any"
     * if neither is set.
     */
    private static String targetSummary(QuestDefinition quest) {
        if (!quest.types.isEmpty()) {
            // One type is printed on its own, while several use the list's toString, which yields
            // something like "[a, b]".
            return quest.types.size() == 1 ? quest.types.get(0).toString() : quest.types.toString();
        }
        return quest.mobCategory != null ? quest.mobCategory.name() : "Any";
    }

    /**
     * Unknown ids fail and return 0; known ids are added as active through STExtarsStorage.Quests.
     */
    private static int handleQuestAdd(CommandContext<class_2168> ctx, class_3222 player, class_2960 id) {
        QuestDefinition quest = QuestRegistry.INSTANCE.byId(id);
        if (quest == null) {
            CommandSupport.failure(ctx, questActionLine("unknown quest", player, id));
            return 0;
        }

        // The registry lookup above comes first, so only ids with a definition reach the store.
        STExtarsStorage.Quests.addActive(player, id);

        class_2561 message = questActionLine("quest added", player, id);
        CommandSupport.success(ctx, message, true);
        return 1;
    }

    /**
     * No registry lookup happens here: the id goes straight to removeActive and the command
     * reports success with 1.
     */
    private static int handleQuestRemove(CommandContext<class_2168> ctx, class_3222 player, class_2960 id) {
        STExtarsStorage.Quests.removeActive(player, id);

        class_2561 message = questActionLine("quest removed", player, id);
        CommandSupport.success(ctx, message, true);
        return 1;
    }

    /**
     * Rejects ids with no definition, because the reward step needs the QuestDefinition.
     */
    private static int handleQuestComplete(CommandContext<class_2168> ctx, class_3222 player, class_2960 id) {
        QuestDefinition quest = QuestRegistry.INSTANCE.byId(id);
        if (quest == null) {
            CommandSupport.failure(ctx, questActionLine("unknown quest", player, id));
            return 0;
        }

        STExtrasQuestStorage store = ((ISTExtrasQuests) player).stextras$getQuests();
        // Marks the quest completed before the event fires and the reward is granted, so both see
        // it as completed.
        store.markCompleted(id);
        // The event is raised for each completion done by this command, and then the definition's
        // reward is granted.
        STPlayerEvents.fireQuestCompleted(player, id);
        QuestRewardService.grant(player, quest);
        class_2561 message = questActionLine("quest completed", player, id);
        CommandSupport.success(ctx, message, true);
        return 1;
    }

    /**
     * Completes the player's active quests, optionally within one category, and returns how many
     * were completed.
     */
    private static int handleQuestCompleteAll(CommandContext<class_2168> ctx, class_3222 player, QuestCategory category) {
        STExtrasQuestStorage store = ((ISTExtrasQuests) player).stextras$getQuests();
        // With a null category every active id is taken; otherwise only the store's view for that
        // category.
        Collection<class_2960> activeIds = category == null ? store.activeAll() : store.active(category);
        // The loop runs over the list returned by sortIds, in sorted id order, instead of the
        // store's own collection.
        List<class_2960> ids = CommandSupport.sortIds(activeIds);

        int completed = 0;
        int skipped = 0;
        // Each id goes through the same complete, event and reward steps as the single-quest
        // command.
        for (class_2960 id : ids) {
            QuestDefinition quest = QuestRegistry.INSTANCE.byId(id);
            // Ids with no definition, or whose definition belongs to another category, are counted
            // as skipped and left untouched.
            if (quest == null || (category != null && quest.category != category)) {
                skipped++;
                continue;
            }

            store.markCompleted(id);
            STPlayerEvents.fireQuestCompleted(player, id);
            QuestRewardService.grant(player, quest);
            completed++;
        }

        // The store is synced to the player once after the loop and only if it is dirty; the flag
        // is cleared after the sync.
        if (store.isDirty()) {
            store.syncAllTo(player);
            store.clearDirty();
        }

        class_5250 message = class_2561.method_43473()
                .method_10852(CommandText.label("completed active quests"))
                .method_10852(class_2561.method_43470(" "))
                .method_10852(CommandText.player(player))
                .method_10852(class_2561.method_43470(" -> ").method_27692(class_124.field_1063))
                .method_10852(CommandText.number(completed));
        // The category tag uses categoryLabel, so RACE_PRESTIGE shows as "race" here.
        if (category != null) {
            message.method_10852(class_2561.method_43470(" "))
                    .method_10852(CommandText.tag(categoryLabel(category), class_124.field_1075));
        }
        // The skipped tag appears only when at least one id was skipped, such as "skipped 2".
        if (skipped > 0) {
            message.method_10852(class_2561.method_43470(" "))
                    .method_10852(CommandText.tag("skipped " + skipped, class_124.field_1063));
        }
        CommandSupport.success(ctx, message, true);
        // Returns only the completed count, so a run where every id is skipped returns 0 even
        // though a success message is sent.
        return completed;
    }

    /**
     * Clears one repeatable quest's cooldown for the player and then tries to start it again.
     */
    private static int handleRepeatableCooldownReset(CommandContext<class_2168> ctx, class_3222 player, class_2960 id) {
        QuestDefinition quest = QuestRegistry.INSTANCE.byId(id);
        if (quest == null) {
            CommandSupport.failure(ctx, questActionLine("unknown quest", player, id));
            return 0;
        }
        // Quests outside the REPEATABLE category are refused with 0, even though they have a
        // definition.
        if (quest.category != QuestCategory.REPEATABLE) {
            CommandSupport.failure(ctx, questActionLine("not a repeatable quest", player, id));
            return 0;
        }

        STExtrasQuestStorage store = ((ISTExtrasQuests) player).stextras$getQuests();
        // The remaining time is read before the clear so the message can report how much cooldown
        // was removed.
        long remaining = store.cooldownRemaining(id);
        store.clearCooldown(id);
        // Restarting comes after the clear, so the attempt is made with no cooldown left on this
        // id.
        RepeatableQuestService.tryStartRepeatable(player, id);

        // Same sync rule as completing: push to the player only if the store is dirty, then clear
        // the flag.
        if (store.isDirty()) {
            store.syncAllTo(player);
            store.clearDirty();
        }

        class_5250 message = class_2561.method_43473()
                .method_10852(CommandText.label("repeatable cooldown reset"))
                .method_10852(class_2561.method_43470(" "))
                .method_10852(CommandText.player(player))
                .method_10852(class_2561.method_43470(" -> ").method_27692(class_124.field_1063))
                .method_10852(CommandText.namedResource(id));
        // The duration tag is added only if time was left; a quest that was off cooldown gets just
        // the plain message.
        if (remaining > 0L) {
            message.method_10852(class_2561.method_43470(" "))
                    .method_10852(CommandText.tag(CommandSupport.formatDuration(remaining), class_124.field_1075));
        }
        CommandSupport.success(ctx, message, true);
        // Returns 1 whether or not a cooldown was active.
        return 1;
    }

    /**
     * Clears the cooldown of every registered repeatable quest for the player and returns how many
     * of them had time left.
     */
    private static int handleRepeatableCooldownResetAll(CommandContext<class_2168> ctx, class_3222 player) {
        STExtrasQuestStorage store = ((ISTExtrasQuests) player).stextras$getQuests();
        int reset = 0;

        // Iterates the registry's repeatable definitions rather than the player's store, so every
        // repeatable id is cleared.
        for (QuestDefinition quest : QuestRegistry.INSTANCE.byCategory(QuestCategory.REPEATABLE)) {
            // Counting happens before clearing, because after the clear the remaining time no
            // longer shows which ids had a cooldown.
            if (store.cooldownRemaining(quest.id) > 0L) {
                reset++;
            }
            // Clearing is unconditional, so ids with no remaining time are cleared too but not
            // counted.
            store.clearCooldown(quest.id);
        }

        // Repeatables are re-applied once after all clears, not once for each quest.
        RepeatableQuestService.ensureRepeatablesApplied(player);

        if (store.isDirty()) {
            store.syncAllTo(player);
            store.clearDirty();
        }

        class_5250 message = class_2561.method_43473()
                .method_10852(CommandText.label("reset repeatable cooldowns"))
                .method_10852(class_2561.method_43470(" "))
                .method_10852(CommandText.player(player))
                .method_10852(class_2561.method_43470(" -> ").method_27692(class_124.field_1063))
                .method_10852(CommandText.number(reset));
        CommandSupport.success(ctx, message, true);
        // For example, with five repeatables of which two were on cooldown, all five are cleared
        // and the command returns 2.
        return reset;
    }

    /**
     * Shared message shape "<label> <player> -> <named id>", used for success and failure replies
     * of the single-id commands.
     */
    private static class_2561 questActionLine(String label, class_3222 player, class_2960 id) {
        return class_2561.method_43473()
                .method_10852(CommandText.label(label))
                .method_10852(class_2561.method_43470(" "))
                .method_10852(CommandText.player(player))
                .method_10852(class_2561.method_43470(" -> ").method_27692(class_124.field_1063))
                .method_10852(CommandText.namedResource(id));
    }

    /**
     * Suggests every registered quest id; the context is not used.
     */
    private static CompletableFuture<Suggestions> suggestAllQuestIds(
            CommandContext<class_2168> ctx,
            SuggestionsBuilder builder
    ) {
        return CommandSupport.suggestQuestIds(builder, CommandSupport::allQuestIds);
    }

    /**
     * Suggests the caller's current active ids.
     */
    private static CompletableFuture<Suggestions> suggestCurrentQuestIdsForSelf(
            CommandContext<class_2168> ctx,
            SuggestionsBuilder builder
    ) {
        return suggestCurrentQuestIds(CommandSupport.self(ctx), builder);
    }

    /**
     * Resolves the "player" argument while the suggestions are built, so the target's active ids
     * are offered.
     */
    private static CompletableFuture<Suggestions> suggestCurrentQuestIdsForTarget(
            CommandContext<class_2168> ctx,
            SuggestionsBuilder builder
    ) {
        return suggestCurrentQuestIds(CommandSupport.target(ctx, "player"), builder);
    }

    /**
     * The supplier wraps the player's active ids in sortIds, so suggestions appear sorted.
     */
    private static CompletableFuture<Suggestions> suggestCurrentQuestIds(class_3222 player, SuggestionsBuilder builder) {
        return CommandSupport.suggestQuestIds(builder, () -> CommandSupport.sortIds(STExtarsStorage.Quests.active(player)));
    }

    /**
     * Offers only REPEATABLE ids, for the cooldown reset commands.
     */
    private static CompletableFuture<Suggestions> suggestRepeatableQuestIds(
            CommandContext<class_2168> ctx,
            SuggestionsBuilder builder
    ) {
        return CommandSupport.suggestQuestIds(builder, QuestCommands::repeatableQuestIds);
    }

    /**
     * Sorted by method_12836 and then by method_12832 of each id, a two-key order rather than the
     * single string order used by the lists.
     */
    private static List<class_2960> repeatableQuestIds() {
        return QuestRegistry.INSTANCE.byCategory(QuestCategory.REPEATABLE).stream()
                .map(quest -> quest.id)
                .sorted(Comparator.comparing(class_2960::method_12836)
                        .thenComparing(class_2960::method_12832))
                .toList();
    }

    /**
     * Produces the title suffix from the enum name in lowercase, for example " [race_prestige]";
     * null gives an empty string.
     */
    private static String formatCategorySuffix(QuestCategory category) {
        return category == null ? "" : " [" + category.name().toLowerCase() + "]";
    }

    /**
     * Short labels used in the complete-all message; RACE_PRESTIGE maps to "race" rather than its
     * enum name.
     */
    private static String categoryLabel(QuestCategory category) {
        return switch (category) {
            case DAILY -> "daily";
            case WEEKLY -> "weekly";
            case REQUIRED -> "required";
            case REPEATABLE -> "repeatable";
            // The switch expression covers every constant, so adding a new QuestCategory without a
            // case here stops the code from compiling.
            case RACE_PRESTIGE -> "race";
        };
    }

    /**
     * Selects which of the player's ids handlePlayerQuestList starts from: active plus completed,
     * active only, or completed only.
     */
    private enum QuestListMode {
        ALL,
        ACTIVE,
        COMPLETED
    }

    /**
     * Bundles the command context with the category chosen by the literal, so one executor lambda
     * can serve every category literal.
     */
    private record CategoryExecution(CommandContext<class_2168> ctx, QuestCategory category) {
    }

    /**
     * Callback the category helpers invoke when a category literal runs; its int is passed back as
     * the command result.
     */
    @FunctionalInterface
    private interface CategoryExecutor {
        int execute(CategoryExecution execution);
    }

    /**
     * Self-typed generic so the same helper extends both literal and required-argument nodes and
     * hands back the caller's own builder type.
     */
    private static <T extends ArgumentBuilder<class_2168, T>> T addCategoryLiterals(
            T builder,
            CategoryExecutor executor
    ) {
        // Each literal builds a new CategoryExecution with its fixed category and passes it to the
        // shared executor.
        builder.then(class_2170.method_9247("daily")
                .executes(ctx -> executor.execute(new CategoryExecution(ctx, QuestCategory.DAILY))));
        builder.then(class_2170.method_9247("weekly")
                .executes(ctx -> executor.execute(new CategoryExecution(ctx, QuestCategory.WEEKLY))));
        builder.then(class_2170.method_9247("required")
                .executes(ctx -> executor.execute(new CategoryExecution(ctx, QuestCategory.REQUIRED))));
        builder.then(class_2170.method_9247("repeatable")
                .executes(ctx -> executor.execute(new CategoryExecution(ctx, QuestCategory.REPEATABLE))));
        // The literal is hyphenated, while the manage helper adds a shorter alias for the same
        // category.
        builder.then(class_2170.method_9247("race-prestige")
                .executes(ctx -> executor.execute(new CategoryExecution(ctx, QuestCategory.RACE_PRESTIGE))));
        return builder;
    }

    // Same literals as addCategoryLiterals plus the short "race" alias.
    private static <T extends ArgumentBuilder<class_2168, T>> T addManageCategoryLiterals(
            T builder,
            CategoryExecutor executor
    ) {
        // The standard literals are attached first, and then the extra alias on the same builder.
        addCategoryLiterals(builder, executor);
        // Both "race-prestige" and "race" run the executor with RACE_PRESTIGE, so they give the
        // same result.
        builder.then(class_2170.method_9247("race")
                .executes(ctx -> executor.execute(new CategoryExecution(ctx, QuestCategory.RACE_PRESTIGE))));
        return builder;
    }

    /**
     * Private constructor: the class only serves its static builders and handlers.
     */
    private QuestCommands() {
    }
}
