/*
 * Runs the /stextras quests and /stextras player commands against a fresh host and checks return
 * values, chat output, stored quest state and fired events. Each test instance starts a host with
 * four quests (daily hunt, required cook, repeatable wheat, race-prestige predator) and joins a
 * second player, Bob, who has no operator rights. h.run and bob() execute commands and return the
 * command result, which is 0 when a command fails. h.take() returns and clears the chat gathered
 * so far, so most assertions read the output of just the previous command. Quest-completed and
 * skill-lock events are recorded as plain strings for later comparison.
 */
package org.dorlanor.stextras.command;

import static org.dorlanor.stextras.TestHost.id;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.suggestion.Suggestion;

import io.github.manasmods.tensura.storage.TensuraStorages;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.class_1802;
import net.minecraft.class_2168;
import net.minecraft.class_3222;

import org.dorlanor.stextras.TestHost;
import org.dorlanor.stextras.event.STPlayerEvents;
import org.dorlanor.stextras.storage.STExtarsStorage;
import org.junit.jupiter.api.Test;

/** The /stextras quests and player commands, typed as a player on the launcher's server. */
class QuestCommandsTest {
    /**
     * Static, because the listeners are registered only once per class load. It is cleared in each
     * instance initialiser so that every test starts empty.
     */
    static final List<String> EVENTS = new ArrayList<>();
    static final String UNKNOWN = "Unknown or incomplete command";

    static {
        // Each entry is the player's name and the quest id, plus the new lock state for lock
        // events, for example "Player stextras:hunt".
        STPlayerEvents.QUEST_COMPLETED.register((p, id) -> EVENTS.add(p.method_5477().getString() + " " + id));
        STPlayerEvents.SKILL_LOCK_CHANGED.register((p, id, locked) -> EVENTS.add(p.method_5477().getString() + " " + id + " " + locked));
    }

    /**
     * The hunt quest's reward includes a command that activates cook for Player, so completing
     * hunt in the tests below also makes cook active. Cook requires prestige 1 and wheat has a
     * 3600-second cooldown.
     */
    final TestHost h = TestHost.start(
            TestHost.quest("hunt", "DAILY", "KILL", "\"types\":[\"minecraft:zombie\"],\"amount\":3,\"rewards\":{\"xp\":50,\"re\":100,"
                    + "\"items\":[{\"id\":\"minecraft:bread\",\"count\":4}],\"commands\":[\"stextras quests manage add player Player stextras:cook\"]}"),
            TestHost.quest("cook", "REQUIRED", "COOK", "\"types\":[\"minecraft:cooked_beef\"],\"amount\":16,\"prestige\":1"),
            TestHost.quest("wheat", "REPEATABLE", "FARM", "\"types\":[\"minecraft:wheat\"],\"amount\":32,\"cooldown\":3600"),
            TestHost.quest("predator", "RACE_PRESTIGE", "MASTER", "\"types\":[\"tensura:predator\"],\"race_id\":\"tensura:slime\""));
    final class_3222 bob = new class_3222(h.server, h.server.method_30002(), new GameProfile(UUID.randomUUID(), "Bob"));

    {
        // Bob joins before the events are cleared, so anything fired while he joins is not
        // counted.
        h.server.method_3760().placeNewPlayer(bob);
        EVENTS.clear();
    }

    /**
     * Runs a command with Bob's command source and returns its result, 0 on failure.
     */
    int bob(String command) {
        return h.server.method_3734().method_44252(bob.method_5671(), command);
    }

    /**
     * Parses the input as the main player and returns only the suggestion texts, in the order the
     * dispatcher gives them.
     */
    List<String> suggest(String input) {
        CommandDispatcher<class_2168> d = h.server.method_3734().method_9235();
        return d.getCompletionSuggestions(d.parse(input, h.player.method_5671())).join().getList().stream().map(Suggestion::getText).toList();
    }

