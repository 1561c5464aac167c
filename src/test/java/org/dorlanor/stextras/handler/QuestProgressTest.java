/*
 * Drives the quest handler through the game's own events against a booted test host and checks the
 * progress, completion, rewards and syncing that result. Each test first calls start to build a
 * host with the given quest definitions and its player, activates quests with add, fires events
 * and reads progress back through the host's store. Listeners registered once in the static block
 * record quest and race completions into FIRED, which is cleared before each test. The shared
 * prestige config is mutated by several tests, so its four flags are saved before and restored
 * after every test.
 */
package org.dorlanor.stextras.handler;

import static org.dorlanor.stextras.TestHost.id;
import static org.dorlanor.stextras.TestHost.kill;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.architectury.event.events.common.BlockEvent;
import dev.architectury.event.events.common.EntityEvent;

import io.github.manasmods.manascore.race.api.ManasRace;
import io.github.manasmods.manascore.race.api.RaceAPI;
import io.github.manasmods.manascore.skill.api.ManasSkill;
import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.manascore.skill.api.SkillAPI;
import io.github.manasmods.tensura.ability.TensuraSkillInstance;
import io.github.manasmods.tensura.ability.magic.Element;
import io.github.manasmods.tensura.ability.magic.spiritual.SpiritualMagic.SpiritLevel;
import io.github.manasmods.tensura.event.TensuraEntityEvents;
import io.github.manasmods.tensura.event.TensuraSkillEvents;
import io.github.manasmods.tensura.event.TensuraSpiritEvents;
import io.github.manasmods.tensura.menu.ReincarnationMenu;
import io.github.manasmods.tensura.registry.race.TensuraRaces;
import io.github.manasmods.tensura.registry.skill.TensuraSkills;
import io.github.manasmods.tensura.registry.skill.UniqueSkills;
import io.github.manasmods.tensura.storage.TensuraStorages;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.class_1282;
import net.minecraft.class_1296;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1887;
import net.minecraft.class_1893;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2680;
import net.minecraft.class_2741;
import net.minecraft.class_3222;
import net.minecraft.class_3468;
import net.minecraft.class_5321;
import net.minecraft.class_6880;
import net.minecraft.class_8110;
import net.minecraft.class_8111;
import net.minecraft.class_9304;
import net.minecraft.class_9334;

import org.dorlanor.stextras.TestHost;
import org.dorlanor.stextras.config.STPrestigeConfig;
import org.dorlanor.stextras.event.STPlayerEvents;
import org.dorlanor.stextras.integration.FTB.Quests.reward.RequiredQuestRerollReward;
import org.dorlanor.stextras.net.S2C.STExtrasBossKillsSync;
import org.dorlanor.stextras.quest.definition.QuestCategory;
import org.dorlanor.stextras.storage.player.ISTExtrasPlayer;
import org.dorlanor.stextras.storage.quest.STExtrasQuestStorage;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Quest progress from the host's events, completion, rewards and the assignment rules. */
class QuestProgressTest {
    /**
     * JSON fragment that limits a quest to zombies; tests append amounts and other keys after a
     * comma.
     */
    static final String Z = "\"types\":[\"minecraft:zombie\"]";
    /**
     * Static because the listeners are registered once per class; entries read "quest <id>" or
     * "race <id>" in firing order.
     */
    static final List<String> FIRED = new ArrayList<>();
    static final STPrestigeConfig CFG;

    static {
        Objects.requireNonNull(TestHost.GAME_DIR); // boots the mods, so the config is the registered one
        // The same config object the handler reads, so writing its fields here changes handler
        // behaviour immediately.
        CFG = HandlePrestigeListeners.CONFIG_PRESTIGE;
        STPlayerEvents.QUEST_COMPLETED.register((player, quest) -> FIRED.add("quest " + quest));
        STPlayerEvents.RACE_PRESTIGE_COMPLETED.register((player, race) -> FIRED.add("race " + race));
    }

    /**
     * Set by start; every helper that touches h or p needs start to have run first.
     */
    TestHost h;
    class_3222 p;
    boolean[] saved;

    @BeforeEach
    void save() {
        // The index order here must match the reads in restore, or flags are swapped back into the
        // wrong fields.
        saved = new boolean[]{CFG.killOwnedEntities, CFG.questPriority, CFG.questsUseSmallCaps, CFG.ImmediateRaceQuests};
        FIRED.clear();
    }

