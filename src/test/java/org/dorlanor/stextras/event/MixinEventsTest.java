/*
 * Calls the game and library methods that the mod hooks and checks which player events they fire,
 * with what arguments, and in what order. Listeners registered once at class load record each
 * event twice: as a readable line in SEEN and as raw arguments in ARGS, for identity checks. Every
 * test starts a fresh host with three quests (required cook at prestige 1, race-prestige master,
 * daily consume) and clears both lists. Positive tests assert the exact event lines, and the last
 * two tests check that client-side players, empty results and non-result slots fire nothing.
 */
package org.dorlanor.stextras.event;

import static org.dorlanor.stextras.TestHost.id;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.architectury.event.events.common.EntityEvent;
import dev.architectury.networking.NetworkManager;

import io.github.manasmods.manascore.config.ConfigRegistry;
import io.github.manasmods.manascore.network.api.util.Changeable;
import io.github.manasmods.manascore.race.api.ManasRace;
import io.github.manasmods.manascore.race.api.RaceAPI;
import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.manascore.skill.api.SkillAPI;
import io.github.manasmods.tensura.handler.DeathHandler;
import io.github.manasmods.tensura.menu.MiningStationMenu;
import io.github.manasmods.tensura.menu.ReincarnationMenu;
import io.github.manasmods.tensura.menu.SmithingBenchMenu;
import io.github.manasmods.tensura.menu.SpellbindingMenu;
import io.github.manasmods.tensura.menu.WoodcutterMenu;
import io.github.manasmods.tensura.network.c2s.RequestSpellbindingPacket;
import io.github.manasmods.tensura.registry.item.TensuraMaterialItems;
import io.github.manasmods.tensura.registry.race.TensuraRaces;
import io.github.manasmods.tensura.storage.TensuraStorages;
import io.github.manasmods.tensura.util.RaceHelper;
import io.github.manasmods.tensura.world.TensuraGameRules;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.class_1277;
import net.minecraft.class_1282;
import net.minecraft.class_1296;
import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1429;
import net.minecraft.class_1657;
import net.minecraft.class_1703;
import net.minecraft.class_1718;
import net.minecraft.class_1719;
import net.minecraft.class_1725;
import net.minecraft.class_1727;
import net.minecraft.class_1734;
import net.minecraft.class_1735;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1893;
import net.minecraft.class_1914;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_4861;
import net.minecraft.class_4862;
import net.minecraft.class_7923;
import net.minecraft.class_8111;
import net.minecraft.class_9304;
import net.minecraft.class_9334;

import org.dorlanor.stextras.TestHost;
import org.dorlanor.stextras.config.STPrestigeConfig;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Each mixin's host method run on the stand-ins, and the event that reaches a listener. */
class MixinEventsTest {
    /**
     * Static, because the listeners in the static block write to them. start() clears both before
     * each test, and seen() clears only SEEN.
     */
    private static final List<String> SEEN = new ArrayList<>();
    private static final List<Object[]> ARGS = new ArrayList<>();