    @Test
    void catalogListsAllOrOneCategory() {
        assertEquals(4, h.run("stextras quests catalog list"));
        // Catalog rows are sorted by id and start out [idle]. The count is shown as [0/amount]
        // except for the master quest, which has none. Prestige is shown as [p1]. The command
        // returns the number of rows.
        assertEquals("""
                [Player] == quest catalog ==
                [Player] count: 4
                [Player] cook [idle] cook -> minecraft:cooked_beef [0/16] [p1] (stextras:cook)
                [Player] hunt [idle] kill -> minecraft:zombie [0/3] (stextras:hunt)
                [Player] predator [idle] master -> tensura:predator (stextras:predator)
                [Player] wheat [idle] farm -> minecraft:wheat [0/32] (stextras:wheat)""", h.take());
        // The category argument is written with a hyphen but shown with an underscore in the
        // header.
        assertEquals(1, h.run("stextras quests catalog list race-prestige"));
        assertEquals("[Player] == quest catalog [race_prestige] ==\n[Player] count: 1\n"
                + "[Player] predator [idle] master -> tensura:predator (stextras:predator)", h.take());
        // An empty category returns 0 and prints the "no quests found" line.
        assertEquals(0, h.run("stextras quests catalog list weekly"));
        assertEquals("[Player] == quest catalog [weekly] ==\n[Player] count: 0\n[Player] no quests found", h.take());
    }

    @Test
    void summaryForSelfAndAnotherPlayer() {
        h.store().addActive(id("hunt"));
        h.store().markCompleted(id("predator"));
        assertEquals(1, h.run("stextras quests summary"));
        // Active is 2 because wheat is already active when the host starts, in addition to hunt.
        // In each category line the first number is active quests and the second is completed
        // ones, so predator gives race prestige 0 / 1.
        assertEquals("""
                [Player] == quest summary ==
                [Player] player: Player
                [Player] active: 2
                [Player] completed: 1
                [Player] completed races: 0
                [Player] daily: 1 / 0
                [Player] weekly: 0 / 0
                [Player] required: 0 / 0
                [Player] repeatable: 1 / 0
                [Player] race prestige: 0 / 1""", h.take());
        assertEquals(1, h.run("stextras quests summary Bob"));
        assertTrue(h.take().contains("[Player] player: Bob\n[Player] active: 0\n[Player] completed: 0"));
    }

    @Test
    void listShowsModesCategoriesAndAnotherPlayer() {
        h.store().addActive(id("hunt"));
        for (int i = 0; i < 3; i++) {
            // Three zombie kills meet hunt's amount of 3 and complete it. Its reward command then
            // makes cook active, which is why cook shows as [active] with the progress set below.
            TestHost.kill(h.player, h.mob("zombie"));
        }
        h.store().setProgress(id("cook"), 1);
        h.store().markCompleted(id("predator"));
        // Throws away the chat produced by the kills and rewards, so the next take holds only the
        // list output.
        h.take();
        // The word after "list" picks the mode, and the header repeats it in brackets.
        assertEquals(4, h.run("stextras quests list all"));
        assertEquals("""
                [Player] == player quests for Player [all] ==
                [Player] count: 4
                [Player] cook [active] cook -> minecraft:cooked_beef [1/16] [p1] (stextras:cook)
                [Player] hunt [completed] kill -> minecraft:zombie [3/3] (stextras:hunt)
                [Player] predator [completed] master -> tensura:predator (stextras:predator)
                [Player] wheat [active] farm -> minecraft:wheat [0/32] (stextras:wheat)""", h.take());
        assertEquals(2, h.run("stextras quests list completed"));
        assertTrue(h.take().contains("count: 2\n[Player] hunt [completed]"));
        assertEquals(1, h.run("stextras quests list active required"));
        assertTrue(h.take().startsWith("[Player] == player quests for Player [active] [required] ==\n[Player] count: 1\n[Player] cook"));
        // Bob's quests are changed through the storage directly. The list command then names him
        // before the category filter.
        STExtarsStorage.Quests.addActive(bob, id("wheat"));
        assertEquals(1, h.run("stextras quests list active Bob repeatable"));
        assertTrue(h.take().startsWith("[Player] == player quests for Bob [active] [repeatable] ==\n[Player] count: 1\n[Player] wheat [active]"));
    }

    @Test
    void addAndRemoveChangeTheActiveQuests() {
        // Without a "player" argument, manage commands act on the player who runs them.
        assertEquals(1, h.run("stextras quests manage add stextras:hunt"));
        assertEquals("[Player] quest added Player -> hunt (stextras:hunt)", h.take());
        assertEquals(1, h.run("stextras quests manage add player Bob stextras:cook"));
        h.take();
        assertTrue(STExtarsStorage.Quests.active(bob).contains(id("cook")));
        assertTrue(h.store().activeAll().contains(id("hunt")));
        assertEquals(1, h.run("stextras quests manage remove stextras:hunt"));
        assertEquals("[Player] quest removed Player -> hunt (stextras:hunt)", h.take());
        assertEquals(1, h.run("stextras quests manage remove player Bob stextras:cook"));
        assertEquals(List.of(id("wheat")), List.copyOf(h.store().activeAll())); // active since the join
        assertTrue(STExtarsStorage.Quests.active(bob).isEmpty());
    }

