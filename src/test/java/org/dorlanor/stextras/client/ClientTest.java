/*
 * Checks the client-side quest formatter and the Fabric client hooks against exact strings and
 * colour values. The two static helpers build bare quest definitions that each test adjusts before
 * formatting. Descriptions, type summaries, reward lists and tooltips are all compared as
 * flattened text, so a change to any wording, spacing or line order fails here. The static host is
 * started before any test runs.
 */
package org.dorlanor.stextras.client;

import static org.dorlanor.stextras.TestHost.id;
import static org.dorlanor.stextras.client.screen.prestige.STPrestigeQuestFormatter.buildQuestTooltip;
import static org.dorlanor.stextras.client.screen.prestige.STPrestigeQuestFormatter.buildRaceTooltip;
import static org.dorlanor.stextras.client.screen.prestige.STPrestigeQuestFormatter.colorForRarity;
import static org.dorlanor.stextras.client.screen.prestige.STPrestigeQuestFormatter.createQuestDescription;
import static org.dorlanor.stextras.client.screen.prestige.STPrestigeQuestFormatter.formatRewards;
import static org.dorlanor.stextras.client.screen.prestige.STPrestigeQuestFormatter.trimToWidthScaled;
import static org.dorlanor.stextras.client.screen.prestige.STPrestigeQuestFormatter.typeSummary;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import dev.architectury.registry.menu.MenuRegistry;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_5250;

import org.dorlanor.stextras.TestHost;
import org.dorlanor.stextras.client.screen.ImitatorScreen;
import org.dorlanor.stextras.fabric.client.StextrasFabricClientHooks;
import org.dorlanor.stextras.quest.definition.QuestCategory;
import org.dorlanor.stextras.quest.definition.QuestDefinition;
import org.dorlanor.stextras.quest.definition.QuestObjectiveType;
import org.dorlanor.stextras.quest.definition.QuestRarity;
import org.dorlanor.stextras.quest.definition.QuestRewardItem;
import org.dorlanor.stextras.quest.definition.QuestRewardSet;
import org.dorlanor.stextras.quest.definition.QuestRewardSkill;
import org.dorlanor.stextras.quest.definition.QuestSubordinateMode;
import org.junit.jupiter.api.Test;

class ClientTest {
    // The mod starts first, as in the game: the storage class the formatter calls reads its config as it loads.
    static final TestHost HOST = TestHost.start();

    /**
     * Builds a DAILY, EXPERT quest named "Q" that needs an amount of 2. Its id is "stextras:" plus
     * the lower-cased objective name, so KILL gives stextras:kill. With no types given the type
     * list stays empty, which the race tooltip test relies on.
     */
    static QuestDefinition quest(QuestObjectiveType creator, String... types) {
        QuestDefinition q = new QuestDefinition();
        q.id = id("stextras:" + creator.name().toLowerCase());
        q.name = "Q";
        q.creator = creator;
        q.amount = 2;
        q.category = QuestCategory.DAILY;
        q.rarity = QuestRarity.EXPERT;
        for (String t : types) q.types.add(id(t));
        return q;
    }

    /**
     * Reward set that carries only the given RE amount. XP, items, skills and commands are left
     * unset until a test fills them in.
     */
    static QuestRewardSet re(int re) {
        QuestRewardSet r = new QuestRewardSet();
        r.re = re;
        return r;
    }

    @Test
    void hooksGiveTheImitatorScreenAndOneRadarCallback() {
        // The hooks must be initialised first: after that, opening the IMITATOR_SKILL menu type
        // must produce an ImitatorScreen for the client player.
        StextrasFabricClientHooks.init();
        assertInstanceOf(ImitatorScreen.class, MenuRegistry.openScreen(
                org.dorlanor.stextras.registary.menu.STExtrasMenuTypes.IMITATOR_SKILL.get(), 1,
                class_310.method_1551().field_1724.method_31548(), class_2561.method_43470("Imitator")));
        // The lambda is handed to the LAST world-render event as its context, and the counter
        // rises each time a registered callback asks it for a value. A final count of 1 means
        // exactly one callback read the context, exactly once.
        int[] cameras = {0};
        WorldRenderEvents.LAST.invoker().onLast(() -> {
            cameras[0]++;
            return null;
        });
        assertEquals(1, cameras[0]);
    }

