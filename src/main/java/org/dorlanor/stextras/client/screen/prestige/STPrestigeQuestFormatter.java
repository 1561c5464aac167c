/*
 * Turns quest definitions into player-facing text for a prestige screen: one-line objective
 * descriptions, compact target summaries, reward listings, and colored tooltips for single quests
 * and whole races. buildQuestTooltip is the main entry point; it calls createQuestDescription,
 * typeSummary, formatRewards, questDetails and subordinateDetails, then appends their strings as
 * colored text components in a fixed order. A shiftDown flag runs through most helpers and chooses
 * between a short collapsed label and a full option list, while hasExpandableInfo decides whether
 * the "Hold Shift" hint appears. Resource ids become readable names through formatTypeName, and
 * the id "minecraft:any" is treated as a wildcard everywhere. All members are static and no state
 * is kept between calls.
 */
package org.dorlanor.stextras.client.screen.prestige;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_327;
import net.minecraft.class_5250;

import org.dorlanor.stextras.quest.definition.QuestDefinition;
import org.dorlanor.stextras.quest.definition.QuestObjectiveType;
import org.dorlanor.stextras.quest.definition.QuestRarity;
import org.dorlanor.stextras.quest.definition.QuestRewardItem;
import org.dorlanor.stextras.quest.definition.QuestRewardSet;
import org.dorlanor.stextras.quest.definition.QuestRewardSkill;
import org.dorlanor.stextras.quest.definition.QuestSubordinateMode;
import org.dorlanor.stextras.storage.STExtarsStorage;

public final class STPrestigeQuestFormatter {

    /**
     * Matched against the id path only, so the namespace of a quest type does not matter;
     * isSpiritLevel uses it to sort spirit requirement ids into levels rather than elements.
     */
    private static final Set<String> SPIRIT_LEVELS = Set.of("lesser", "medium", "greater", "lord");
    /**
     * Matched against the id path only, through isSpiritElement, when spiritRequirement sorts
     * quest types.
     */
    private static final Set<String> SPIRIT_ELEMENTS = Set.of(
            "darkness",
            "earth",
            "fire",
            "light",
            "space",
            "water",
            "wind",
            "holy",
            "unidentified"
    );

    /**
     * RGB values with no alpha byte, passed to method_54663 when each text piece is styled.
     */
    private static final int COLOR_TITLE = 0xFFAA00;
    private static final int COLOR_LABEL = 0xAAAAAA;
    private static final int COLOR_TEXT = 0xFFFFFF;
    private static final int COLOR_MUTED = 0x888888;
    private static final int COLOR_SUCCESS = 0x55FF55;
    private static final int COLOR_REWARD = 0xFFFF55;
    private static final int COLOR_HINT = 0x55FFFF;
    private static final int COLOR_WARNING = 0xFF5555;

    /**
     * Private so the class is only ever used through its static methods.
     */
    private STPrestigeQuestFormatter() {
    }

    /**
     * Uses only the path of the id, so "demon_lord" under any namespace becomes "Demon Lord".
     */
    public static String prettyRaceName(class_2960 id) {
        return formatTypeName(id.method_12832());
    }

    /**
     * A null rarity gets the same color as NOVICE. The switch has no default, so the language
     * requires it to name every QuestRarity constant.
     */
    public static int colorForRarity(QuestRarity rarity) {
        if (rarity == null) {
            return 0xFFFFFF;
        }
        return switch (rarity) {
            case NOVICE -> 0xFFFFFF;
            case ADEPT -> 0x55FF55;
            case INTERMEDIATE -> 0x5555FF;
            case EXPERT -> 0xAA00AA;
            case MASTER -> 0xFFAA00;
        };
    }

    /**
     * pxMax is the space on screen; dividing by the draw scale turns it into unscaled font width,
     * e.g. pxMax 100 at scale 0.5 allows 200 units. The scale is floored at 0.001 so zero or
     * negative scales do not divide by zero. Text that already fits is returned unchanged;
     * otherwise the longest prefix that still leaves room for "..." is kept, and if not even the
     * ellipsis fits, "..." alone is returned.
     */
    public static String trimToWidthScaled(class_327 font, String text, int pxMax, float scale) {
        int maxWidth = (int) Math.floor(pxMax / Math.max(0.001f, scale));
        if (font.method_1727(text) <= maxWidth) {
            return text;
        }

        String ellipsis = "...";
        int ellipsisWidth = font.method_1727(ellipsis);
        int currentWidth = 0;
        StringBuilder builder = new StringBuilder();

        // Widths are measured one character at a time and summed, so the kept prefix is based on
        // per-character widths rather than on the width of the joined string.
        for (int i = 0; i < text.length(); i++) {
            int charWidth = font.method_1727(String.valueOf(text.charAt(i)));
            if (currentWidth + charWidth + ellipsisWidth > maxWidth) {
                break;
            }
            builder.append(text.charAt(i));
            currentWidth += charWidth;
        }

        builder.append(ellipsis);
        return builder.toString();
    }