    static {
        STPlayerEvents.CRAFT.register((p, s) -> rec("CRAFT", p, s));
        STPlayerEvents.COOK.register((p, s) -> rec("COOK", p, s));
        STPlayerEvents.TRADE.register((p, o, s) -> rec("TRADE", p, o, s));
        STPlayerEvents.SMITH.register((p, s) -> rec("SMITH", p, s));
        STPlayerEvents.BREED.register((p, b, x, y) -> rec("BREED", p, b, x, y));
        STPlayerEvents.PRESTIGE.register(p -> rec("PRESTIGE", p));
        STPlayerEvents.PRESTIGE_LEVEL.register((p, l) -> rec("PRESTIGE_LEVEL", p, l));
        STPlayerEvents.SKILL_LOCK_CHANGED.register((p, id, l) -> rec("LOCK", p, id, l));
        STPlayerEvents.MASTERY_POINT.register((e, s, a, b) -> rec("MASTERY_POINT", e, s, a, b));
        STPlayerEvents.SKILL_MASTERED.register((e, s) -> rec("SKILL_MASTERED", e, s));
        STPlayerEvents.SKILL_INTERACTION.register((e, s, t) -> rec("INTERACTION", e, s, t));
        STPlayerEvents.TR_SMITH.register((p, s) -> rec("TR_SMITH", p, s));
        STPlayerEvents.RACE_EVOLVE.register((p, r) -> rec("RACE_EVOLVE", p, r));
        STPlayerEvents.CONSUME.register((e, s) -> rec("CONSUME", e, s));
        STPlayerEvents.ENCHANT.register((p, s) -> rec("ENCHANT", p, s));
        STPlayerEvents.MINING_STATION.register((p, s) -> rec("MINING_STATION", p, s));
        STPlayerEvents.WOODCUT.register((p, s) -> rec("WOODCUT", p, s));
        STPlayerEvents.SPELL_BINDING.register((p, id) -> rec("SPELL_BINDING", p, id));
        STPlayerEvents.EQUIP_EVOLVE.register((e, s) -> rec("EQUIP_EVOLVE", e, s));
    }

    private TestHost host;
    private class_3222 p;
    private class_1657 client;

    /**
     * Stores the arguments unchanged for identity checks and adds a line of the event name
     * followed by each argument's text, each preceded by a space, for example "COOK Player
     * minecraft:cooked_beef*2".
     */
    private static void rec(String name, Object... args) {
        ARGS.add(args);
        SEEN.add(name + Arrays.stream(args).map(MixinEventsTest::text).collect(Collectors.joining(" ", " ", "")));
    }

    /**
     * The first matching type decides the text, so the order of these checks matters. Item stacks
     * become "id*count", players their name, other entities their type id, races and skill
     * instances their ids. Anything else uses String.valueOf, so a null argument prints "null".
     */
    private static String text(Object o) {
        if (o instanceof class_1799 s) return class_7923.field_41178.method_10221(s.method_7909()) + "*" + s.method_7947();
        if (o instanceof class_1657 pl) return pl.method_5477().getString();
        if (o instanceof class_1297 e) return class_7923.field_41177.method_10221(e.method_5864()).toString();
        if (o instanceof ManasRace r) return r.getRegistryName().toString();
        if (o instanceof ManasSkillInstance i) return i.getSkillId().toString();
        // Prints method_8249 of the offer, which reads 1 after the first trade and 2 after the
        // second in the merchant test.
        if (o instanceof class_1914 offer) return "offer/" + offer.method_8249();
        return String.valueOf(o);
    }

    /** The events seen so far, then cleared. */
    private static List<String> seen() {
        // Copies the list before clearing it, so the returned list is not emptied by the clear.
        List<String> out = List.copyOf(SEEN);
        SEEN.clear();
        return out;
    }

    @BeforeEach
    void start() {
        // A new host for each test, so quest state and stored progress do not carry over between
        // tests.
        host = TestHost.start(TestHost.quest("mx_req", "REQUIRED", "COOK", "\"prestige\":1,\"types\":[\"minecraft:cooked_beef\"],\"amount\":2"),
                TestHost.quest("mx_race", "RACE_PRESTIGE", "MASTER", "\"race_id\":\"tensura:human\",\"types\":[\"tensura:predator\"]"),
                TestHost.quest("mx_eat", "DAILY", "CONSUME", "\"types\":[\"minecraft:cooked_beef\"],\"amount\":3"));
        p = host.player;
        // A client-side player, used to show that hooks ignore players that are not on the server.
        client = class_310.method_1551().field_1724;
        SEEN.clear();
        ARGS.clear();
    }

    private static class_1799 of(class_1792 item, int count) {
        return new class_1799(item, count);
    }

    private static class_1799 of(String item, int count) {
        // Looks the item up in the item registry by its id string.
        return of(class_7923.field_41178.method_10223(id(item)), count);
    }