    @AfterEach
    void restore() {
        CFG.killOwnedEntities = saved[0];
        CFG.questPriority = saved[1];
        CFG.questsUseSmallCaps = saved[2];
        CFG.ImmediateRaceQuests = saved[3];
    }

    void start(String... quests) {
        h = TestHost.start(quests);
        p = h.player;
    }

    static String q(String name, String category, String creator, String extra) {
        return TestHost.quest(name, category, creator, extra);
    }

    void add(String... names) {
        for (String n : names) h.store().addActive(id(n));
    }

    int prog(String n) {
        return h.store().getProgress(id(n));
    }

    boolean done(String n) {
        return h.store().completedAll().contains(id(n));
    }

    class_1309 ownedWolf() {
        class_1309 wolf = h.mob("wolf");
        // The owner is this player's own UUID, so kills by this wolf are subordinate kills of the
        // player rather than kills of a foreign-owned victim.
        TensuraStorages.getExistenceFrom(wolf).setPermanentOwner(p.method_5667());
        return wolf;
    }

    void brk(class_2680 state) {
        // Fires the break at the origin of the server's main level with the player as breaker and
        // no block entity.
        BlockEvent.BREAK.invoker().breakBlock(h.server.method_30002(), new class_2338(0, 0, 0), state, p, null);
    }

    void ep(double max) {
        // Progress is asserted only after runAllTasks, because the update is observed only once
        // queued server tasks have run.
        TensuraStorages.getExistenceFrom(p).setMaxMagicule(max);
        h.server.runAllTasks();
    }

    static class_1799 enchanted(class_1792 item, class_6880<class_1887> ench, int level) {
        class_1799 stack = new class_1799(item, 1);
        // The stack gets an enchantment set holding just the given enchantment at the given level.
        stack.method_57379(class_9334.field_49633, class_9304.field_49385.with(ench, level));
        return stack;
    }

    List<Integer> progress(String... names) {
        return Arrays.stream(names).map(this::prog).toList();
    }

    // ---- progress from each event kind ----

    @Test
    void killsCountForThePlayerAndOwnedVictimsOnlyWhenConfigured() {
        // An amount of 9 keeps the quest from completing, so progress stays readable after each
        // kill.
        start(q("hunt", "DAILY", "KILL", Z + ",\"amount\":9"));
        add("hunt");
        kill(p, h.mob("zombie"));
        // A mob killing a mob has no player behind it and adds nothing.
        kill(h.mob("zombie"), h.mob("zombie")); // no player behind the killer
        class_1309 owned = h.mob("zombie");
        TensuraStorages.getExistenceFrom(owned).setPermanentOwner(UUID.randomUUID());
        kill(p, owned);
        // Only the first kill counted: the victim owned by a random UUID is skipped while
        // killOwnedEntities is off, and counts once it is turned on, giving 2.
        assertEquals(1, prog("hunt"));
        CFG.killOwnedEntities = true;
        owned = h.mob("zombie");
        TensuraStorages.getExistenceFrom(owned).setPermanentOwner(UUID.randomUUID());
        kill(p, owned);
        assertEquals(2, prog("hunt"));
    }

    @Test
    void blockBreaksCountBlockAndDropsButNotSilkTouchAndFarmNeedsTheStage() {
        start(q("mine", "DAILY", "MINE", "\"types\":[\"minecraft:diamond_ore\",\"minecraft:diamond\"],\"amount\":9"),
                q("ripe", "DAILY", "FARM", "\"types\":[\"minecraft:wheat\"],\"amount\":9"),
                q("young", "DAILY", "FARM", "\"types\":[\"minecraft:wheat_seeds\"],\"maxStage\":3,\"amount\":9"));
        add("mine", "ripe", "young");
        // The ore and its diamond drop both match, so this one break gives mine 2.
        brk(class_2246.DIAMOND_ORE.method_9564()); // the ore and its diamond
        // Puts a silk touch pickaxe in the player's hand for the next break, which then adds
        // nothing to mine.
        p.method_5673(class_1304.field_6173, enchanted(class_1802.DIAMOND_PICKAXE, class_1893.SILK_TOUCH, 1));
        brk(class_2246.DIAMOND_ORE.method_9564()); // drops itself only through silk touch
        // Age 7 counts for ripe but not for young, whose maxStage is 3; the age 3 break below
        // counts only for young, giving 2, 1, 1.
        brk(class_2246.WHEAT.method_9564().method_11657(class_2741.AGE_7, 7));
        brk(class_2246.WHEAT.method_9564().method_11657(class_2741.AGE_7, 3));
        assertEquals(List.of(2, 1, 1), progress("mine", "ripe", "young"));
    }

