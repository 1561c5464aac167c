/*
 * Gives static entry points to per-player values kept on the server player and to client caches
 * filled by network sync. Player casts the player to ISTExtrasPlayer for essence, soul grade and
 * the two skill-lock lists. It reads prestige settings from ConfigRegistry on each call and fires
 * STPlayerEvents.fireSkillLockChanged only when a lock list really changes. Quests casts the
 * player to ISTExtrasQuests and delegates to its STExtrasQuestStorage. The client caches are
 * volatile fields that the accept…Sync methods replace as a whole.
 */
package org.dorlanor.stextras.storage;

import io.github.manasmods.manascore.config.ConfigRegistry;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_2960;
import net.minecraft.class_3222;

import org.dorlanor.stextras.config.STPrestigeConfig;
import org.dorlanor.stextras.config.STSkillLockConfig;
import org.dorlanor.stextras.event.STPlayerEvents;
import org.dorlanor.stextras.quest.definition.QuestCategory;
import org.dorlanor.stextras.storage.player.ISTExtrasPlayer;
import org.dorlanor.stextras.storage.quest.ISTExtrasQuests;
import org.dorlanor.stextras.storage.quest.STExtrasQuestStorage;

/**
 * Static access to the values kept on the server player, plus the client-side caches filled by the
 * quest sync.
 */
public final class STExtarsStorage {
    private STExtarsStorage() {
    }

    public static final class Player {
        /**
         * Fetched once, when Player is first loaded, unlike the prestige config, which
         * prestigeConfig() looks up on every call.
         */
        public static final STSkillLockConfig CONFIG_SKILL_LOCK = ConfigRegistry.getConfig(STSkillLockConfig.class);
        /**
         * Starts empty and is only ever replaced whole with an unmodifiable copy. A reader on
         * another thread therefore sees the old list or the new one, never a half-built list.
         */
        private static volatile List<Integer> clientSoulGradeLevelThresholds = List.of();

        private Player() {
        }

        public static int getReincarnationEssence(class_3222 player) {
            return data(player).getReincarnationEssence();
        }

        public static void setReincarnationEssence(class_3222 player, int value) {
            data(player).setReincarnationEssence(value);
        }

        public static int getSoulGrade(class_3222 player) {
            return data(player).stextras$getSoulGrade();
        }

        public static void setSoulGrade(class_3222 player, int value) {
            data(player).stextras$setSoulGrade(value);
        }

        /** The number of thresholds the soul grade points reach, 0 to 6. */
        public static int getSoulGradeLevel(class_3222 player) {
            // Counts every threshold the points reach, in any order. With thresholds [10, 50, 100]
            // and 60 points, two are reached, so the level is 2. The cap keeps a config with more
            // than six thresholds from going past 6.
            int points = getSoulGrade(player);
            int level = 0;
            for (int threshold : getSoulGradeLevelThresholds()) {
                if (points >= threshold) level++;
            }
            return Math.min(level, 6);
        }

        public static List<Integer> getSoulGradeLevelThresholds() {
            // Reads the server's prestige config, not the client cache. It returns an unmodifiable
            // copy, so callers can't change the config list.
            return List.copyOf(prestigeConfig().soulGradeLevelThresholds);
        }

        public static void acceptSoulGradeLevelSync(List<Integer> thresholds) {
            clientSoulGradeLevelThresholds = List.copyOf(thresholds);
        }

        public static List<Integer> clientSoulGradeLevelThresholds() {
            return clientSoulGradeLevelThresholds;
        }

        /** re raised by the category's percentage once for each reset, rounded. */
        public static int GetREBoosted(int resetCounter, int re, QuestCategory category) {
            STPrestigeConfig config = prestigeConfig();
            // A null category gives a 0 percent boost, so the result is re itself.
            double percent = category == null ? 0.0 : switch (category) {
                case DAILY -> config.reBoostDaily;
                case WEEKLY -> config.reBoostWeekly;
                case REQUIRED -> config.reBoostRequired;
                case REPEATABLE -> config.reBoostRepeatable;
                case RACE_PRESTIGE -> config.reBoostRacePrestige;
            };
            // Negative reset counters count as 0. Example: re 100, a 10 percent boost and 3 resets
            // give round(100 × (1 + 10 × 3 / 100)) = 130.
            return (int) Math.round(re * (1.0 + percent * Math.max(0, resetCounter) / 100.0));
        }