    private static ManasSkillInstance skill(String id) {
        // A fresh default instance from the skill registry, not attached to any player.
        return SkillAPI.getSkillRegistry().get(id(id)).createDefaultInstance();
    }

    private class_1429 cow() {
        // Spawns a new cow in the player's level and casts it to class_1429.
        return (class_1429) class_7923.field_41177.method_10223(id("minecraft:cow")).method_5883(p.method_37908());
    }

    /** A plain menu holding the one slot given (the host's quickMoveStack). */
    private static class_1703 menu(class_1735 slot) {
        // A null menu type and id 0 are enough here, because only the slot list is used.
        return new class_1703(null, 0) {
            {
                method_7621(slot);
            }
        };
    }

    @Test
    void skillInstanceMasteryAndInteractions() {
        ManasSkillInstance sage = skill("tensura:great_sage");
        // Starting at 98, two points take mastery to 100. The expected order puts SKILL_MASTERED
        // between the two point events, and each point event carries the old and new mastery.
        sage.setMastery(98);
        sage.addMasteryPoint(p);
        sage.addMasteryPoint(p);
        sage.onPressed(p, 0, 0);
        sage.onRelease(p, 5, 0, 0);
        sage.onToggleOn(p);
        skill("tensura:pain_resistance").onTakenDamage(p, new class_1282(class_8111.GENERIC, null), Changeable.of(4f));
        assertEquals(List.of("MASTERY_POINT Player tensura:great_sage 98.0 99.0", "SKILL_MASTERED Player tensura:great_sage",
                "MASTERY_POINT Player tensura:great_sage 99.0 100.0", "INTERACTION Player tensura:great_sage PRESS",
                "INTERACTION Player tensura:great_sage RELEASE", "INTERACTION Player tensura:great_sage TOGGLE_ON",
                "INTERACTION Player tensura:pain_resistance TAKEN_DAMAGE"), seen());
    }

    @Test
    void deathTagsOwnedEntitiesAndGearEvolutionFiresWithACopy() {
        class_1429 owned = cow(), free = cow();
        // Only the cow with a permanent owner is tagged on death, and its owner is cleared. The
        // free cow is left untouched.
        TensuraStorages.getExistenceFrom(owned).setPermanentOwner(p.method_5667());
        class_1282 source = new class_1282(class_8111.GENERIC, null);
        EntityEvent.LIVING_DEATH.invoker().die(owned, source);
        EntityEvent.LIVING_DEATH.invoker().die(free, source);
        assertTrue(owned.method_5752().contains("stextras_had_owner"));
        assertNull(TensuraStorages.getExistenceFrom(owned).getPermanentOwner());
        assertFalse(free.method_5752().contains("stextras_had_owner"));

        // The player is given a max magicule value before the held diamond sword is evolved, and
        // the evolved result is reported as tensura:spirit_sword.
        TensuraStorages.getExistenceFrom(p).setMaxMagicule(5000);
        p.method_5673(class_1304.field_6173, of(class_1802.DIAMOND_SWORD, 1));
        DeathHandler.gearGetEP(p, class_1304.field_6173, 1500);
        assertEquals(List.of("EQUIP_EVOLVE Player tensura:spirit_sword*1"), seen());
        // The stack in the event is a different object from the one now held, so listeners cannot
        // change the player's item through it.
        assertNotSame(p.method_6118(class_1304.field_6173), ARGS.get(0)[1]);
    }

    @Test
    void setRaceAppliesPrestigeQuestsRaceAssignmentLevelAndOneSync() {
        // With a reset count of 1, setRace fires only PRESTIGE_LEVEL 1. It drops the active
        // race-prestige quest and assigns the required quest that needs prestige 1.
        TensuraStorages.getPlayerDataFrom(p).setResetCounter(1);
        host.store().addActive(id("stextras:mx_race"));
        ReincarnationMenu.setRace(p, TensuraRaces.ENLIGHTENED_HUMAN.get(), false, false);
        assertEquals(List.of("PRESTIGE_LEVEL Player 1"), seen());
        assertEquals(List.of(id("stextras:mx_req")), List.copyOf(host.store().activeAll()));
        // The client store holds the same active list, and the server store is clean afterwards,
        // so exactly one sync carried the change.
        assertEquals(List.of(id("stextras:mx_req")), List.copyOf(TestHost.clientStore().activeAll()));
        assertFalse(host.store().isDirty());
    }