    /**
     * quest.creator must not be null, since Java throws NullPointerException when switching on a
     * null enum, and quest.types must be non-null because targetSummary streams it. amount is
     * clamped to at least 1, so a stored 0 or negative amount reads as "1". For example, KILL with
     * amount 3 and the single type "Zombie" gives "Kill 3 Zombies."; with several types and
     * shiftDown the type text spans several lines, which pluralize leaves alone.
     */
    public static String createQuestDescription(QuestDefinition quest, boolean shiftDown) {
        String name = quest.name != null ? quest.name : "Unknown quest";
        String type = targetSummary(quest, shiftDown);
        // The clamp also means pluralize never sees 0 from this method, so the singular form is
        // used only for an amount of exactly 1.
        int amount = Math.max(quest.amount, 1);

        return switch (quest.creator) {
            case MASTER -> String.format("Master %s.", type);
            case KILL -> String.format("Kill %d %s.", amount, pluralize(type, amount));
            case COOK -> String.format("Cook %d %s.", amount, pluralize(type, amount));
            case BREED -> String.format("Breed %d %s.", amount, pluralize(type, amount));
            case CRAFT -> String.format("Craft %d %s.", amount, pluralize(type, amount));
            case MINE -> String.format("Mine %d %s.", amount, pluralize(type, amount));
            case FARM -> String.format("Harvest %d %s.", amount, pluralize(type, amount));
            case NAME -> String.format("Name %s.", type);
            case SMITH_MINECRAFT -> String.format("Smith %d %s using vanilla smithing.", amount, pluralize(type, amount));
            case SMITH_TENSURA -> String.format("Smith %d %s using Tensura smithing.", amount, pluralize(type, amount));
            case SPIRITUAL_DAMAGE -> String.format("Deal %d spiritual damage to %s.", amount, pluralize(type, amount));
            // DAMAGE, ENCHANT, EQUIP_EVOLVE and the MASTER_TYPE family are built by dedicated
            // helpers because their wording depends on extra filter fields, not only on the target
            // list.
            case DAMAGE -> damageDescription(quest, amount, type, shiftDown);
            case POSSESS -> String.format("Possess %d %s.", amount, pluralize(type, amount));
            case PLUNDER -> String.format("Plunder %d %s.", amount, pluralize(type, amount));
            // The target text here comes from spiritRequirement instead of targetSummary, because
            // spirit quest types mix levels and elements.
            case SPIRIT_CONTRACT -> String.format("Form %d %s with %s.", amount, pluralize("spirit contract", amount), spiritRequirement(quest, shiftDown));
            case ENCHANT -> enchantDescription(quest, amount, shiftDown);
            case MINING_STATION -> String.format("Collect %d %s from the Tensura mining station.", amount, pluralize(type, amount));
            case WOODCUT -> String.format("Collect %d %s from the Tensura woodcutter.", amount, pluralize(type, amount));
            case SPELL_BINDING -> String.format("Bind %d %s through the Tensura spellbinding table.", amount, pluralize(type, amount));
            // EP_REACH names no target; only the amount is shown.
            case EP_REACH -> String.format("Reach at least %d max EP.", amount);
            case EQUIP_EVOLVE -> equipEvolveDescription(quest, amount, shiftDown);
            case TRADE -> String.format("Obtain %d %s from villager trading.", amount, pluralize(type, amount));
            case CONSUME -> String.format("Consume %d %s.", amount, pluralize(type, amount));
            case MASTER_TYPE, MASTER_TYPE_MAGIC, MASTER_SUBTYPE_MAGIC -> masterTypeDescription(quest, amount, type, shiftDown);
            // Any objective type without its own case falls back to a generic line built from the
            // quest name, which is only used here.
            default -> String.format("Complete the quest: %s.", name);
        };
    }

    /**
     * Same as the three-argument form with shiftDown false, so reward commands appear only as a
     * count and a hint.
     */
    public static String formatRewards(QuestDefinition quest, int resetCounter) {
        return formatRewards(quest, resetCounter, false);
    }

    /**
     * Passes applyReBoost true, so the shown RE is the boosted value for the player's reset
     * counter; subordinate rewards use the same formatter without the boost.
     */
    public static String formatRewards(QuestDefinition quest, int resetCounter, boolean shiftDown) {
        if (quest.rewards == null || quest.rewards.isEmpty()) {
            return "None";
        }
        return formatRewardSet(quest.rewards, quest, resetCounter, shiftDown, true);
    }

    /**
     * Short one-line text for the tooltip's "Target" row; unlike targetSummary it never expands
     * with Shift, and it collapses anything longer than two entries.
     */
    public static String typeSummary(QuestDefinition quest) {
        if (quest.creator != null) {
            return switch (quest.creator) {
                case SPIRIT_CONTRACT -> compactSpiritSummary(quest);
                case ENCHANT -> compactEnchantSummary(quest);
                case EP_REACH -> "Max EP";
                default -> typeTargetSummary(quest);
            };
        }
        return typeTargetSummary(quest);
    }

    /**
     * Three or more types collapse to "Various"; one or two are joined with commas, and a wildcard
     * type shows as "Any". With no types, the mob category's enum name is reformatted, and with
     * neither the row shows "-". quest.types must be non-null.
     */
    private static String typeTargetSummary(QuestDefinition quest) {
        if (!quest.types.isEmpty()) {
            if (quest.types.size() > 2) {
                return "Various";
            }
            return quest.types.stream()
                    .map(STPrestigeQuestFormatter::formatResourceName)
                    .collect(Collectors.joining(", "));
        }

        if (quest.mobCategory != null) {
            return formatTypeName(quest.mobCategory.name());
        }

        return "-";
    }