    @Test
    void namingPossessionAndSpiritualDamageCountTheirTarget() {
        String wolf = "\"types\":[\"minecraft:wolf\"],\"amount\":9";
        start(q("name", "DAILY", "NAME", wolf), q("possess", "DAILY", "POSSESS", wolf), q("spirit", "DAILY", "SPIRITUAL_DAMAGE", wolf));
        add("name", "possess", "spirit");
        class_1309 target = h.mob("wolf");
        TensuraEntityEvents.NAMING_EVENT.invoker().name(target, p, 0, 0, "", "Rex");
        TensuraEntityEvents.POSSESSION_EVENT.invoker().possess(target, p);
        TensuraEntityEvents.SPIRITUAL_HURT_EVENT.invoker().hurt(target, p, 2.5f, 0, 0, null);
        // Spiritual damage is counted rounded up per hit: 2.5 gives 3 and 0.4 gives 1, so spirit
        // reaches 4, while the cow hit misses the wolf filter.
        TensuraEntityEvents.SPIRITUAL_HURT_EVENT.invoker().hurt(target, p, 0.4f, 0, 0, null);
        TensuraEntityEvents.SPIRITUAL_HURT_EVENT.invoker().hurt(h.mob("cow"), p, 5f, 0, 0, null);
        assertEquals(List.of(1, 1, 4), progress("name", "possess", "spirit"));
    }

    @Test
    void damageCountsRoundedAmountsThroughTypeAndTagFilters() {
        start(q("arrow", "DAILY", "DAMAGE", Z + ",\"damageTypes\":[\"minecraft:arrow\"],\"amount\":99"),
                q("fire", "DAILY", "DAMAGE", Z + ",\"damageTypeTags\":[\"minecraft:is_fire\"],\"amount\":99"));
        add("arrow", "fire");
        class_1309 zombie = h.mob("zombie");
        // Each hit is 2.5 and counts as 3; arrow matches only the arrow type, lava only the
        // is_fire tag, and fall matches neither, so both quests end at 3.
        for (class_5321<class_8110> type : List.of(class_8111.ARROW, class_8111.LAVA, class_8111.FALL)) {
            TensuraEntityEvents.LIVING_POST_DAMAGE.invoker().damaged(zombie, new class_1282(type, p), 2.5f);
        }
        assertEquals(List.of(3, 3), progress("arrow", "fire"));
    }

    @Test
    void plunderCountsOncePerTickAndSpiritContractsNeedElementAndLevel() {
        start(q("plunder", "DAILY", "PLUNDER", "\"types\":[\"tensura:predator\"],\"amount\":9"),
                q("spirit", "DAILY", "SPIRIT_CONTRACT", "\"types\":[\"tensura:fire\"],\"spiritLevel\":\"tensura:greater_spirit\",\"amount\":9"));
        add("plunder", "spirit");
        Optional<ManasSkill> predator = Optional.of(UniqueSkills.PREDATOR.get());
        TensuraSkillEvents.SKILL_PLUNDER.invoker().plunder(h.mob("zombie"), p, false, predator);
        TensuraSkillEvents.SKILL_PLUNDER.invoker().plunder(h.mob("zombie"), p, false, predator); // same uniqueKey
        // Moving the game time makes the next plunder fall in a new tick, so it counts even though
        // the previous one was dropped.
        h.server.method_30002().setGameTime(20);
        TensuraSkillEvents.SKILL_PLUNDER.invoker().plunder(p, h.mob("zombie"), true, predator);
        // Only the last update matches both the fire element and the greater spirit level, so
        // spirit reaches 1.
        TensuraSpiritEvents.SPIRIT_UPDATE.invoker().update(p, Optional.of(Element.FIRE), Optional.of(SpiritLevel.LESSER));
        TensuraSpiritEvents.SPIRIT_UPDATE.invoker().update(p, Optional.of(Element.WATER), Optional.of(SpiritLevel.GREATER));
        TensuraSpiritEvents.SPIRIT_UPDATE.invoker().update(p, Optional.of(Element.FIRE), Optional.of(SpiritLevel.GREATER));
        assertEquals(List.of(2, 1), progress("plunder", "spirit"));
    }

