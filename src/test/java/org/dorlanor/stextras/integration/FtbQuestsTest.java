/*
 * Tests the mod's FTB Quests task and reward types: registration, completion when each event
 * fires, team-aware checks on login, parsing of configured ids, nested completions and reward
 * effects. file() puts a new ServerQuestFile into the static INSTANCE that task() and reward() use
 * for ids and quests, so each test calls it before building any. clear() drops that instance and
 * the static list of received reward notifications so no test sees another's.
 */
package org.dorlanor.stextras.integration;

import static org.dorlanor.stextras.TestHost.id;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.mojang.authlib.GameProfile;

import dev.architectury.event.events.common.PlayerEvent;
import dev.ftb.mods.ftbquests.net.NotifyRewardMessage;
import dev.ftb.mods.ftbquests.quest.Quest;
import dev.ftb.mods.ftbquests.quest.ServerQuestFile;
import dev.ftb.mods.ftbquests.quest.TeamData;
import dev.ftb.mods.ftbquests.quest.reward.Reward;
import dev.ftb.mods.ftbquests.quest.reward.RewardType;
import dev.ftb.mods.ftbquests.quest.reward.RewardTypes;
import dev.ftb.mods.ftbquests.quest.task.Task;
import dev.ftb.mods.ftbquests.quest.task.TaskType;
import dev.ftb.mods.ftbquests.quest.task.TaskTypes;

import io.github.manasmods.tensura.menu.ReincarnationMenu;
import io.github.manasmods.tensura.registry.race.TensuraRaces;
import io.github.manasmods.tensura.storage.TensuraStorages;

import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import net.minecraft.class_2487;
import net.minecraft.class_3222;
import net.minecraft.class_9129;