    @Test
    void descriptionsAndTargetsForEveryCreator() {
        // One entry per QuestObjectiveType in declaration order, each for an amount of 2 and the
        // type x:wild_berry. The list is compared as a whole, so adding or reordering an enum
        // constant changes what is expected. The last two constants produce the same sentence.
        List<String> expected = List.of("Kill 2 Wild Berries.", "Breed 2 Wild Berries.", "Name Wild Berry.",
                "Deal 2 spiritual damage to Wild Berries.", "Deal 2 damage to Wild Berries.", "Possess 2 Wild Berries.",
                "Cook 2 Wild Berries.", "Craft 2 Wild Berries.", "Smith 2 Wild Berries using vanilla smithing.",
                "Smith 2 Wild Berries using Tensura smithing.", "Collect 2 Wild Berries from the Tensura mining station.",
                "Collect 2 Wild Berries from the Tensura woodcutter.", "Evolve 2 items into Wild Berry.",
                "Obtain 2 Wild Berries from villager trading.", "Consume 2 Wild Berries.", "Mine 2 Wild Berries.",
                "Harvest 2 Wild Berries.", "Plunder 2 Wild Berries.", "Form 2 spirit contracts with Wild Berry spirits.",
                "Enchant 2 Wild Berries.", "Reach at least 2 max EP.", "Master Wild Berry.",
                "Bind 2 Wild Berries through the Tensura spellbinding table.", "Master 2 Wild Berry skills.",
                "Master 2 Wild Berry magic skills.", "Master 2 Wild Berry magic skills.");
        List<String> got = new ArrayList<>();
        for (QuestObjectiveType creator : QuestObjectiveType.values()) {
            QuestDefinition q = quest(creator, "x:wild_berry");
            got.add(createQuestDescription(q, false));
            // Every objective summarises its target as the type's display name, except EP_REACH,
            // which always reads "Max EP".
            assertEquals(creator == QuestObjectiveType.EP_REACH ? "Max EP" : "Wild Berry", typeSummary(q));
        }
        assertEquals(expected, got);
        // The minecraft:any type is phrased as "any entities" rather than a display name.
        assertEquals("Kill 2 any entities.", createQuestDescription(quest(QuestObjectiveType.KILL, "minecraft:any"), false));
    }