    @Test
    void epReachFollowsMaxMagiculeUpwardOnlyAndCompletesAtTheAmount() {
        start(q("ep", "DAILY", "EP_REACH", "\"amount\":5000"));
        add("ep");
        // The fractional part is dropped, so 3200.9 sets progress to 3200 and the later 3000
        // cannot lower it.
        ep(3200.9);
        ep(3000);
        ep(-50); // a drop, even below zero, never lowers progress
        assertEquals(3200, prog("ep"));
        // Reaching the amount of 5000 exactly completes the quest.
        ep(5000);
        assertTrue(done("ep"));
    }

    @Test
    void itemResultKindsCountTheStackAndEquipEvolutionCountsOne() {
        List<String> kinds = List.of("CRAFT", "COOK", "TRADE", "SMITH_MINECRAFT", "CONSUME", "MINING_STATION", "WOODCUT", "SMITH_TENSURA", "EQUIP_EVOLVE");
        // Each quest is named after its kind in lower case and filters on bread.
        start(kinds.stream().map(k -> q(k.toLowerCase(), "DAILY", k, "\"types\":[\"minecraft:bread\"],\"amount\":9")).toArray(String[]::new));
        kinds.forEach(k -> add(k.toLowerCase()));
        class_1799 bread = new class_1799(class_1802.BREAD, 3);
        STPlayerEvents.fireCraft(p, bread);
        STPlayerEvents.fireCook(p, bread);
        STPlayerEvents.fireTrade(p, null, bread);
        STPlayerEvents.fireSmith(p, bread);
        STPlayerEvents.fireConsume(p, bread);
        STPlayerEvents.fireMiningStation(p, bread);
        STPlayerEvents.fireWoodcut(p, bread);
        STPlayerEvents.fireTRSmith(p, bread);
        // Equip evolution counts one per event even for a stack of three, while the other kinds
        // add the stack size of 3.
        STPlayerEvents.fireEquipEvolve(p, bread);
        // A diamond craft misses the bread filter and changes nothing.
        STPlayerEvents.fireCraft(p, new class_1799(class_1802.DIAMOND, 3));
        assertEquals(List.of(3, 3, 3, 3, 3, 3, 3, 3, 1), kinds.stream().map(k -> prog(k.toLowerCase())).toList());
    }

    @Test
    void breedingSpellBindingAndEnchantingCountTheirTargets() {
        start(q("breed", "DAILY", "BREED", "\"types\":[\"minecraft:cow\"],\"amount\":9"),
                q("bind", "DAILY", "SPELL_BINDING", "\"types\":[\"tensura:fire_storm\"],\"amount\":9"),
                q("enchant", "DAILY", "ENCHANT", "\"enchantItems\":[\"minecraft:diamond_sword\"],\"enchantments\":[\"minecraft:sharpness\"],\"minEnchantLevel\":2,\"amount\":9"));
        add("breed", "bind", "enchant");
        class_1296 cow = (class_1296) h.mob("cow");
        // The same cow is passed for every animal argument, and the breed quest still gains only
        // 1.
        STPlayerEvents.fireBreed(p, cow, cow, cow);
        STPlayerEvents.fireSpellBinding(p, id("tensura:fire_storm"));
        // Sharpness 3 on a diamond sword meets the minimum level of 2.
        STPlayerEvents.fireEnchant(p, enchanted(class_1802.DIAMOND_SWORD, class_1893.SHARPNESS, 3));
        assertEquals(List.of(1, 1, 1), progress("breed", "bind", "enchant"));
    }

    /**
     * Learns the skill with mastery one point below its maximum, so the single point added next is
     * the one that masters it.
     */
    ManasSkillInstance master(ManasSkill skill) {
        ManasSkillInstance instance = new TensuraSkillInstance(skill);
        SkillAPI.getSkillsFrom(p).learnSkill(instance, null);
        instance.setMastery(instance.getMaxMastery() - 1);
        instance.addMasteryPoint(p);
        return instance;
    }