    /**
     * Sections are appended in this order: title, description, Rarity/Target/Progress rows, an
     * optional Subordinate block, an optional Details block, Rewards, then the Shift hint when
     * shift-only content exists and Shift is not held. The amount parameter is used only in the
     * progress text; the description uses quest.amount.
     */
    public static class_5250 buildQuestTooltip(
            QuestDefinition quest,
            class_2960 id,
            boolean completed,
            int progress,
            int amount,
            boolean showProgress,
            String progressTextOverride,
            int resetCounter,
            boolean shiftDown
    ) {
        // Falls back to the full id text when the quest has no display name.
        String questName = quest.name != null ? quest.name : id.toString();
        String description = createQuestDescription(quest, shiftDown);
        String rarity = quest.rarity != null ? quest.rarity.name() : "-";
        int rarityColor = colorForRarity(quest.rarity);
        // A non-null override always wins; otherwise a completed quest reads "Completed", a
        // tracked one "progress/amount" such as "3/10", and anything else "0/1".
        String progressText = progressTextOverride != null
                ? progressTextOverride
                : completed ? "Completed" : showProgress ? progress + "/" + amount : "0/1";

        String rewardText = formatRewards(quest, resetCounter, shiftDown);
        List<String> details = questDetails(quest, shiftDown);
        List<String> subordinateDetails = subordinateDetails(quest, resetCounter, shiftDown);

        // The root is an empty literal and every piece is appended as a sibling with its own
        // color, so colors do not leak from one piece to the next.
        class_5250 tooltip = class_2561.method_43470("")
                .method_10852(class_2561.method_43470(questName).method_54663(COLOR_TITLE))
                .method_10852(class_2561.method_43470("\n"))
                .method_10852(class_2561.method_43470(description).method_54663(COLOR_LABEL))
                .method_10852(class_2561.method_43470("\n\n"));

        appendLine(tooltip, "Rarity", rarity, rarityColor);
        appendLine(tooltip, "Target", typeSummary(quest), COLOR_TEXT);
        appendLine(tooltip, "Progress", progressText, completed ? COLOR_SUCCESS : COLOR_REWARD);

        if (!subordinateDetails.isEmpty()) {
            tooltip.method_10852(class_2561.method_43470("\n\nSubordinate").method_54663(COLOR_TITLE));
            for (String detail : subordinateDetails) {
                // Lines that begin with "Warning:" come from subordinateDetails' unsupported-type
                // check; changing that prefix there would drop the warning color here.
                int color = detail.startsWith("Warning:") ? COLOR_WARNING : COLOR_TEXT;
                tooltip.method_10852(class_2561.method_43470("\n - ").method_54663(COLOR_MUTED))
                        .method_10852(class_2561.method_43470(detail).method_54663(color));
            }
        }

        if (!details.isEmpty()) {
            tooltip.method_10852(class_2561.method_43470("\n\nDetails").method_54663(COLOR_TITLE));
            for (String detail : details) {
                tooltip.method_10852(class_2561.method_43470("\n - ").method_54663(COLOR_MUTED))
                        .method_10852(class_2561.method_43470(detail).method_54663(COLOR_TEXT));
            }
        }

        tooltip.method_10852(class_2561.method_43470("\n\nRewards").method_54663(COLOR_TITLE))
                .method_10852(class_2561.method_43470("\n"))
                .method_10852(class_2561.method_43470(rewardText).method_54663(COLOR_REWARD));

        // hasExpandableInfo is checked so the hint appears only when holding Shift would actually
        // show more.
        if (hasExpandableInfo(quest) && !shiftDown) {
            tooltip.method_10852(class_2561.method_43470("\n\nHold Shift for more details.").method_54663(COLOR_HINT));
        }

        return tooltip;
    }

    /**
     * The header shows race status and the prettified race name, followed by one line per race
     * quest marked done or open, depending on whether its id is in completedRaceQuestIds. An empty
     * quest list produces a single message instead of the heading.
     */
    public static class_5250 buildRaceTooltip(
            class_2960 raceId,
            boolean completed,
            List<QuestDefinition> raceQuests,
            Set<class_2960> completedRaceQuestIds
    ) {
        class_5250 tooltip = class_2561.method_43470("")
                .method_10852(class_2561.method_43470(completed ? "Completed" : "In progress")
                        .method_54663(completed ? COLOR_SUCCESS : COLOR_REWARD))
                .method_10852(class_2561.method_43470("\n"))
                .method_10852(class_2561.method_43470("Race: ").method_54663(COLOR_LABEL))
                .method_10852(class_2561.method_43470(prettyRaceName(raceId)).method_54663(COLOR_TEXT))
                .method_10852(class_2561.method_43470("\n\n"));

        if (!raceQuests.isEmpty()) {
            tooltip.method_10852(class_2561.method_43470("Race Quests").method_54663(COLOR_TITLE));
            for (QuestDefinition quest : raceQuests) {
                boolean questCompleted = completedRaceQuestIds.contains(quest.id);
                // Unnamed quests show their formatted id path instead of the raw id.
                String questName = quest.name != null ? quest.name : formatResourceName(quest.id);
                tooltip.method_10852(class_2561.method_43470("\n"))
                        .method_10852(class_2561.method_43470(questCompleted ? "\u2713 " : "\u25CB ").method_54663(questCompleted ? COLOR_SUCCESS : COLOR_LABEL))
                        .method_10852(class_2561.method_43470(questName).method_54663(COLOR_TEXT));
            }
        } else {
            tooltip.method_10852(class_2561.method_43470("No quests found for this race.").method_54663(COLOR_LABEL));
        }

        return tooltip;
    }

    /**
     * Each row starts with its own newline, so rows stack under whatever was appended before them;
     * the label keeps the label color and the value takes valueColor.
     */
    private static void appendLine(class_5250 tooltip, String label, String value, int valueColor) {
        tooltip.method_10852(class_2561.method_43470("\n" + label + ": ").method_54663(COLOR_LABEL))
                .method_10852(class_2561.method_43470(value).method_54663(valueColor));
    }