    @Test
    void completeRecordsFiresAndGrantsTheRewards() {
        // Sets the reset count that scales the RE reward granted below.
        TensuraStorages.getPlayerDataFrom(h.player).setResetCounter(2);
        h.store().addActive(id("hunt"));
        assertEquals(1, h.run("stextras quests manage complete stextras:hunt"));
        assertTrue(h.take().endsWith("[Player] quest completed Player -> hunt (stextras:hunt)"));
        assertTrue(h.store().completedAll().contains(id("hunt")));
        assertEquals(List.of("Player stextras:hunt"), EVENTS);
        assertEquals(4, h.player.method_31548().method_18861(class_1802.BREAD));
        assertEquals(50, h.player.totalExperience);
        assertEquals(120, STExtarsStorage.Player.getReincarnationEssence(h.player)); // 100 + 10% per reset
        assertEquals(List.of(id("cook"), id("wheat")), List.copyOf(h.store().activeAll())); // cook: the reward command
    }

    @Test
    void completeAllCountsCompletedAndSkippedThenSyncsOnce() {
        h.store().addActive(id("hunt"));
        // A quest id with no definition can still be active; the bulk command counts it as
        // skipped.
        h.store().addActive(id("gone")); // no definition
        h.store().addActive(id("predator"));
        // Only hunt is DAILY, so this completes 1. The active undefined id is reported as skipped,
        // while predator, which is not daily, is left alone and not counted.
        assertEquals(1, h.run("stextras quests manage complete all daily"));
        assertTrue(h.take().endsWith("[Player] completed active quests Player -> 1 [daily] [skipped 1]"));
        assertEquals(1, h.run("stextras quests manage complete all race"));
        // After predator is completed by the race filter, the unfiltered run completes cook
        // (activated by hunt's reward) and wheat. It still skips the undefined id.
        assertEquals(2, h.run("stextras quests manage complete all"));
        assertTrue(h.take().endsWith("[Player] completed active quests Player -> 2 [skipped 1]"));
        assertEquals(List.of("Player stextras:hunt", "Player stextras:predator", "Player stextras:cook", "Player stextras:wheat"), EVENTS);
        // After the bulk run the server store is no longer dirty, and the client store matches it.
        // This shows one sync was sent after all the completions.
        assertFalse(h.store().isDirty());
        var client = TestHost.clientStore();
        assertEquals(List.copyOf(h.store().completedAll()), List.copyOf(client.completedAll()));
        // The undefined id is never completed, so it is the only active quest left on the client.
        assertEquals(List.of(id("gone")), List.copyOf(client.activeAll()));
        STExtarsStorage.Quests.addActive(bob, id("cook"));
        assertEquals(1, h.run("stextras quests manage complete player Bob all"));
        // Bob has no permission for manage, so his own run of the command fails.
        assertEquals(0, bob("stextras quests manage complete all"));
    }

    @Test
    void cooldownResetReportsTheTimeLeftAndRestarts() {
        // Completing the repeatable wheat quest starts its full 3600-second cooldown.
        h.run("stextras quests manage complete stextras:wheat");
        assertEquals(3600, h.store().cooldownRemaining(id("wheat")));
        h.take();
        // Reset reports the time that was left, formatted from 3600 s as 1h 0m 0s. It clears the
        // cooldown and makes wheat active again.
        assertEquals(1, h.run("stextras quests manage cooldown reset stextras:wheat"));
        assertEquals("[Player] repeatable cooldown reset Player -> wheat (stextras:wheat) [1h 0m 0s]", h.take());
        assertEquals(0, h.store().cooldownRemaining(id("wheat")));
        assertTrue(h.store().activeAll().contains(id("wheat")));
        h.run("stextras quests manage complete stextras:wheat");
        assertEquals(1, h.run("stextras quests manage cooldown reset all"));
        assertTrue(h.store().activeAll().contains(id("wheat")));
        // Resetting a quest that is not repeatable fails and changes nothing.
        assertEquals(0, h.run("stextras quests manage cooldown reset stextras:hunt"));
        assertTrue(h.take().endsWith("[Player] not a repeatable quest Player -> hunt (stextras:hunt)"));
        assertEquals(1, h.run("stextras quests manage cooldown reset player Bob stextras:wheat"));
        assertTrue(STExtarsStorage.Quests.active(bob).contains(id("wheat")));
    }