    @Test
    void masteringCountsTheSkillItsTypeMagicTypeAndSubtypeOncePerSkill() {
        start(q("master", "DAILY", "MASTER", "\"types\":[\"tensura:fire_storm\"]"),
                q("type", "DAILY", "MASTER_TYPE", "\"types\":[\"tensura:battlewill\"],\"amount\":9"),
                q("magic", "DAILY", "MASTER_TYPE_MAGIC", "\"types\":[\"tensura:elemental\"],\"amount\":9"),
                q("sub", "DAILY", "MASTER_SUBTYPE_MAGIC", "\"types\":[\"tensura:wind\"],\"amount\":9"));
        add("master", "type", "magic", "sub");
        // The master quest has no amount and completes on the first matching mastery; each type
        // quest reaches exactly 1 across the two skills.
        master(TensuraSkills.FIRE_STORM.get()).onPressed(p, 0, 0); // the press counts nothing more
        master(TensuraSkills.AURA_SLASH.get());
        assertTrue(done("master"));
        assertEquals(List.of(1, 1, 1), progress("type", "magic", "sub"));
    }

    // ---- completion, rewards and assignment ----

    @Test
    void completionSendsTheMessageFiresTheEventGrantsRewardsAndSyncs() {
        start(q("hunt", "WEEKLY", "KILL", Z + ",\"rewards\":{\"xp\":30,\"re\":10,\"items\":[{\"id\":\"minecraft:bread\",\"count\":4}],"
                        + "\"skills\":[{\"id\":\"tensura:predator\",\"mastery\":50,\"removeTime\":200,\"noMagiculeCost\":true}],"
                        + "\"commands\":[\"stextras quests manage add player Player stextras:next\"]}"),
                q("next", "DAILY", "CRAFT", "\"types\":[\"minecraft:bread\"],\"amount\":9"));
        add("hunt");
        // The reset counter scales the reincarnation essence reward.
        TensuraStorages.getPlayerDataFrom(p).setResetCounter(2);
        // The client copy is fetched before the kill so the sync from completion can be seen in
        // it.
        STExtrasQuestStorage client = TestHost.clientStore();
        // Draining earlier messages lets the next take begin with the completion message.
        h.take();
        kill(p, h.mob("zombie"));
        assertTrue(h.take().startsWith("[Player] Quest completed: hunt"));
        assertEquals(List.of("quest stextras:hunt"), FIRED);
        assertEquals(4, p.method_31548().method_18861(class_1802.BREAD));
        assertEquals(30, p.totalExperience);
        assertEquals(12, ((ISTExtrasPlayer) p).getReincarnationEssence()); // 10 + 2 resets x 10 %
        TensuraSkillInstance skill = (TensuraSkillInstance) SkillAPI.getSkillsFrom(p).getSkill(id("tensura:predator")).orElseThrow();
        assertEquals(50.0, skill.getMastery());
        assertEquals(200, skill.getRemoveTime());
        assertTrue(skill.getOrCreateTag().method_10577("NoMagiculeCost"));
        // The command reward added the next quest to the player's active set.
        assertTrue(h.store().activeAll().contains(id("next")));
        assertTrue(client.completedAll().contains(id("hunt")) && client.activeAll().contains(id("next")));
        // Emptying the client copy makes any later sync visible in it.
        client.fromNet(new class_2487());
        kill(p, h.mob("cow")); // changes nothing, so nothing is sent
        assertTrue(client.activeAll().isEmpty());
    }

    @Test
    void questPriorityHoldsRepeatablesBackWhileAPriorityQuestMatches() {
        // Repeatables are active from the join, so only daily needs adding; the first kill gives
        // both 1.
        start(q("daily", "DAILY", "KILL", Z + ",\"amount\":9"), q("rep", "REPEATABLE", "KILL", Z + ",\"amount\":9"));
        add("daily");
        kill(p, h.mob("zombie"));
        CFG.questPriority = true;
        // With questPriority on, the matching daily absorbs the kill and the repeatable stays at 1
        // until daily is removed.
        kill(p, h.mob("zombie"));
        assertEquals(List.of(2, 1), progress("daily", "rep"));
        h.store().removeActive(id("daily"));
        kill(p, h.mob("zombie"));
        assertEquals(2, prog("rep"));
    }