    /**
     * Builds the "Details" bullet lines. A null quest or creator yields an empty list, which hides
     * the section. The switch adds lines specific to the objective type; stage limits, entity tags
     * and cooldown are then added for every creator.
     */
    private static List<String> questDetails(QuestDefinition quest, boolean shiftDown) {
        List<String> details = new ArrayList<>();
        if (quest == null || quest.creator == null) {
            return details;
        }

        switch (quest.creator) {
            // FARM always produces one line here: the stage limit if one is set, otherwise the
            // default requirement of fully grown crops.
            case FARM -> {
                String stage = stageRequirementDescription(quest);
                if (!stage.isEmpty()) {
                    details.add(stage);
                } else {
                    details.add("Requires fully grown crops.");
                }
            }
            case DAMAGE -> {
                // Damage filter names are listed only with Shift; without it, a single filter
                // already appears in the description and several are covered by the generic
                // wording.
                if (shiftDown) {
                    List<String> filters = damageFilterNames(quest);
                    if (!filters.isEmpty()) {
                        details.add("Valid damage types: " + String.join(", ", filters) + ".");
                    }
                }
            }
            case PLUNDER -> {
                if (quest.types != null && quest.types.size() > 1 && shiftDown) {
                    details.add("Can match listed entities or listed skills.");
                }
            }
            case SPIRIT_CONTRACT -> {
                if (quest.spiritLevel != null) {
                    details.add("Spirit level required: " + formatResourceName(quest.spiritLevel) + ".");
                }
            }
            case ENCHANT -> {
                if (shiftDown) {
                    List<String> itemOptions = enchantItemOptions(quest);
                    List<String> enchantOptions = enchantmentOptions(quest);
                    // Lists appear only when there are at least two options; a single option is
                    // already named in the description.
                    if (itemOptions.size() > 1) {
                        details.add("Valid items: " + String.join(", ", itemOptions) + ".");
                    }
                    if (enchantOptions.size() > 1) {
                        details.add("Valid enchantments: " + String.join(", ", enchantOptions) + ".");
                    }
                }
            }
            default -> {
            }
        }

        // FARM is skipped because its stage line was added in the switch; without this check a
        // FARM quest with stage limits would list the line twice.
        if (quest.creator != QuestObjectiveType.FARM) {
            String stage = stageRequirementDescription(quest);
            if (!stage.isEmpty()) {
                details.add(stage);
            }
        }

        // Without Shift only a note that a tag filter is active is shown; the tag names themselves
        // need Shift.
        if (quest.tags != null && !quest.tags.isEmpty()) {
            if (shiftDown) {
                details.add("Entity tags: " + String.join(", ", quest.tags));
            } else {
                details.add("Entity tag filter active.");
            }
        }

        // A negative cooldown hides the row; 0 is shown as "none".
        if (quest.cooldownSeconds >= 0) {
            details.add("Cooldown: " + formatCooldown(quest.cooldownSeconds) + ".");
        }

        return details;
    }

    /**
     * Builds the "Subordinate" bullet lines. A null quest, a null mode or NONE gives an empty
     * list, which hides the section, and modes other than HELP and ONLY also return early from the
     * default branch. After the mode lines, a warning is added when QuestSubordinateMode.supports
     * rejects this objective type, and subordinate rewards are summarised or listed.
     */
    private static List<String> subordinateDetails(QuestDefinition quest, int resetCounter, boolean shiftDown) {
        List<String> details = new ArrayList<>();
        if (quest == null || quest.subordinate == null || quest.subordinate == QuestSubordinateMode.NONE) {
            return details;
        }

        switch (quest.subordinate) {
            case HELP -> {
                details.add("Mode: Help");
                details.add("Your subordinate can help progress this quest, but you can also progress it yourself.");
            }
            case ONLY -> {
                details.add("Mode: Only");
                details.add("Only your subordinate can progress this quest.");
            }
            default -> {
                return details;
            }
        }

        if (!QuestSubordinateMode.supports(quest.creator)) {
            details.add("Warning: this quest type does not currently support subordinate progress.");
        }

        if (quest.subordinateRewards != null && !quest.subordinateRewards.isEmpty()) {
            if (shiftDown) {
                // Called with shiftDown true because this branch already runs under Shift, so
                // commands are listed in full, and with applyReBoost false, so subordinate RE
                // stays unboosted.
                String rewards = formatRewardSet(quest.subordinateRewards, quest, resetCounter, true, false);
                // formatRewardSet returns "None" when every entry was skipped, so this check keeps
                // a header with no lines beneath it out of the tooltip.
                if (!rewards.isBlank() && !"None".equals(rewards)) {
                    details.add("Subordinate rewards:");
                    // The multi-line reward text is split back into lines and indented, so each
                    // reward becomes its own indented bullet under the "Subordinate rewards:"
                    // line.
                    for (String rewardLine : rewards.split("\n")) {
                        if (!rewardLine.isBlank()) {
                            details.add("  " + rewardLine);
                        }
                    }
                }
            } else {
                details.add("Subordinate rewards available. Hold Shift to view them.");
            }
        }

        return details;
    }

    /**
     * Lists rewards in a fixed order, one per line: RE, XP, items, skills, then commands. Null or
     * non-positive RE and XP are left out, null items and skills or ones without an id are
     * skipped, and item counts below 1 show as 1. For example, RE 10, XP 5 and one item "diamond"
     * with count 0 give "RE 10\nXP 5\nDiamond x1", with RE possibly changed by the boost. If
     * nothing survives, the result is "None".
     */
    private static String formatRewardSet(
            QuestRewardSet rewards,
            QuestDefinition quest,
            int resetCounter,
            boolean shiftDown,
            boolean applyReBoost
    ) {
        if (rewards == null || rewards.isEmpty()) {
            return "None";
        }

        List<String> parts = new ArrayList<>();

        if (rewards.re != null && rewards.re > 0) {
            int re = rewards.re;
            if (applyReBoost) {
                // The boost takes the raw reward, the reset counter and the quest category; only
                // the returned value is displayed.
                re = STExtarsStorage.Player.GetREBoosted(resetCounter, rewards.re, quest.category);
            }
            parts.add("RE " + re);
        }

        if (rewards.xp != null && rewards.xp > 0) {
            parts.add("XP " + rewards.xp);
        }

        if (rewards.items != null && !rewards.items.isEmpty()) {
            for (QuestRewardItem item : rewards.items) {
                if (item == null || item.id == null) {
                    continue;
                }
                int count = Math.max(1, item.count);
                parts.add(formatResourceName(item.id) + " x" + count);
            }
        }

        if (rewards.skills != null && !rewards.skills.isEmpty()) {
            for (QuestRewardSkill skill : rewards.skills) {
                if (skill == null || skill.id == null) {
                    continue;
                }
                parts.add(formatSkillReward(skill));
            }
        }

        if (rewards.commands != null && !rewards.commands.isEmpty()) {
            if (shiftDown) {
                parts.add("Commands:");
                for (String command : rewards.commands) {
                    if (command != null && !command.isBlank()) {
                        // Blank commands are skipped in the expanded list, though the collapsed
                        // count below includes every entry.
                        parts.add(" - /" + command);
                    }
                }
            } else {
                // Collapsed view shows only how many commands there are, plus a prompt line, so
                // the command text stays hidden until Shift is held.
                parts.add("Commands x" + rewards.commands.size());
                parts.add("[Shift to view reward commands]");
            }
        }

        return parts.isEmpty() ? "None" : String.join("\n", parts);
    }