    @Test
    void uniqueRollLeavesLockedSkillsOutAndBlessesAChosenOneLock() {
        STPrestigeConfig config = ConfigRegistry.getConfig(STPrestigeConfig.class);
        try {
            TensuraStorages.getPlayerDataFrom(p).setResetCounter(2);
            // The game rule sets the reset-count bonus for unique skills, so the two resets allow
            // two rolls.
            p.method_37908().method_8450().set(TensuraGameRules.RESET_COUNTER_BONUS_UNIQUE, 1);
            assertEquals(1, host.run("stextras player lock tensura:predator"));
            // Naming oneself goes through the admin-lock form, but it still fires a lock event for
            // that player.
            assertEquals(1, host.run("stextras player lock Player tensura:great_sage"));
            assertEquals(List.of("LOCK Player tensura:predator true", "LOCK Player tensura:great_sage true"), seen());
            // Two allowed (free race: none, plus 2 resets / 1), two locked: none learned.
            ReincarnationMenu.randomUniqueSkill(p, true);
            assertEquals(List.of(), learned());
            // With the option on, locked skills are left out of the roll instead of using up the
            // allowance, so tensura:chosen_one is learned.
            config.ignoreLockedSkillsOnReset = true;
            ReincarnationMenu.randomUniqueSkill(p, true);
            assertEquals(List.of(id("tensura:chosen_one")), learned());
            assertFalse(TensuraStorages.getExistenceFrom(p).isBlessed());
            // Once tensura:chosen_one is also locked, the next roll ends with the player blessed.
            host.run("stextras player lock tensura:chosen_one");
            ReincarnationMenu.randomUniqueSkill(p, true);
            assertTrue(TensuraStorages.getExistenceFrom(p).isBlessed());
        } finally {
            // Restores the shared config so that other tests roll with locked skills counted
            // again.
            config.ignoreLockedSkillsOnReset = false;
        }
    }

    private List<class_2960> learned() {
        return SkillAPI.getSkillsFrom(p).getLearnedSkills().stream().map(ManasSkillInstance::getSkillId).toList();
    }

    @Test
    void smithingBenchShiftClickOfTheResult() {
        SmithingBenchMenu bench = new SmithingBenchMenu(1, p.method_31548());
        // Slot 36 is the bench's result slot, and shift-clicking it fires TR_SMITH with the
        // result.
        bench.method_7611(36).method_7673(of(class_1802.DIAMOND_SWORD, 1));
        bench.method_7601(p, 36);
        assertEquals(List.of("TR_SMITH Player minecraft:diamond_sword*1"), seen());
    }

    @Test
    void smithingMenuShiftClickOfTheResult() {
        class_4862 smithing = new class_4862(1);
        // Slot 3 is the result slot of this smithing menu.
        smithing.method_7611(3).method_7673(of(class_1802.DIAMOND_SWORD, 1));
        smithing.method_7601(p, 3);
        assertEquals(List.of("SMITH Player minecraft:diamond_sword*1"), seen());
    }