    @Test
    void repeatablesAreActiveUnlessTheirCooldownRuns() throws InterruptedException {
        start(q("timed", "REPEATABLE", "KILL", Z + ",\"cooldown\":1"), q("free", "REPEATABLE", "KILL", Z),
                q("mast", "REPEATABLE", "MASTER", "\"types\":[\"tensura:fire_storm\"]"));
        // Repeatables are assigned at join in definition order.
        assertEquals(List.of(id("timed"), id("free"), id("mast")), h.store().active(QuestCategory.REPEATABLE)); // from the join
        master(TensuraSkills.FIRE_STORM.get()); // the first mastery after the join counts
        assertTrue(done("mast"));
        // Without an amount each matching kill completes a repeatable; timed then starts its
        // one-unit cooldown.
        kill(p, h.mob("zombie"));
        assertTrue(h.store().cooldownRemaining(id("timed")) > 0);
        // During the cooldown timed is inactive, so this kill completes only free.
        kill(p, h.mob("zombie"));
        assertFalse(h.store().activeAll().contains(id("timed")));
        // Waiting past the cooldown makes timed active again, so this kill completes it a second
        // time.
        Thread.sleep(1100);
        kill(p, h.mob("zombie"));
        String out = h.take();
        // Splitting with limit -1 keeps trailing empties, so pieces minus one equals the number of
        // occurrences: timed twice, free three times.
        assertEquals(2, out.split("Quest completed: timed", -1).length - 1);
        assertEquals(3, out.split("Quest completed: free", -1).length - 1);
    }

    @Test
    void requiredQuestsOfTheResetCounterAreSelectedOnRaceChangeAndReroll() {
        start(q("req0", "REQUIRED", "KILL", Z), q("req1", "REQUIRED", "KILL", Z + ",\"prestige\":1"));
        TensuraStorages.getPlayerDataFrom(p).setResetCounter(1);
        // A race change selects the required quest whose prestige matches the reset counter of 1.
        ReincarnationMenu.setRace(p, TensuraRaces.HUMAN.get(), false, false);
        assertEquals(List.of(id("req1")), h.store().active(QuestCategory.REQUIRED));
        TensuraStorages.getPlayerDataFrom(p).setResetCounter(0);
        // Claiming the reroll reselects required quests against the counter, now 0.
        new RequiredQuestRerollReward(0, null).claim(p, false);
        assertEquals(List.of(id("req0")), h.store().active(QuestCategory.REQUIRED));
    }