    /**
     * Returns true when any field that changes with shiftDown is present: several types, several
     * damage types or damage tags, entity tags, reward commands or subordinate rewards.
     * buildQuestTooltip uses it to decide whether to add the Shift hint.
     */
    private static boolean hasExpandableInfo(QuestDefinition quest) {
        if (quest == null) {
            return false;
        }

        if (quest.types != null && quest.types.size() > 1) {
            return true;
        }
        if (quest.damageTypes != null && quest.damageTypes.size() > 1) {
            return true;
        }
        if (quest.damageTypeTags != null && quest.damageTypeTags.size() > 1) {
            return true;
        }
        // For ENCHANT quests several enchant item or enchantment options also count; the tag,
        // command and subordinate checks below still apply.
        if (quest.creator == QuestObjectiveType.ENCHANT
                && (enchantItemOptions(quest).size() > 1 || enchantmentOptions(quest).size() > 1)) {
            return true;
        }
        if (quest.tags != null && !quest.tags.isEmpty()) {
            return true;
        }
        if (quest.rewards != null && quest.rewards.commands != null && !quest.rewards.commands.isEmpty()) {
            return true;
        }
        // Subordinate rewards count because subordinateDetails only lists them with Shift.
        return quest.subordinateRewards != null && !quest.subordinateRewards.isEmpty();
    }

    /**
     * Negative mastery and negative removeTime mean unset and add nothing. Whole-number mastery
     * prints without a fraction, so mastery 50.0, removeTime 200 and noMagiculeCost give "Skill:
     * Name (Mastery 50, Temporary 200t, No magicule cost)".
     */
    private static String formatSkillReward(QuestRewardSkill skill) {
        List<String> extra = new ArrayList<>();
        if (skill.mastery >= 0.0d) {
            extra.add("Mastery " + trimNumber(skill.mastery));
        }
        if (skill.removeTime >= 0) {
            extra.add("Temporary " + skill.removeTime + "t");
        }
        if (skill.noMagiculeCost) {
            extra.add("No magicule cost");
        }

        String name = formatResourceName(skill.id);
        if (extra.isEmpty()) {
            return "Skill: " + name;
        }
        return "Skill: " + name + " (" + String.join(", ", extra) + ")";
    }

    /**
     * Wildcard types become a generic noun for the objective, e.g. "any entity" for KILL. With no
     * types at all, the mob category or the generic noun is used. Several types go through
     * optionSummary, so the result may span several lines when shiftDown is true.
     */
    private static String targetSummary(QuestDefinition quest, boolean shiftDown) {
        List<String> formattedTypes = quest.types.stream()
                .map(id -> formatTargetName(quest, id))
                .toList();

        if (formattedTypes.isEmpty()) {
            return quest.mobCategory != null ? formatTypeName(quest.mobCategory.name()) : genericTargetName(quest);
        }

        return optionSummary(formattedTypes, "valid options", "Valid options", shiftDown);
    }

    /**
     * Empty input gives "", a single value is returned as is, and several values give
     * collapsedLabel alone without Shift. With Shift, a header and a bulleted list follow the
     * label, e.g. ["Zombie", "Skeleton"] gives "valid options\nValid options:\n - Zombie\n -
     * Skeleton". The newline makes pluralize leave the text untouched, and the collapsed label
     * already ends in "s".
     */
    private static String optionSummary(List<String> values, String collapsedLabel, String expandedHeader, boolean shiftDown) {
        if (values.isEmpty()) {
            return "";
        }
        if (values.size() == 1) {
            return values.get(0);
        }
        if (!shiftDown) {
            return collapsedLabel;
        }

        StringBuilder extra = new StringBuilder(collapsedLabel).append("\n").append(expandedHeader).append(":");
        for (String line : values) {
            extra.append("\n - ").append(line);
        }
        return extra.toString();
    }

    /**
     * Explicit damage types show as "Name (id)" and damage tags as "Name damage tag (#id)", with
     * types listed before tags. Both lists on the quest must be non-null.
     */
    private static List<String> damageFilterNames(QuestDefinition quest) {
        List<String> filters = new ArrayList<>();

        for (class_2960 id : quest.damageTypes) {
            filters.add(formatResourceWithId(id));
        }

        for (class_2960 id : quest.damageTypeTags) {
            filters.add(formatTypeName(id.method_12832()) + " damage tag (#" + id + ")");
        }

        return filters;
    }

    /**
     * Turns ids into display names, swapping any wildcard for anyLabel, then collapses or expands
     * them through optionSummary.
     */
    private static String resourceFilterSummary(List<class_2960> ids, String anyLabel, String collapsedLabel, String expandedHeader, boolean shiftDown) {
        List<String> values = ids.stream()
                .map(id -> isAny(id) ? anyLabel : formatResourceName(id))
                .toList();
        return optionSummary(values, collapsedLabel, expandedHeader, shiftDown);
    }