    @Test
    void craftingResultTakeAndShiftClick() {
        // A grid that still holds ingredients puts the next result (3 bread) in once one is taken.
        class_1734 slot = new class_1734(p, new class_1277(1) {
            @Override
            public void method_5447(int index, class_1799 stack) {
                // Whenever the container is emptied it is refilled with 3 bread, so the result
                // slot always has a next result after a take.
                super.method_5447(index, stack.method_7960() ? of(class_1802.BREAD, 3) : stack);
            }
        }, 0);
        slot.method_7673(of(class_1802.BREAD, 2));
        slot.take(p);
        slot.method_7673(of(class_1802.BREAD, 3));
        // The shift-click reports only the 3 bread moved, as a single event.
        menu(slot).method_7601(p, 0);
        // With room for one more bread only, 1 is moved and the 2 left are what the take reports.
        for (int i = 0; i < 36; i++) p.method_31548().method_5447(i, of(class_1802.STONE, 64));
        p.method_31548().method_5447(0, of(class_1802.BREAD, 63));
        menu(slot).method_7601(p, 0);
        assertEquals(List.of("CRAFT Player minecraft:bread*2", "CRAFT Player minecraft:bread*3",
                "CRAFT Player minecraft:bread*1", "CRAFT Player minecraft:bread*2"), seen());
    }

    @Test
    void miningStationAndWoodcutterOutputs() {
        MiningStationMenu station = new MiningStationMenu(1, p.method_31548());
        // The station reads its input from slot 37 and outputs from 36, while the woodcutter below
        // uses the opposite order. Two stone here give one cobblestone, and one oak log gives four
        // planks.
        station.method_7611(37).method_7673(of(class_1802.STONE, 2));
        station.method_7611(36).take(p);
        WoodcutterMenu cutter = new WoodcutterMenu(2, p.method_31548());
        cutter.method_7611(36).method_7673(of("minecraft:oak_log", 1));
        cutter.method_7611(37).take(p);
        assertEquals(List.of("MINING_STATION Player minecraft:cobblestone*1", "WOODCUT Player minecraft:oak_planks*4"), seen());
    }

    @Test
    void spellbindingFiresForANewBindingOnly() {
        SkillAPI.getSkillsFrom(p).learnSkill(skill("tensura:great_sage"), null);
        SpellbindingMenu table = new SpellbindingMenu(1, p.method_31548());
        p.openMenu(table);
        RequestSpellbindingPacket bind = new RequestSpellbindingPacket(id("tensura:great_sage"), true);
        // A binding fires only when the table holds an unbound tome and the request asks to bind.
        table.getBlockEntity().method_5447(0, of(TensuraMaterialItems.UNBOUND_TOME.get(), 1));
        bind.handle(NetworkManager.serverContext(p));
        assertEquals(List.of("SPELL_BINDING Player tensura:great_sage"), seen());
        // With a diamond sword in the slot, neither the repeated bind request nor the unbind
        // request fires anything, so the one event from before is all that is seen.
        table.getBlockEntity().method_5447(0, of(class_1802.DIAMOND_SWORD, 1));
        bind.handle(NetworkManager.serverContext(p));
        bind.handle(NetworkManager.serverContext(p));
        new RequestSpellbindingPacket(id("tensura:great_sage"), false).handle(NetworkManager.serverContext(p));
        assertEquals(List.of("SPELL_BINDING Player tensura:great_sage"), seen());
    }

    @Test
    void furnaceResultTakeIsCooking() {
        host.store().addActive(id("stextras:mx_req"));
        // Index 2 of the 3-slot container is the furnace result slot.
        class_1719 slot = new class_1719(new class_1277(3), 2);
        slot.method_7673(of(class_1802.COOKED_BEEF, 2));
        slot.take(p);
        assertEquals(List.of("COOK Player minecraft:cooked_beef*2"), seen());
        // It reached the quest listeners too: the cook quest (2 cooked beef) is done.
        assertEquals(List.of(id("stextras:mx_req")), List.copyOf(host.store().completedAll()));
    }

    @Test
    void merchantResultTakeIsATrade() {
        class_1725 container = new class_1725();
        class_1727 slot = new class_1727(container, 2);
        class_1914 offer = new class_1914(of(class_1802.EMERALD, 1), of(class_1802.BREAD, 4));
        container.setOffer(offer);
        slot.method_7673(of(class_1802.BREAD, 4));
        slot.take(p);
        slot.method_7673(of(class_1802.BREAD, 4));
        menu(slot).method_7601(p, 0);
        // A shift-click hands onTake the empty remainder: reported as null, so the offer's result counts.
        assertEquals(List.of("TRADE Player offer/1 minecraft:bread*4", "TRADE Player offer/2 null"), seen());
        // The offer in the event is the same object set on the container.
        assertSame(offer, ARGS.get(0)[1]);
    }

