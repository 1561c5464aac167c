/*
 * Hands out a quest's rewards on the server. grant gives the player items, skills, xp, re and
 * commands, in that order. grantSubordinate gives only skills and commands, taken from the
 * subordinate reward set. Both use grantSkills, which builds a Tensura skill instance for each
 * entry, has the target learn it and marks the target's skill storage dirty. Unknown skill ids and
 * failed grants are logged and skipped, so one bad entry does not stop later rewards.
 */
package org.dorlanor.stextras.quest.reward;

import com.mojang.logging.LogUtils;

import io.github.manasmods.manascore.skill.api.ManasSkill;
import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.manascore.skill.api.SkillAPI;
import io.github.manasmods.manascore.skill.impl.SkillStorage;
import io.github.manasmods.tensura.ability.SkillHelper;
import io.github.manasmods.tensura.ability.TensuraSkillInstance;
import io.github.manasmods.tensura.storage.TensuraStorages;

import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

import org.dorlanor.stextras.quest.definition.QuestDefinition;
import org.dorlanor.stextras.quest.definition.QuestRewardItem;
import org.dorlanor.stextras.quest.definition.QuestRewardSet;
import org.dorlanor.stextras.quest.definition.QuestRewardSkill;
import org.dorlanor.stextras.storage.STExtarsStorage;
import org.dorlanor.stextras.storage.player.ISTExtrasPlayer;
import org.slf4j.Logger;

public final class QuestRewardService {
    private static final Logger LOGGER = LogUtils.getLogger();

    public static void grant(class_3222 player, QuestDefinition quest) {
        // Returns before granting anything when the set is null or counts as empty, for example
        // when it holds only re 0.
        if (quest.rewards == null || quest.rewards.isEmpty()) return;
        if (quest.rewards.items != null) {
            for (QuestRewardItem itemReward : quest.rewards.items) {
                class_1792 item = class_7923.field_41178.method_10223(itemReward.id);
                // Items whose registry lookup gives null are skipped; counts below one are raised
                // to one, so a count of 0 gives a single item.
                if (item != null) player.method_31548().method_7398(new class_1799(item, Math.max(1, itemReward.count)));
            }
        }
        grantSkills(player, quest.rewards, quest);
        if (quest.rewards.xp != null && quest.rewards.xp > 0) player.method_7255(quest.rewards.xp);
        if (quest.rewards.re != null && quest.rewards.re > 0) {
            // The re added is not the raw amount but the value from GetREBoosted, which also takes
            // the player's reset counter and the quest category.
            int current = ((ISTExtrasPlayer) player).getReincarnationEssence();
            ((ISTExtrasPlayer) player).setReincarnationEssence(current + STExtarsStorage.Player.GetREBoosted(TensuraStorages.getPlayerDataFrom(player).getResetCounter(), quest.rewards.re, quest.category));
        }
        if (quest.rewards.commands != null) {
            MinecraftServer server = player.field_13995;
            for (String command : quest.rewards.commands) {
                // Each command runs through the server's command manager with a source derived
                // from the server's own command source, not from the player.
                server.method_3734().method_44252(server.method_3739().method_9217(), command);
            }
        }
    }

    /** Grants a subordinate's skill and command rewards; items, XP and RE are not given. */
    public static void grantSubordinate(class_3222 owner, class_1309 subordinate, QuestDefinition quest) {
        if (quest.subordinateRewards == null || quest.subordinateRewards.isEmpty()) return;
        grantSkills(subordinate, quest.subordinateRewards, quest);
        if (quest.subordinateRewards.commands != null) {
            MinecraftServer server = owner.field_13995;
            for (String command : quest.subordinateRewards.commands) {
                server.method_3734().method_44252(
                        subordinate.method_5671().method_9206(4).method_9217(), command);
            }
        }
    }

    private static void grantSkills(class_1309 target, QuestRewardSet rewards, QuestDefinition quest) {
        if (rewards.skills == null) return;
        for (QuestRewardSkill skillReward : rewards.skills) {
            if (skillReward.id == null) continue;
            ManasSkill skill = SkillAPI.getSkillRegistry().get(skillReward.id);
            if (skill == null) {
                LOGGER.warn("[STExtras] Unknown Tensura skill reward '{}' in quest '{}'", skillReward.id, quest.id);
                continue;
            }
            ManasSkillInstance instance = new TensuraSkillInstance(skill);
            if (skillReward.mastery >= 0) instance.setMastery(skillReward.mastery);
            if (skillReward.noMagiculeCost) instance.getOrCreateTag().method_10556("NoMagiculeCost", true);
            // removeTime is passed through unchanged, including -1 when it is unset, together with
            // an empty text.
            boolean learned = SkillHelper.learnSkill(target, instance, skillReward.removeTime, class_2561.method_43473());
            SkillStorage skillStorage = SkillAPI.getSkillsFrom(target);
            // A warning is logged only when learning failed and the target does not already hold
            // the skill; if learnSkill returns false but the skill is present, the storage is
            // still marked dirty.
            if (!learned && (skillStorage == null || skillStorage.getSkill(skillReward.id).isEmpty())) {
                LOGGER.warn("[STExtras] Failed to grant Tensura skill reward '{}' to '{}' in quest '{}'", skillReward.id, target.method_5477().getString(), quest.id);
            } else if (skillStorage != null) {
                skillStorage.markDirty();
            }
        }
    }

    private QuestRewardService() {}
}