    /**
     * Only a single damage filter is named inline, e.g. "Deal 20 Magic (minecraft:magic) damage to
     * Zombies."; zero or several filters give the generic wording, and the list itself shows in
     * Details with Shift.
     */
    private static String damageDescription(QuestDefinition quest, int amount, String type, boolean shiftDown) {
        List<String> filters = damageFilterNames(quest);
        if (filters.size() == 1) {
            return String.format("Deal %d %s damage to %s.", amount, filters.get(0), pluralize(type, amount));
        }
        return String.format("Deal %d damage to %s.", amount, pluralize(type, amount));
    }

    /**
     * Chooses one of five sentence shapes depending on whether item options, enchantment options
     * and level limits exist. levelText carries its own leading space so it can follow a name
     * directly, and it is trimmed when used after "at". For example, one item "Diamond Sword",
     * amount 2, enchantment "Sharpness" and levels 3 to 5 give "Enchant 2 Diamond Swords with
     * Sharpness III-V."
     */
    private static String enchantDescription(QuestDefinition quest, int amount, boolean shiftDown) {
        List<String> itemOptions = enchantItemOptions(quest);
        List<String> enchantOptions = enchantmentOptions(quest);

        String itemName = enchantPrimaryItemName(itemOptions, amount);
        String enchantName = enchantPrimaryEnchantmentName(enchantOptions);
        String levelText = enchantLevelSuffix(quest);

        boolean hasItem = !itemOptions.isEmpty();
        boolean hasEnchantment = !enchantOptions.isEmpty();

        if (hasItem && hasEnchantment) {
            return String.format("Enchant %d %s with %s%s.", amount, itemName, enchantName, levelText);
        }
        if (hasItem) {
            return String.format("Enchant %d %s.", amount, itemName);
        }
        if (hasEnchantment) {
            return String.format("Enchant %d %s with %s%s.", amount, pluralize("item", amount), enchantName, levelText);
        }
        if (!levelText.isEmpty()) {
            return String.format("Enchant %d %s at %s.", amount, pluralize("item", amount), levelText.trim());
        }
        return String.format("Enchant %d %s.", amount, pluralize("item", amount));
    }

    /**
     * Null and wildcard ids are removed first, so a quest whose only type is the wildcard reads
     * "Evolve N items."; several real targets collapse to "valid gear".
     */
    private static String equipEvolveDescription(QuestDefinition quest, int amount, boolean shiftDown) {
        List<String> targets = quest.types.stream()
                .filter(id -> id != null && !isAny(id))
                .map(STPrestigeQuestFormatter::formatResourceName)
                .toList();

        if (targets.isEmpty()) {
            return String.format("Evolve %d %s.", amount, pluralize("item", amount));
        }
        if (targets.size() == 1) {
            return String.format("Evolve %d %s into %s.", amount, pluralize("item", amount), targets.get(0));
        }
        return String.format("Evolve %d %s into valid gear.", amount, pluralize("item", amount));
    }

    /**
     * Several types without Shift give a generic "valid skills" line. Otherwise the target text
     * from targetSummary is placed before "skill(s)", and it may be a multi-line list under Shift.
     * The type parameter is used only in the default branch.
     */
    private static String masterTypeDescription(QuestDefinition quest, int amount, String type, boolean shiftDown) {
        String target = targetSummary(quest, shiftDown);
        if (quest.types.size() > 1 && !shiftDown) {
            return String.format("Master %d valid %s.", amount, pluralize("skill", amount));
        }

        return switch (quest.creator) {
            case MASTER_TYPE -> String.format("Master %d %s %s.", amount, target, pluralize("skill", amount));
            case MASTER_TYPE_MAGIC -> String.format("Master %d %s magic %s.", amount, target, pluralize("skill", amount));
            case MASTER_SUBTYPE_MAGIC -> String.format("Master %d %s magic %s.", amount, target, pluralize("skill", amount));
            default -> String.format("Master %d %s.", amount, pluralize(type, amount));
        };
    }

    /**
     * Item options take priority over enchantments; three or more of either collapse to a
     * "Various" label, and with neither the summary reads "Any Item".
     */
    private static String compactEnchantSummary(QuestDefinition quest) {
        List<String> itemOptions = enchantItemOptions(quest);
        List<String> enchantOptions = enchantmentOptions(quest);

        if (!itemOptions.isEmpty()) {
            if (itemOptions.size() > 2) {
                return "Various Items";
            }
            return String.join(", ", itemOptions);
        }
        if (!enchantOptions.isEmpty()) {
            if (enchantOptions.size() > 2) {
                return "Various Enchantments";
            }
            return String.join(", ", enchantOptions);
        }
        return "Any Item";
    }

    /**
     * enchantItems, when non-empty, replaces the quest types entirely; otherwise the types are
     * used. Null and wildcard ids are dropped, so a wildcard-only list yields no options and the
     * callers then use "item".
     */
    private static List<String> enchantItemOptions(QuestDefinition quest) {
        List<class_2960> ids = new ArrayList<>();
        if (quest.enchantItems != null && !quest.enchantItems.isEmpty()) {
            ids.addAll(quest.enchantItems);
        } else if (quest.types != null && !quest.types.isEmpty()) {
            ids.addAll(quest.types);
        }
        return ids.stream()
                .filter(id -> id != null && !isAny(id))
                .map(STPrestigeQuestFormatter::formatResourceName)
                .toList();
    }

    /**
     * Null and wildcard enchantment ids are dropped, so a wildcard-only list counts as no
     * enchantment filter.
     */
    private static List<String> enchantmentOptions(QuestDefinition quest) {
        if (quest.enchantments == null || quest.enchantments.isEmpty()) {
            return List.of();
        }
        return quest.enchantments.stream()
                .filter(id -> id != null && !isAny(id))
                .map(STPrestigeQuestFormatter::formatResourceName)
                .toList();
    }