    @Test
    void breedingCreditsTheLoveCause() {
        class_1429 a = cow(), b = cow();
        // The love cause set on cow b is credited as the breeder when cow a breeds with it.
        b.setInLove(p);
        a.method_24650(p.method_37908().method_8503().method_30002(), b);
        assertEquals(List.of("BREED Player minecraft:cow minecraft:cow minecraft:cow"), seen());
        Object[] args = ARGS.get(0);
        // The arguments are the player, the new baby and then the two parents, in the order a, b.
        assertTrue(((class_1296) args[1]).method_6109());
        assertSame(a, args[2]);
        assertSame(b, args[3]);
    }

    @Test
    void finishedUseIsConsumeOfTheOneItemUsedUp() {
        host.store().addActive(id("stextras:mx_eat"));
        p.method_5673(class_1304.field_6173, of(class_1802.COOKED_BEEF, 4));
        // Finishing use of the held food consumes one item. The event reports one cooked beef even
        // though four were held, and that one counts as progress toward the daily quest.
        p.startUsingItem();
        p.method_6040();
        assertEquals(List.of("CONSUME Player minecraft:cooked_beef*1"), seen());
        assertEquals(3, p.method_6118(class_1304.field_6173).method_7947());
        assertEquals(1, host.store().getProgress(id("stextras:mx_eat")));
    }

    @Test
    void enchantingTableButtonFiresWithTheEnchantedItem() {
        class_1718 table = new class_1718(1);
        table.method_7611(0).method_7673(of(class_1802.DIAMOND_SWORD, 1));
        // Offer 0 is Sharpness at level 2, and clicking button 0 applies it.
        table.setOffer(0, class_1893.SHARPNESS, 2);
        assertTrue(table.method_7604(p, 0));
        assertEquals(List.of("ENCHANT Player minecraft:diamond_sword*1"), seen());
        // The event's stack already carries the enchantment at level 2.
        assertEquals(2, ((class_1799) ARGS.get(0)[1]).method_57825(class_9334.field_49633, class_9304.field_49385).method_57536(class_1893.SHARPNESS));
    }

    @Test
    void raceEvolutionAndCharacterReset() {
        RaceAPI.getRaceFrom(p).setRace(TensuraRaces.HUMAN.get());
        // An evolution that is refused returns false and fires nothing.
        assertFalse(RaceHelper.evolveRace(p, TensuraRaces.SLIME.get()));
        assertTrue(RaceHelper.evolveRace(p, TensuraRaces.ENLIGHTENED_HUMAN.get()));
        assertEquals(List.of("RACE_EVOLVE Player tensura:enlightened_human"), seen());
        // A character reset fires the prestige level before the prestige event itself.
        ReincarnationMenu.resetCharacter(p, TensuraRaces.HUMAN.get(), true);
        assertEquals(List.of("PRESTIGE_LEVEL Player 1", "PRESTIGE Player"), seen());
    }