        public static List<class_2960> getLockedSkills(class_3222 player) {
            return List.copyOf(data(player).stextras$getLockedSkills());
        }

        public static List<class_2960> getAdminLockedSkills(class_3222 player) {
            return List.copyOf(data(player).stextras$getAdminLockedSkills());
        }

        public static boolean isSkillLocked(class_3222 player, class_2960 skillId) {
            // Locked means present on either list, so unlockSkill can't free a skill that is also
            // on the admin list.
            return data(player).stextras$getLockedSkills().contains(skillId)
                    || data(player).stextras$getAdminLockedSkills().contains(skillId);
        }

        public static boolean lockSkill(class_3222 player, class_2960 skillId) {
            return change(player, data(player).stextras$getLockedSkills(), skillId, true);
        }

        public static boolean unlockSkill(class_3222 player, class_2960 skillId) {
            return change(player, data(player).stextras$getLockedSkills(), skillId, false);
        }

        public static boolean adminLockSkill(class_3222 player, class_2960 skillId) {
            return change(player, data(player).stextras$getAdminLockedSkills(), skillId, true);
        }

        public static boolean adminUnlockSkill(class_3222 player, class_2960 skillId) {
            return change(player, data(player).stextras$getAdminLockedSkills(), skillId, false);
        }

        private static boolean change(class_3222 player, List<class_2960> list, class_2960 skillId, boolean lock) {
            // Locking adds only when the id is absent, so the list never holds duplicates and a
            // repeated lock returns false. Unlocking removes one occurrence and returns false when
            // the id isn't there. The event fires only on a real change.
            boolean changed = lock ? !list.contains(skillId) && list.add(skillId) : list.remove(skillId);
            if (changed) STPlayerEvents.fireSkillLockChanged(player, skillId, lock);
            return changed;
        }

        private static ISTExtrasPlayer data(class_3222 player) {
            // Every server player passed in has to implement ISTExtrasPlayer; any other object
            // makes this cast throw ClassCastException.
            return (ISTExtrasPlayer) player;
        }

        private static STPrestigeConfig prestigeConfig() {
            return ConfigRegistry.getConfig(STPrestigeConfig.class);
        }
    }

    public static final class Quests {
        /**
         * Client caches replaced whole by the accept…Sync methods; volatile, so a newly set
         * collection is visible to other threads.
         */
        private static volatile Set<class_2960> clientRaceIds = Set.of();
        private static volatile Map<class_2960, List<class_2960>> clientRaceQuests = Map.of();

        private Quests() {
        }

        public static STExtrasQuestStorage get(class_3222 player) {
            // Same cast rule as Player.data: the player has to implement ISTExtrasQuests.
            return ((ISTExtrasQuests) player).stextras$getQuests();
        }

        public static Collection<class_2960> completed(class_3222 player) {
            return get(player).completedAll();
        }

        public static Collection<class_2960> active(class_3222 player) {
            return get(player).activeAll();
        }

        public static void addActive(class_3222 player, class_2960 questId) {
            get(player).addActive(questId);
        }

        public static void removeActive(class_3222 player, class_2960 questId) {
            get(player).removeActive(questId);
        }

        public static void acceptRaceIdsSync(Set<class_2960> raceIds) {
            // Copied into an insertion-ordered set, so later changes to the argument don't reach
            // the cache and iteration keeps the synced order.
            clientRaceIds = new LinkedHashSet<>(raceIds);
        }

        public static void acceptRaceQuestsSync(Map<class_2960, List<class_2960>> raceQuests) {
            clientRaceQuests = new LinkedHashMap<>(raceQuests);
        }

        /**
         * Returns the cache itself, not a copy.
         */
        public static Set<class_2960> clientRaceIds() {
            return clientRaceIds;
        }

        public static Map<class_2960, List<class_2960>> clientRaceQuests() {
            return clientRaceQuests;
        }
    }
}