    /**
     * With a single option, the item name itself is pluralized, e.g. "Diamond Sword" with amount 2
     * gives "Diamond Swords".
     */
    private static String enchantPrimaryItemName(List<String> itemOptions, int amount) {
        if (itemOptions.isEmpty()) {
            return pluralize("item", amount);
        }
        if (itemOptions.size() == 1) {
            return pluralize(itemOptions.get(0), amount);
        }
        return pluralize("valid item", amount);
    }

    private static String enchantPrimaryEnchantmentName(List<String> enchantOptions) {
        if (enchantOptions.isEmpty()) {
            return "";
        }
        if (enchantOptions.size() == 1) {
            return enchantOptions.get(0);
        }
        return "valid enchantments";
    }

    /**
     * Negative bounds are treated as unset. min 3 and max 3 give " III", min 3 and max 5 give "
     * III-V", only min 3 gives " III+", and only max 5 gives " V or lower".
     */
    private static String enchantLevelSuffix(QuestDefinition quest) {
        int min = quest.minEnchantLevel;
        int max = quest.maxEnchantLevel;
        if (min < 0 && max < 0) {
            return "";
        }
        if (min >= 0 && max >= 0 && min == max) {
            return " " + romanNumeral(min);
        }
        if (min >= 0 && max >= 0) {
            return " " + romanNumeral(min) + "-" + romanNumeral(max);
        }
        if (min >= 0) {
            return " " + romanNumeral(min) + "+";
        }
        return " " + romanNumeral(max) + " or lower";
    }

    /**
     * Only 1 to 10 have numerals; any other value, including 0 or 11, prints as plain digits.
     */
    private static String romanNumeral(int number) {
        return switch (number) {
            case 1 -> "I";
            case 2 -> "II";
            case 3 -> "III";
            case 4 -> "IV";
            case 5 -> "V";
            case 6 -> "VI";
            case 7 -> "VII";
            case 8 -> "VIII";
            case 9 -> "IX";
            case 10 -> "X";
            default -> String.valueOf(number);
        };
    }

    /**
     * Same bound rules as enchantLevelSuffix but with plain digits and no leading space, e.g. min
     * 2 and max 4 give "levels 2-4".
     */
    private static String enchantLevelRequirement(QuestDefinition quest) {
        int min = quest.minEnchantLevel;
        int max = quest.maxEnchantLevel;
        if (min < 0 && max < 0) {
            return "";
        }
        if (min >= 0 && max >= 0 && min == max) {
            return "level " + min;
        }
        if (min >= 0 && max >= 0) {
            return "levels " + min + "-" + max;
        }
        if (min >= 0) {
            return "level " + min + "+";
        }
        return "level " + max + " or lower";
    }

    /**
     * A wildcard type ends the scan at once: "any spirit", or "<Level> spirits of any element"
     * when a spirit level is set. Otherwise ids are sorted into levels and elements, a set
     * spiritLevel replaces any levels taken from the types, and every level is paired with every
     * element. For example, types fire and water with level greater give two options, which
     * collapse to "valid spirit options" without Shift.
     */
    private static String spiritRequirement(QuestDefinition quest, boolean shiftDown) {
        List<String> elements = new ArrayList<>();
        List<String> levels = new ArrayList<>();

        for (class_2960 id : quest.types) {
            if (isAny(id)) {
                return quest.spiritLevel != null ? formatResourceName(quest.spiritLevel) + " spirits of any element" : "any spirit";
            }
            if (isSpiritLevel(id)) {
                levels.add(formatResourceName(id));
            } else if (isSpiritElement(id)) {
                elements.add(formatResourceName(id));
            } else {
                elements.add(formatResourceName(id));
            }
        }

        if (quest.spiritLevel != null) {
            levels.clear();
            levels.add(formatResourceName(quest.spiritLevel));
        }

        List<String> options = spiritOptionNames(elements, levels);
        return options.isEmpty()
                ? "any spirit"
                : optionSummary(options, "valid spirit options", "Spirit options", shiftDown);
    }

    /**
     * Short form for the Target row. The spirit level is appended unless a type already formats to
     * the same name, and more than two parts collapse to "Various Spirits".
     */
    private static String compactSpiritSummary(QuestDefinition quest) {
        if (quest.types.isEmpty() && quest.spiritLevel == null) {
            return "Any Spirit";
        }
        if (quest.types.stream().anyMatch(STPrestigeQuestFormatter::isAny)) {
            return quest.spiritLevel != null ? formatResourceName(quest.spiritLevel) + " Spirit" : "Any Spirit";
        }

        List<String> parts = new ArrayList<>();
        for (class_2960 id : quest.types) {
            parts.add(formatResourceName(id));
        }
        if (quest.spiritLevel != null && parts.stream().noneMatch(part -> part.equals(formatResourceName(quest.spiritLevel)))) {
            parts.add(formatResourceName(quest.spiritLevel));
        }

        if (parts.size() > 2) {
            return "Various Spirits";
        }
        return String.join(", ", parts);
    }

    /**
     * Wildcard ids show as "Any"; every other id shows its path only, so two ids differing only by
     * namespace display the same.
     */
    private static String formatResourceName(class_2960 id) {
        if (isAny(id)) {
            return "Any";
        }
        return formatTypeName(id.method_12832());
    }

    /**
     * Unlike formatResourceName, a wildcard becomes the objective's generic noun, such as "any
     * block" for MINE.
     */
    private static String formatTargetName(QuestDefinition quest, class_2960 id) {
        if (isAny(id)) {
            return genericTargetName(quest);
        }
        return formatResourceName(id);
    }