import org.dorlanor.stextras.TestHost;
import org.dorlanor.stextras.event.STPlayerEvents;
import org.dorlanor.stextras.integration.FTB.Quests.STExtrasRewardTypes;
import org.dorlanor.stextras.integration.FTB.Quests.STExtrasTaskTypes;
import org.dorlanor.stextras.integration.FTB.Quests.task.STExtrasQuestCompleteTask;
import org.dorlanor.stextras.quest.definition.QuestCategory;
import org.dorlanor.stextras.storage.STExtarsStorage.Player;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class FtbQuestsTest {
    static final Path GAME = TestHost.GAME_DIR; // boots the mod first
    /**
     * A blank configured id makes a task match any id, while an unparsable one matches none, as
     * the "101010" check below shows.
     */
    static final String ANY = " ", BAD = "Not An Id!";

    @AfterEach
    void clear() {
        ServerQuestFile.INSTANCE = null;
        NotifyRewardMessage.RECEIVED.clear();
    }

    static ServerQuestFile file() {
        return ServerQuestFile.INSTANCE = new ServerQuestFile();
    }

    /** A task in a quest of its own, its skill/quest/race id and team_aware set through its data. */
    static <T extends Task> T task(T t, String configured, boolean teamAware) {
        class_2487 tag = new class_2487();
        // The same value goes under all three keys, so one helper configures any of the task types
        // whatever key it reads.
        List.of("skill_id", "quest_id", "race_id").forEach(k -> tag.method_10582(k, configured));
        tag.method_10556("team_aware", teamAware);
        t.readData(tag, null);
        return t.getQuest().addTask(t);
    }

    static Task task(TaskType type, String configured, boolean teamAware) {
        // Every task gets a fresh id and a quest of its own in the current file.
        return task(type.createTask(ServerQuestFile.INSTANCE.newID(), ServerQuestFile.INSTANCE.addQuest()), configured, teamAware);
    }

    /** 1 for each task completed for the player's team, else 0. */
    static String done(class_3222 p, Task... tasks) {
        StringBuilder s = new StringBuilder();
        // One character per task in argument order, e.g. "101010" when only the first, third and
        // fifth are completed.
        for (Task t : tasks) s.append(TeamData.get(p).isCompleted(t) ? 1 : 0);
        return s.toString();
    }

    static Reward reward(RewardType type) {
        Quest q = ServerQuestFile.INSTANCE.addQuest();
        return q.addReward(type.createReward(ServerQuestFile.INSTANCE.newID(), q));
    }

    @Test
    void typesAreRegisteredWithIconsAndNames() {
        // The first six names are task types and the last three reward types; a name in neither
        // would throw at the reward lookup.
        for (String name : List.of("prestige", "reach_prestige_level", "reach_soul_grade", "race_prestige", "lock_skill",
                "stextras_quest_complete", "reincarnation_essence", "soul_grade_points", "required_quest_reroll")) {
            TaskType task = TaskTypes.TYPES.get(id("stextras:" + name));
            RewardType reward = RewardTypes.TYPES.get(id("stextras:" + name));
            String title = task != null ? task.getDisplayName().getString() : reward.getDisplayName().getString();
            // A display name equal to its raw translation key would mean no translation was found.
            assertNotEquals((task != null ? "ftbquests.task.stextras." : "ftbquests.reward.stextras.") + name, title);
            assertNotEquals("", (task != null ? task.getIcon() : reward.getIcon()).toString(), name);
            // The factory must build objects that report that same type, even with a null quest.
            if (task != null) assertSame(task, task.createTask(1, null).getType());
            else assertSame(reward, reward.createReward(1, null).getType());
        }
    }

    @Test
    void eachTaskCompletesWhenItsEventFires() {
        TestHost h = TestHost.start(TestHost.quest("slime_trial", "RACE_PRESTIGE", "MASTER",
                "\"race_id\":\"tensura:slime\",\"types\":[\"tensura:predator\"]"));
        file();
        Task[] tasks = {task(STExtrasTaskTypes.PRESTIGE, ANY, true),
                task(STExtrasTaskTypes.REACH_PRESTIGE_LEVEL, ANY, true), task(STExtrasTaskTypes.REACH_SOUL_GRADE, ANY, true),
                task(STExtrasTaskTypes.LOCK_SKILL, "tensura:predator", true),
                task(STExtrasTaskTypes.STEXTRAS_QUEST_COMPLETE, "stextras:slime_trial", true),
                task(STExtrasTaskTypes.RACE_PRESTIGE, "tensura:slime", true)};
        // Five actions for six tasks: the last one completes two. So before action i exactly the
        // first i tasks are done, and the check before the last action expects "111100".
        List<Runnable> actions = List.of(() -> STPlayerEvents.firePrestige(h.player),
                () -> ReincarnationMenu.resetCharacter(h.player, TensuraRaces.SLIME.get(), false),
                () -> Player.setSoulGrade(h.player, 10),
                () -> h.run("stextras player lock tensura:predator"),
                // the race's only quest: completes it and then the race prestige
                () -> h.run("stextras quests manage complete stextras:slime_trial"));
        // The check runs before each action, so a task completed early by the wrong event fails
        // it.
        for (int i = 0; i < actions.size(); i++) {
            assertEquals("1".repeat(i) + "0".repeat(6 - i), done(h.player, tasks));
            actions.get(i).run();
        }
        assertEquals("111111", done(h.player, tasks));
    }

    @Test
    void teamAwareTasksCountOnlineMembersOnLogin() {
        TestHost h = TestHost.start();
        // The mate gets 10 soul grade points before the file exists and before joining the team,
        // so only the login check can complete the team-aware task.
        class_3222 mate = new class_3222(h.server, h.server.method_30002(), new GameProfile(UUID.randomUUID(), "Mate"));
        h.server.method_3760().placeNewPlayer(mate);
        Player.setSoulGrade(mate, 10);
        file();
        TeamData.get(h.player).addMember(mate);
        Task aware = task(STExtrasTaskTypes.REACH_SOUL_GRADE, ANY, true), alone = task(STExtrasTaskTypes.REACH_SOUL_GRADE, ANY, false);
        // On login the team-aware task counts the online mate's grade and completes; the other
        // looks only at the player, whose grade is still 0.
        PlayerEvent.PLAYER_JOIN.invoker().join(h.player);
        assertEquals("10", done(h.player, aware, alone));
        // Raising the player's own grade completes the solo task too.
        Player.setSoulGrade(h.player, 10);
        assertEquals("11", done(h.player, aware, alone));
    }

    @Test
    void blankUnparsableAndNestedConfiguredIds() {
        TestHost h = TestHost.start();
        file();
        Task[] tasks = {task(STExtrasTaskTypes.LOCK_SKILL, ANY, true), task(STExtrasTaskTypes.LOCK_SKILL, BAD, true),
                task(STExtrasTaskTypes.STEXTRAS_QUEST_COMPLETE, ANY, true), task(STExtrasTaskTypes.STEXTRAS_QUEST_COMPLETE, BAD, true),
                task(STExtrasTaskTypes.RACE_PRESTIGE, ANY, true), task(STExtrasTaskTypes.RACE_PRESTIGE, BAD, true)};
        h.run("stextras player lock tensura:predator");
        // Completion events are fired directly with ids no quest has; only the blank-id tasks
        // accept them.
        STPlayerEvents.fireQuestCompleted(h.player, id("stextras:any"));
        STPlayerEvents.fireRacePrestigeCompleted(h.player, id("tensura:slime"));
        assertEquals("101010", done(h.player, tasks));

        // an inner quest completion while the outer one is being submitted (e.g. by a reward)
        file();
        // Its canSubmit fires the inner quest's completion while the outer task is itself being
        // submitted.
        Task outer = task(new STExtrasQuestCompleteTask(ServerQuestFile.INSTANCE.newID(), ServerQuestFile.INSTANCE.addQuest()) {
            @Override
            public boolean canSubmit(TeamData teamData, class_3222 player) {
                STPlayerEvents.fireQuestCompleted(player, id("stextras:inner"));
                return super.canSubmit(teamData, player);
            }
        }, "stextras:outer", true);
        Task inner = task(STExtrasTaskTypes.STEXTRAS_QUEST_COMPLETE, "stextras:inner", true);
        STPlayerEvents.fireQuestCompleted(h.player, id("stextras:outer"));
        // Both end completed, so a completion raised during another task's submission is not lost
        // and does not block the outer one.
        assertEquals("11", done(h.player, outer, inner));
    }

    @Test
    void rewardsRaiseValuesRerollAndNotify() {
        String kill = "\"types\":[\"minecraft:zombie\"]";
        TestHost h = TestHost.start(TestHost.quest("req0", "REQUIRED", "KILL", "\"prestige\":0," + kill),
                TestHost.quest("req1", "REQUIRED", "KILL", "\"prestige\":1," + kill));
        file();
        // req0 starts active; req1 is the required quest whose prestige is 1.
        h.store().addActive(id("stextras:req0"));
        Player.setReincarnationEssence(h.player, 5);
        // With true a notification is sent; essence goes from 5 to 105, the "+100" seen in its
        // text.
        reward(STExtrasRewardTypes.REINCARNATION_ESSENCE).claim(h.player, true);
        // With false, soul grade rises from 0 to 1 and nothing is notified.
        reward(STExtrasRewardTypes.SOUL_GRADE_POINTS).claim(h.player, false);
        TensuraStorages.getPlayerDataFrom(h.player).setResetCounter(1);
        // With the reset counter at 1 the reroll swaps req0 for req1, on the server and in the
        // client copy.
        reward(STExtrasRewardTypes.REQUIRED_QUEST_REROLL).claim(h.player, true);
        assertEquals(List.of(105, 1), List.of(Player.getReincarnationEssence(h.player), Player.getSoulGrade(h.player)));
        assertEquals(List.of(id("stextras:req1")), List.copyOf(h.store().active(QuestCategory.REQUIRED)));
        assertEquals(List.of(id("stextras:req1")), List.copyOf(TestHost.clientStore().active(QuestCategory.REQUIRED)));
        assertEquals(List.of("Reincarnation Essence: +100", "Reroll Required Quests"),
                NotifyRewardMessage.RECEIVED.stream().map(m -> m.text().getString()).toList());

        // Once removed from the player list the player still gets the reward, but no notification
        // arrives, so RECEIVED stays at 2.
        h.server.method_3760().remove(h.player);
        reward(STExtrasRewardTypes.SOUL_GRADE_POINTS).claim(h.player, true);
        assertEquals(2, Player.getSoulGrade(h.player));
        assertEquals(2, NotifyRewardMessage.RECEIVED.size());
    }

    @Test
    void negativeAmountsAreClamped() {
        TestHost h = TestHost.start();
        file();
        Reward fromData = reward(STExtrasRewardTypes.REINCARNATION_ESSENCE), fromNet = reward(STExtrasRewardTypes.SOUL_GRADE_POINTS);
        class_2487 tag = new class_2487();
        tag.method_10569("amount", -5);
        fromData.readData(tag, null);
        // The buffer is filled in the order readNetData reads it: a boolean, then the amount as a
        // VarInt.
        class_9129 buf = new class_9129();
        buf.method_52964(false);
        buf.method_10804(-5);
        fromNet.readNetData(buf);
        fromData.claim(h.player, false);
        fromNet.claim(h.player, false);
        // Both -5 amounts were clamped to 0 when read, so claiming leaves both values at 0.
        assertEquals(List.of(0, 0), List.of(Player.getReincarnationEssence(h.player), Player.getSoulGrade(h.player)));
    }
}