    @Test
    void manageNeedsPermissionTwo() {
        // Bob lacks the permission the manage branch requires, so the dispatcher does not see the
        // branch and reports the generic unknown-command error instead of a permission message.
        assertEquals(0, bob("stextras quests manage add stextras:hunt"));
        assertTrue(h.take().startsWith("[Bob] " + UNKNOWN));
        assertTrue(STExtarsStorage.Quests.active(bob).isEmpty());
        assertEquals(1, bob("stextras quests summary"));
        assertTrue(h.take().contains("[Bob] player: Bob"));
    }

    @Test
    void suggestionsCompleteTheIdArguments() {
        h.store().addActive(id("hunt"));
        STExtarsStorage.Quests.addActive(bob, id("cook"));
        // Add suggests every catalog id, whoever is targeted.
        assertEquals(List.of("stextras:cook", "stextras:hunt", "stextras:predator", "stextras:wheat"),
                suggest("stextras quests manage add stextras:"));
        // Partial input is matched against the path of each id, and the full id is suggested.
        assertEquals(List.of("stextras:predator"), suggest("stextras quests manage add player Bob pre"));
        // Complete suggests only the target's active quests, here hunt and wheat.
        assertEquals(List.of("stextras:hunt", "stextras:wheat"), suggest("stextras quests manage complete stextras:"));
        // Remove for Bob uses Bob's active quests, not the sender's.
        assertEquals(List.of("stextras:cook"), suggest("stextras quests manage remove player Bob stextras:"));
        // Cooldown reset suggests only repeatable quests.
        assertEquals(List.of("stextras:wheat"), suggest("stextras quests manage cooldown reset stextras:"));
    }

    @Test
    void playerLocksOwnSkillsAndAdminLocksAnothers() {
        assertEquals(1, h.run("stextras player lock tensura:predator"));
        assertEquals("[Player] skill locked Player -> tensura:predator", h.take());
        assertEquals(List.of(id("tensura:predator")), STExtarsStorage.Player.getLockedSkills(h.player));
        // Naming another player stores an admin lock on that player, kept separately from the
        // player's own locks.
        assertEquals(1, h.run("stextras player lock Bob tensura:great_sage"));
        assertEquals(List.of(id("tensura:great_sage")), STExtarsStorage.Player.getAdminLockedSkills(bob));
        assertEquals(1, h.run("stextras player unlock tensura:predator"));
        assertTrue(STExtarsStorage.Player.getLockedSkills(h.player).isEmpty());
        assertEquals(List.of("Player tensura:predator true", "Bob tensura:great_sage true", "Player tensura:predator false"), EVENTS);
        // Locking one's own skill works without operator rights.
        assertEquals(1, bob("stextras player lock tensura:raphael"));
        h.take();
        assertEquals(0, h.run("stextras player lock tensura:nope"));
        assertEquals("[Player] unknown skill Player -> tensura:nope", h.take());
        // Bob cannot undo an admin lock placed on him, so the command fails and the lock stays in
        // place.
        assertEquals(0, bob("stextras player unlock Bob tensura:great_sage"));
        assertFalse(h.take().contains("unlocked"));
        assertEquals(List.of(id("tensura:great_sage")), STExtarsStorage.Player.getAdminLockedSkills(bob));
    }

    @Test
    void errorPathsFailWithNothingChanged() {
        for (String c : List.of("add", "complete", "cooldown reset")) {
            // Each of these fails with the same unknown-quest message when the id has no
            // definition.
            assertEquals(0, h.run("stextras quests manage " + c + " stextras:nope"));
            assertEquals("[Player] unknown quest Player -> stextras:nope", h.take());
        }
        for (String c : List.of("catalog list bogus", "manage complete all bogus")) {
            // A category that does not parse makes the whole command unknown, so it returns 0.
            assertEquals(0, h.run("stextras quests " + c));
            assertTrue(h.take().startsWith("[Player] " + UNKNOWN), c);
        }
        for (String c : List.of("summary Player", "list all Player")) {
            // Without permission Bob cannot name another player for summary or list, and the form
            // with a name is unknown to him.
            assertEquals(0, bob("stextras quests " + c));
            assertTrue(h.take().startsWith("[Bob] " + UNKNOWN), c);
        }
        // After all the failures only the startup wheat quest is active, and nothing was completed
        // or fired.
        assertEquals(List.of(id("wheat")), List.copyOf(h.store().activeAll()));
        assertTrue(h.store().completedAll().isEmpty() && EVENTS.isEmpty());
    }
}