    /**
     * The switch has no default, so the compiler requires every QuestObjectiveType constant to
     * appear here; a new objective type must be added to one of these cases.
     */
    private static String genericTargetName(QuestDefinition quest) {
        if (quest == null || quest.creator == null) {
            return "any target";
        }

        return switch (quest.creator) {
            case KILL, BREED, NAME, SPIRITUAL_DAMAGE, DAMAGE, POSSESS -> "any entity";
            case COOK, CRAFT, SMITH_MINECRAFT, SMITH_TENSURA, MINING_STATION, WOODCUT, EQUIP_EVOLVE, TRADE, CONSUME -> "any item";
            case MINE, FARM -> "any block";
            case PLUNDER -> "any entity or skill";
            case SPIRIT_CONTRACT -> "any spirit";
            case ENCHANT -> "any item";
            case EP_REACH -> "max EP";
            case MASTER, SPELL_BINDING, MASTER_TYPE, MASTER_TYPE_MAGIC, MASTER_SUBTYPE_MAGIC -> "any skill";
        };
    }

    private static String formatResourceWithId(class_2960 id) {
        return formatResourceName(id) + " (" + id + ")";
    }

    /**
     * Only the exact id minecraft:any counts as a wildcard; an "any" path under another namespace
     * is formatted as an ordinary name.
     */
    private static boolean isAny(class_2960 id) {
        return id != null
                && "minecraft".equals(id.method_12836())
                && "any".equals(id.method_12832());
    }

    private static boolean isSpiritLevel(class_2960 id) {
        return id != null && SPIRIT_LEVELS.contains(id.method_12832());
    }

    private static boolean isSpiritElement(class_2960 id) {
        return id != null && SPIRIT_ELEMENTS.contains(id.method_12832());
    }

    /**
     * With only levels or only elements, each gives one "X spirits" option; with both, the result
     * is their cross product in level-then-element order, e.g. 2 levels and 3 elements give 6
     * options.
     */
    private static List<String> spiritOptionNames(List<String> elements, List<String> levels) {
        List<String> options = new ArrayList<>();
        if (elements.isEmpty() && levels.isEmpty()) {
            return options;
        }

        if (elements.isEmpty()) {
            for (String level : levels) {
                options.add(level + " spirits");
            }
            return options;
        }

        if (levels.isEmpty()) {
            for (String element : elements) {
                options.add(element + " spirits");
            }
            return options;
        }

        for (String level : levels) {
            for (String element : elements) {
                options.add(level + " " + element + " spirits");
            }
        }
        return options;
    }

    /**
     * Text after the first colon is used when one is present, underscores become spaces, and each
     * word's first letter is uppercased with the rest left as is, so "iron_ingot" and
     * "minecraft:iron_ingot" both give "Iron Ingot". Empty segments from doubled underscores are
     * skipped; null or empty input gives "Unknown".
     */
    private static String formatTypeName(String rawType) {
        if (rawType == null || rawType.isEmpty()) {
            return "Unknown";
        }

        String[] parts = rawType.split(":");
        String path = parts.length > 1 ? parts[1] : parts[0];
        String[] words = path.split("_");

        StringBuilder builder = new StringBuilder();
        for (String word : words) {
            if (word.isEmpty()) {
                continue;
            }
            builder.append(Character.toUpperCase(word.charAt(0)))
                    .append(word.substring(1))
                    .append(" ");
        }

        return builder.toString().trim();
    }

    /**
     * Only an amount of exactly 1 keeps the singular form. Multi-line option lists and "or"
     * phrases are returned unchanged so their wording stays intact, words already ending in "s"
     * are left alone, a trailing "y" becomes "ies" ("Strawberry" to "Strawberries"), and anything
     * else gets "s".
     */
    private static String pluralize(String word, int amount) {
        if (amount == 1) {
            return word;
        }
        if (word.contains("\n") || word.contains(" or ")) {
            return word;
        }
        if (word.endsWith("s")) {
            return word;
        }
        if (word.endsWith("y")) {
            return word.substring(0, word.length() - 1) + "ies";
        }
        return word + "s";
    }

    /**
     * Negative stage bounds mean unset. Both set and equal give "Requires stage 7.", both set give
     * a range such as "Requires stages 2 to 5.", and a single bound gives "or higher" or "or
     * lower". With neither set, the empty result makes callers add no line.
     */
    private static String stageRequirementDescription(QuestDefinition quest) {
        if (quest == null) {
            return "";
        }
        if (quest.minStage >= 0 && quest.maxStage >= 0 && quest.minStage == quest.maxStage) {
            return "Requires stage " + quest.minStage + ".";
        }
        if (quest.minStage >= 0 && quest.maxStage >= 0) {
            return "Requires stages " + quest.minStage + " to " + quest.maxStage + ".";
        }
        if (quest.minStage >= 0) {
            return "Requires stage " + quest.minStage + " or higher.";
        }
        if (quest.maxStage >= 0) {
            return "Requires stage " + quest.maxStage + " or lower.";
        }
        return "";
    }

    /**
     * Splits seconds into days, hours, minutes and seconds, leaving out zero parts, so 90061 gives
     * "1d 1h 1m 1s" and 3600 gives "1h". A seconds part is always added when nothing else was,
     * which is why 0 is handled as "none" before the split.
     */
    private static String formatCooldown(int seconds) {
        if (seconds < 0) {
            return "";
        }
        if (seconds == 0) {
            return "none";
        }

        int days = seconds / 86400;
        seconds %= 86400;
        int hours = seconds / 3600;
        seconds %= 3600;
        int minutes = seconds / 60;
        seconds %= 60;

        List<String> parts = new ArrayList<>();
        if (days > 0) {
            parts.add(days + "d");
        }
        if (hours > 0) {
            parts.add(hours + "h");
        }
        if (minutes > 0) {
            parts.add(minutes + "m");
        }
        if (seconds > 0 || parts.isEmpty()) {
            parts.add(seconds + "s");
        }
        return String.join(" ", parts);
    }

    /**
     * Whole numbers print without ".0", so 2.0 gives "2" while 2.5 stays "2.5".
     */
    private static String trimNumber(double value) {
        if (value == Math.rint(value)) {
            return String.valueOf((long) value);
        }
        return String.valueOf(value);
    }
}
