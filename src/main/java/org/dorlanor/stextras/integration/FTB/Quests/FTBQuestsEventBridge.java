/*
 * Turns the mod's player events into FTB Quests progress by submitting every loaded, not yet
 * completed task of a given class that passes a filter, for the player's team. While a submit
 * runs, the player's UUID and the triggering id are kept in a per-event context map. The public
 * is... queries let task code see which event and id it is being submitted from. Each context is
 * set before the submit and restored in a finally block, so nested events of the same kind give
 * back the outer id afterwards.
 */
package org.dorlanor.stextras.integration.FTB.Quests;

import dev.ftb.mods.ftbquests.quest.QuestObjectBase;
import dev.ftb.mods.ftbquests.quest.ServerQuestFile;
import dev.ftb.mods.ftbquests.quest.TeamData;
import dev.ftb.mods.ftbquests.quest.task.Task;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.class_2960;
import net.minecraft.class_3222;

import org.dorlanor.stextras.event.STPlayerEvents;
import org.dorlanor.stextras.integration.FTB.Quests.task.LockSkillTask;
import org.dorlanor.stextras.integration.FTB.Quests.task.PrestigeTask;
import org.dorlanor.stextras.integration.FTB.Quests.task.RacePrestigeTask;
import org.dorlanor.stextras.integration.FTB.Quests.task.ReachPrestigeLevelTask;
import org.dorlanor.stextras.integration.FTB.Quests.task.ReachSoulGradeTask;
import org.dorlanor.stextras.integration.FTB.Quests.task.STExtrasQuestCompleteTask;

public final class FTBQuestsEventBridge {
    /**
     * Holds players only, with no id, because prestige events carry none.
     */
    private static final Set<UUID> PRESTIGE_SUBMITTING = new HashSet<>();
    private static final Map<UUID, class_2960> QUEST_COMPLETING = new HashMap<>();
    private static final Map<UUID, class_2960> RACE_PRESTIGE_COMPLETING = new HashMap<>();
    private static final Map<UUID, class_2960> SKILL_LOCKING = new HashMap<>();

    private FTBQuestsEventBridge() {
    }

    public static void init() {
        STPlayerEvents.PRESTIGE.register(FTBQuestsEventBridge::onPrestige);
        // Prestige level and soul grade events accept every task of their class; the level and
        // grade values are not passed on.
        STPlayerEvents.PRESTIGE_LEVEL.register((player, prestigeLevel) -> submitMatching(
                player,
                ReachPrestigeLevelTask.class,
                task -> true));
        STPlayerEvents.SOUL_GRADE_CHANGED.register((player, before, after) -> submitMatching(
                player,
                ReachSoulGradeTask.class,
                task -> true));
        STPlayerEvents.SKILL_LOCK_CHANGED.register((player, skillId, locked) -> {
            // Only locking submits tasks; unlocking does nothing.
            if (locked) {
                withContext(SKILL_LOCKING, player, skillId, () -> submitMatching(
                        player,
                        LockSkillTask.class,
                        task -> task.matchesSkill(skillId)));
            }
        });
        STPlayerEvents.QUEST_COMPLETED.register((player, questId) -> withContext(QUEST_COMPLETING, player, questId,
                () -> submitMatching(
                        player,
                        STExtrasQuestCompleteTask.class,
                        task -> task.matchesQuest(questId))));
        STPlayerEvents.RACE_PRESTIGE_COMPLETED.register((player, raceId) -> withContext(RACE_PRESTIGE_COMPLETING, player, raceId,
                () -> submitMatching(
                        player,
                        RacePrestigeTask.class,
                        task -> task.matchesRace(raceId))));
    }

    /**
     * True only while onPrestige is running its submit for this player.
     */
    public static boolean isPrestigeSubmitting(class_3222 player) {
        return player != null && PRESTIGE_SUBMITTING.contains(player.method_5667());
    }

    public static boolean isQuestCompleting(class_3222 player, String configuredQuestId) {
        return matchesContext(QUEST_COMPLETING, player, configuredQuestId);
    }

    public static boolean isRacePrestigeCompleting(class_3222 player, String configuredRaceId) {
        return matchesContext(RACE_PRESTIGE_COMPLETING, player, configuredRaceId);
    }

    public static boolean isSkillLocking(class_3222 player, String configuredSkillId) {
        return matchesContext(SKILL_LOCKING, player, configuredSkillId);
    }

    private static void onPrestige(class_3222 player) {
        if (player == null) {
            return;
        }
        UUID uuid = player.method_5667();
        // A set, not a counter: if a nested prestige for the same player finishes, the flag is
        // cleared before the outer submit ends.
        PRESTIGE_SUBMITTING.add(uuid);
        try {
            submitMatching(player, PrestigeTask.class, task -> true);
        } finally {
            PRESTIGE_SUBMITTING.remove(uuid);
        }
    }

    /**
     * Scans all objects of the loaded quest file, keeps those of taskClass that pass the filter
     * and are not completed for the team, and submits each. Returns without work when no server
     * quest file or team data exists.
     */
    private static <T extends Task> void submitMatching(class_3222 player, Class<T> taskClass, Predicate<T> filter) {
        if (player == null || ServerQuestFile.INSTANCE == null) {
            return;
        }
        TeamData teamData = TeamData.get(player);
        if (teamData == null) {
            return;
        }
        for (QuestObjectBase object : ServerQuestFile.INSTANCE.getAllObjects()) {
            if (!taskClass.isInstance(object)) {
                continue;
            }
            T task = taskClass.cast(object);
            if (filter.test(task) && !teamData.isCompleted(task)) {
                task.submitTask(teamData, player);
            }
        }
    }

    private static void withContext(Map<UUID, class_2960> context, class_3222 player, class_2960 id, Runnable action) {
        if (player == null) {
            return;
        }
        UUID uuid = player.method_5667();
        // put returns the prior id, which is restored afterwards. Example: outer quest A, inner
        // quest B; during the inner run the map holds B, and afterwards it holds A again.
        class_2960 previous = context.put(uuid, id);
        try {
            action.run();
        } finally {
            if (previous == null) {
                context.remove(uuid);
            } else {
                context.put(uuid, previous);
            }
        }
    }

    private static boolean matchesContext(Map<UUID, class_2960> context, class_3222 player, String configuredId) {
        if (player == null) {
            return false;
        }
        // Reads the id active for this player, or null when no matching event is running.
        return matchesConfiguredId(configuredId, context.get(player.method_5667()));
    }

    /**
     * No active event never matches. A blank or null configured id matches any active id.
     * Otherwise the trimmed string is parsed as an identifier and must equal the active id, so "
     * stextras:foo " matches stextras:foo.
     */
    private static boolean matchesConfiguredId(String configuredId, class_2960 actualId) {
        if (actualId == null) {
            return false;
        }
        if (configuredId == null || configuredId.isBlank()) {
            return true;
        }
        class_2960 parsed = class_2960.method_12829(configuredId.trim());
        return actualId.equals(parsed);
    }
}