    @Test
    void tooltipSectionsWithAndWithoutShift() {
        QuestDefinition q = quest(QuestObjectiveType.KILL, "minecraft:zombie", "minecraft:cow", "minecraft:wolf");
        q.tags = List.of("boss");
        // 90061 seconds is 86400 + 3600 + 60 + 1, which is why the tooltip shows "1d 1h 1m 1s".
        q.cooldownSeconds = 90061;
        q.subordinate = QuestSubordinateMode.HELP;
        q.subordinateRewards = re(10);
        q.rewards = re(100);
        q.rewards.xp = 50;
        QuestRewardItem bread = new QuestRewardItem();
        bread.id = id("minecraft:bread");
        bread.count = 4;
        q.rewards.items = List.of(bread);
        QuestRewardSkill sage = new QuestRewardSkill();
        sage.id = id("tensura:great_sage");
        sage.mastery = 50;
        sage.removeTime = 200;
        q.rewards.skills = List.of(sage);
        q.rewards.commands = List.of("say hi");
        // RE 100 is shown as 120 because formatRewards is called with 2 resets on a DAILY quest.
        // The skill line joins the mastery and removeTime values in brackets.
        String rewards = "RE 120\nXP 50\nBread x4\nSkill: Great Sage (Mastery 50, Temporary 200t)\n";
        // Without shift, commands are only counted, and a hint to hold Shift follows.
        assertEquals(rewards + "Commands x1\n[Shift to view reward commands]", formatRewards(q, 2));
        // The two tooltip calls differ only in their third and last booleans. In this call both
        // are false, so progress reads 1/2, the three types collapse to "valid options", the
        // subordinate rewards and tag list are only announced, and a closing hint asks for Shift.
        assertEquals("Q\nKill 2 valid options.\n\n\nRarity: EXPERT\nTarget: Various\nProgress: 1/2\n\nSubordinate\n - Mode: Help"
                + "\n - Your subordinate can help progress this quest, but you can also progress it yourself."
                + "\n - Subordinate rewards available. Hold Shift to view them.\n\nDetails\n - Entity tag filter active."
                + "\n - Cooldown: 1d 1h 1m 1s.\n\nRewards\n" + rewards + "Commands x1\n[Shift to view reward commands]"
                + "\n\nHold Shift for more details.",
                buildQuestTooltip(q, q.id, false, 1, 2, true, null, 2, false).getString());
        // With both flags true the same quest lists each type, shows progress as Completed, and
        // expands the subordinate rewards, the tag names and the command text.
        assertEquals("Q\nKill 2 valid options\nValid options:\n - Zombie\n - Cow\n - Wolf.\n\n\nRarity: EXPERT\nTarget: Various"
                + "\nProgress: Completed\n\nSubordinate\n - Mode: Help"
                + "\n - Your subordinate can help progress this quest, but you can also progress it yourself."
                + "\n - Subordinate rewards:\n -   RE 10\n\nDetails\n - Entity tags: boss\n - Cooldown: 1d 1h 1m 1s."
                + "\n\nRewards\n" + rewards + "Commands:\n - /say hi",
                buildQuestTooltip(q, q.id, true, 1, 2, true, null, 2, true).getString());

        QuestDefinition cook = quest(QuestObjectiveType.COOK, "minecraft:bread");
        cook.subordinate = QuestSubordinateMode.ONLY;
        class_5250 tip = buildQuestTooltip(cook, cook.id, false, 0, 2, false, null, 0, false);
        // The ONLY subordinate mode adds a sibling text that starts with "Warning:", and the test
        // checks that sibling's colour value.
        class_5250 warning = (class_5250) tip.getSiblings().stream()
                .filter(s -> s.getString().startsWith("Warning:")).findFirst().orElseThrow();
        assertEquals(0xFF5555, warning.getColor());
        // A quest whose rewards were never set formats as "None", whatever reset count is passed.
        assertEquals("None", formatRewards(cook, 3));
        cook.rewards = re(100);
        cook.category = QuestCategory.REPEATABLE;
        // REPEATABLE boosts RE by a smaller step than DAILY: with 2 resets, 100 becomes 110 here,
        // against 120 for the daily quest above. With 0 resets it stays at 100.
        assertEquals("RE 100", formatRewards(cook, 0));
        assertEquals("RE 110", formatRewards(cook, 2));
    }

    @Test
    void raceTooltipRarityColoursAndTrimming() {
        QuestDefinition done = quest(QuestObjectiveType.KILL);
        QuestDefinition open = quest(QuestObjectiveType.BREED);
        open.name = null;
        assertEquals("In progress\nRace: Enlightened Human\n\nRace Quests\n\u2713 Q\n\u25CB Breed",
                buildRaceTooltip(id("tensura:enlightened_human"), false, List.of(done, open), Set.of(done.id)).getString());
        // With the completed flag set and no quests, the header reads Completed and a fixed
        // empty-list line replaces the quest section.
        assertEquals("Completed\nRace: Slime\n\nNo quests found for this race.",
                buildRaceTooltip(id("tensura:slime"), true, List.of(), Set.of()).getString());
        List<Integer> colours = new ArrayList<>();
        for (QuestRarity r : QuestRarity.values()) colours.add(colorForRarity(r));
        colours.add(colorForRarity(null));
        // Colours follow QuestRarity's declaration order, and a null rarity gets the same value as
        // the first rarity.
        assertEquals(List.of(0xFFFFFF, 0x55FF55, 0x5555FF, 0xAA00AA, 0xFFAA00, 0xFFFFFF), colours);
        class_327 font = new class_327();
        // Text too wide for the width is cut and given "...". Scale 0.5 lets the whole string fit
        // in the same width. A width of 1 leaves only the ellipsis, and a negative scale returns
        // the text unchanged.
        assertEquals("Hello...", trimToWidthScaled(font, "Hello world", 30, 1f));
        assertEquals("Hello world", trimToWidthScaled(font, "Hello world", 30, 0.5f));
        assertEquals("...", trimToWidthScaled(font, "Hello world", 1, 1f));
        assertEquals("Hello world", trimToWidthScaled(font, "Hello world", 1, -1f));
    }
}