    @Test
    void racePrestigeStartsCompletesTheRaceAndIgnoresItAfterwards() {
        String human = ",\"race_id\":\"tensura:human\"", lit = ",\"race_id\":\"tensura:enlightened_human\"";
        String wolf = "\"types\":[\"minecraft:wolf\"]";
        start(q("h1", "RACE_PRESTIGE", "KILL", Z + human), q("h2", "RACE_PRESTIGE", "POSSESS", wolf + human),
                q("e1", "RACE_PRESTIGE", "KILL", Z + lit), q("e2", "RACE_PRESTIGE", "POSSESS", wolf + lit));
        // Setting the race directly starts no race prestige quest by itself.
        RaceAPI.getRaceFrom(p).setRace(TensuraRaces.HUMAN.get());
        h.take();
        kill(p, h.mob("zombie")); // only the matching quest starts with the event
        assertEquals(List.of(), h.store().active(QuestCategory.RACE_PRESTIGE));
        kill(p, h.mob("zombie")); // the race has started: the rest follow
        // The second matching kill completes nothing, since h1 is already done, but h2 is now
        // active because the race has started.
        assertEquals(List.of(id("h2")), h.store().active(QuestCategory.RACE_PRESTIGE));
        // Possessing a wolf completes h2, the last human quest, which completes the race.
        TensuraEntityEvents.POSSESSION_EVENT.invoker().possess(h.mob("wolf"), p);
        kill(p, h.mob("zombie")); // the race is completed: ignored
        assertEquals("[Player] Race prestige started: tensura:human\n[Player] Quest completed: h1\n[Player] Quest completed: h2\n"
                + "[Player] Race prestige completed: tensura:human", h.take());
        CFG.ImmediateRaceQuests = true; // the evolved race has no further evolution: all start at once
        ManasRace evolved = TensuraRaces.ENLIGHTENED_HUMAN.get();
        RaceAPI.getRaceFrom(p).setRace(evolved);
        // The evolve event announces the new race and, with ImmediateRaceQuests on, activates all
        // its quests at once.
        STPlayerEvents.fireRaceEvolve(p, evolved);
        assertEquals(List.of(id("e1"), id("e2")), h.store().active(QuestCategory.RACE_PRESTIGE));
        kill(p, h.mob("zombie"));
        TensuraEntityEvents.POSSESSION_EVENT.invoker().possess(h.mob("wolf"), p);
        // A second evolve after the race is completed produces no further message, and the
        // following kill is ignored.
        STPlayerEvents.fireRaceEvolve(p, evolved);
        kill(p, h.mob("zombie"));
        assertEquals("[Player] You evolved into tensura:enlightened_human. Its race prestige quests await.\n"
                + "[Player] Race prestige started: tensura:enlightened_human\n[Player] Quest completed: e1\n"
                + "[Player] Quest completed: e2\n[Player] Race prestige completed: tensura:enlightened_human", h.take());
        // Each race completion fired its event exactly once, in completion order.
        assertEquals(List.of("race tensura:human", "race tensura:enlightened_human"), FIRED.stream().filter(s -> s.startsWith("race")).toList());
        assertTrue(h.store().hasCompletedRace(evolved.getRegistryName()));
    }

    @Test
    void subordinatesCreditTheirOwnerAndOnlyQuestsIgnoreTheOwner() {
        // help counts kills by the player and by subordinates, none counts only the player, only
        // counts only subordinates and completes at 2.
        start(q("help", "DAILY", "KILL", Z + ",\"subordinate\":\"HELP\",\"amount\":9"), q("none", "DAILY", "KILL", Z + ",\"amount\":9"),
                q("only", "DAILY", "KILL", Z + ",\"subordinate\":\"ONLY\",\"amount\":2,\"subordinateRewards\":{\"skills\":[{\"id\":\"tensura:great_sage\"}],"
                        + "\"commands\":[\"stextras quests manage add player Player stextras:later\"]}"),
                q("later", "DAILY", "CRAFT", "\"types\":[\"minecraft:bread\"],\"amount\":9"));
        add("help", "none", "only");
        class_1309 wolf = ownedWolf();
        kill(wolf, h.mob("zombie"));
        kill(p, h.mob("zombie"));
        // The wolf kill credited help and only, the player kill credited help and none, giving 2,
        // 1, 1.
        assertEquals(List.of(2, 1, 1), progress("help", "none", "only"));
        // The second subordinate kill completes only, whose subordinate rewards go to the wolf,
        // not to the player.
        kill(wolf, h.mob("zombie"));
        assertTrue(done("only"));
        assertTrue(SkillAPI.getSkillsFrom(wolf).getSkill(id("tensura:great_sage")).isPresent());
        assertTrue(SkillAPI.getSkillsFrom(p).getSkill(id("tensura:great_sage")).isEmpty());
        // The command in the subordinate rewards still runs and activates later.
        assertTrue(h.store().activeAll().contains(id("later")));
    }

    @Test
    void bossKillCountIsSentAfterEachCreditedKill() {
        // No quests are defined; only the boss kill sync is exercised.
        start();
        for (String boss : List.of("ender_dragon", "wither")) {
            class_1309 victim = h.mob(boss);
            // Raises the player's statistic for the victim's entity type before each kill.
            p.method_14248().award(class_3468.field_15403.method_14956(victim.method_5864()));
            // The wither is killed by the owned wolf, so a subordinate kill also leads to a send.
            kill(boss.equals("wither") ? ownedWolf() : p, victim);
        }
        assertEquals(2, STExtrasBossKillsSync.clientCount());
    }

    // ---- rules and error paths ----