    @Test
    void slotsAndMenusFireNothingForOtherPlayersSlotsOrEmptyResults() {
        // Each step in this test should fire nothing: takes by the client player, takes of empty
        // stacks, shift-clicks of empty or non-result slots, the anvil result, a suppressed or
        // client take, and the station's input slot.
        class_1719 furnace = new class_1719(new class_1277(3), 2);
        furnace.method_7673(of(class_1802.COOKED_BEEF, 1));
        furnace.take(client);
        // Taking an empty stack as the server player also fires nothing.
        furnace.method_7667(p, class_1799.field_8037);
        class_1727 merchant = new class_1727(new class_1725(), 2);
        merchant.method_7673(of(class_1802.BREAD, 1));
        merchant.take(client);
        class_1734 result = new class_1734(client, new class_1277(1), 0);
        result.method_7673(of(class_1802.BREAD, 1));
        menu(result).method_7601(client, 0);
        new class_1734(p, new class_1277(1), 0).method_7667(p, class_1799.field_8037);
        SmithingBenchMenu bench = new SmithingBenchMenu(1, p.method_31548());
        // Shift-clicking the bench's result slot while it is empty fires nothing.
        bench.method_7601(p, 36);
        bench.method_7611(36).method_7673(of(class_1802.DIAMOND_SWORD, 1));
        bench.method_7601(client, 36);
        class_4862 smithing = new class_4862(1);
        smithing.method_7611(0).method_7673(of(class_1802.STONE, 1));
        // Slot 0 of the smithing menu is an input slot, not the result slot.
        smithing.method_7601(p, 0);
        smithing.method_7601(p, 3);
        smithing.method_7611(3).method_7673(of(class_1802.DIAMOND_SWORD, 1));
        smithing.method_7601(client, 3);
        // An anonymous subclass of class_4861 is created, and shift-clicking its result fires
        // nothing.
        class_4861 anvil = new class_4861(null, 1, 2) {
        };
        anvil.method_7611(2).method_7673(of(class_1802.DIAMOND_SWORD, 1));
        anvil.method_7601(p, 2);
        MiningStationMenu station = new MiningStationMenu(1, p.method_31548());
        station.method_7611(37).method_7673(of(class_1802.STONE, 3));
        // A take made inside MenuOutputTakeTracker.suppress is not reported.
        MenuOutputTakeTracker.suppress(() -> station.method_7611(36).take(p));
        station.method_7611(36).take(client);
        station.method_7611(37).take(p);
        class_1718 table = new class_1718(1);
        table.method_7611(0).method_7673(of(class_1802.BOOK, 1));
        table.setOffer(0, class_1893.SHARPNESS, 1);
        // No offer was set for button 1, so the click fails.
        assertFalse(table.method_7604(p, 1));
        // The client's click succeeds but fires nothing, because only server players are reported.
        assertTrue(table.method_7604(client, 0));
        assertEquals(List.of(), seen());
    }
    @Test
    void skillsRacesAndEntitiesFireNothingOnTheClientOrWhenNothingHappened() {
        ManasSkillInstance sage = skill("tensura:great_sage"), pain = skill("tensura:pain_resistance");
        class_1282 source = new class_1282(class_8111.GENERIC, null);
        sage.setMastery(99);
        // The client player reaches 100 mastery here, yet neither the point event nor the mastered
        // event fires.
        sage.addMasteryPoint(client);
        sage.onPressed(client, 0, 0);
        sage.onRelease(client, 1, 0, 0);
        sage.onToggleOn(client);
        pain.onTakenDamage(client, source, Changeable.of(1f));
        // Taking damage fires an interaction for pain_resistance but not for great_sage. Being
        // damaged and being targeted fire nothing either.
        sage.onTakenDamage(p, source, Changeable.of(1f));
        pain.onBeingDamaged(p, source, 1f);
        pain.onBeingTargeted(Changeable.of(null), p);
        RaceAPI.getRaceFrom(client).setRace(TensuraRaces.HUMAN.get());
        // On the client the evolution still succeeds but no event is fired.
        assertTrue(RaceHelper.evolveRace(client, TensuraRaces.ENLIGHTENED_HUMAN.get()));
        ReincarnationMenu.resetCharacter(client, TensuraRaces.HUMAN.get(), true);
        // Finishing use when no item is being used fires no consume event.
        p.method_6040();
        client.method_5673(class_1304.field_6173, of(class_1802.BREAD, 2));
        client.startUsingItem();
        client.method_6040();
        class_1429 a = cow();
        // Without a love cause no player is credited, so the breeding fires nothing.
        a.method_24650(p.method_37908().method_8503().method_30002(), cow());
        assertEquals(List.of(), seen());
    }
}