    @Test
    void filtersRejectOtherTypesCategoriesTagsEnchantmentsAndSpiritLevels() {
        List<String> names = List.of("zombie", "any", "monster", "tagged", "item", "ench", "level", "lesser");
        start(q("zombie", "DAILY", "KILL", Z + ",\"amount\":9"), q("any", "DAILY", "KILL", "\"types\":[\"minecraft:any\"],\"amount\":9"),
                q("monster", "DAILY", "KILL", "\"mobCategory\":\"MONSTER\",\"amount\":9"),
                q("tagged", "DAILY", "KILL", "\"tags\":[\"Tags:[\\\"boss\\\"]\"],\"types\":[\"minecraft:any\"],\"amount\":9"),
                q("item", "DAILY", "ENCHANT", "\"enchantItems\":[\"minecraft:book\"],\"amount\":9"),
                q("ench", "DAILY", "ENCHANT", "\"enchantments\":[\"minecraft:efficiency\"],\"amount\":9"),
                q("level", "DAILY", "ENCHANT", "\"enchantments\":[\"minecraft:sharpness\"],\"minEnchantLevel\":4,\"amount\":9"),
                q("lesser", "DAILY", "SPIRIT_CONTRACT", "\"types\":[\"tensura:fire\"],\"spiritLevel\":\"tensura:lesser_spirit\",\"amount\":9"));
        names.forEach(this::add);
        // The cow counts only for any; the tagged zombie then counts for zombie, any, monster and
        // tagged.
        kill(p, h.mob("cow"));
        class_1309 boss = h.mob("zombie");
        // Adds the tag the tagged quest's filter asks for.
        boss.method_5780("boss");
        kill(p, boss);
        // The sword misses the book filter, sharpness misses efficiency, and level 3 is below the
        // minimum of 4, so all enchant quests stay at 0.
        STPlayerEvents.fireEnchant(p, enchanted(class_1802.DIAMOND_SWORD, class_1893.SHARPNESS, 3));
        // A greater spirit does not satisfy the lesser level, so lesser stays at 0.
        TensuraSpiritEvents.SPIRIT_UPDATE.invoker().update(p, Optional.of(Element.FIRE), Optional.of(SpiritLevel.GREATER));
        assertEquals(List.of(1, 2, 1, 1, 0, 0, 0, 0), names.stream().map(this::prog).toList());
    }

    @Test
    void aZeroQuestAmountNeedsOneUnitAndAnEmptyResultCountsNothing() {
        start(q("zero", "DAILY", "CRAFT", "\"types\":[\"minecraft:any\"],\"amount\":0"));
        add("zero");
        // An empty stack counts nothing, so the zero amount, which needs one unit, stays
        // incomplete.
        STPlayerEvents.fireCraft(p, new class_1799(class_1802.BREAD, 0));
        assertFalse(done("zero"));
        STPlayerEvents.fireCraft(p, new class_1799(class_1802.BREAD, 1));
        assertTrue(done("zero"));
    }

    @Test
    void unknownRewardIdsAreLoggedAndSkippedAndTheMessageMayUseSmallCaps() {
        // The unknown item is skipped and the bread with count 0 still yields one bread; the
        // unknown skill is logged and the known one granted.
        start(q("hunt", "DAILY", "KILL", Z + ",\"rewards\":{\"items\":[{\"id\":\"minecraft:nope\"},{\"id\":\"minecraft:bread\",\"count\":0}],"
                + "\"skills\":[{\"id\":\"tensura:nope\"},{\"id\":\"tensura:predator\"}]}"));
        add("hunt");
        CFG.questsUseSmallCaps = true;
        h.take();
        // Captures what the kill writes to standard error, so the log line can be checked.
        String log = TestHost.stderr(() -> kill(p, h.mob("zombie")));
        assertTrue(log.contains("Unknown Tensura skill reward 'tensura:nope' in quest 'stextras:hunt'"), log);
        assertEquals(1, p.method_31548().method_18861(class_1802.BREAD));
        assertTrue(SkillAPI.getSkillsFrom(p).getSkill(id("tensura:predator")).isPresent());
        // With questsUseSmallCaps on, the whole completion message after the player prefix is sent
        // in small-caps letters.
        assertEquals("[Player] Q\u1D1C\u1D07\uA731\u1D1B \u1D04\u1D0F\u1D0D\u1D18\u029F\u1D07\u1D1B\u1D07\u1D05: \u029C\u1D1C\u0274\u1D1B", h.take());
    }
}
