/*
 * Extends Tensura's reincarnation menu in two places, acting only for class_3222 players. After
 * setRace completes, it reapplies prestige quests and ensures the race prestige assignment. It
 * then fires a prestige-level event with the Tensura reset counter and sends the quest storage to
 * the client. While randomUniqueSkill builds its candidate lists, it strips the player's locked
 * and admin-locked skills from them. Unless ignoreLockedSkillsOnReset is set, it also lowers the
 * allowed skill count by the number of skills removed.
 */
package org.dorlanor.stextras.mixin.tensura.menu;

import com.llamalad7.mixinextras.sugar.Local;
import com.llamalad7.mixinextras.sugar.ref.LocalIntRef;

import io.github.manasmods.manascore.config.ConfigRegistry;
import io.github.manasmods.manascore.race.api.ManasRace;
import io.github.manasmods.manascore.skill.api.ManasSkill;
import io.github.manasmods.manascore.skill.api.SkillAPI;
import io.github.manasmods.tensura.ability.SkillUtils;
import io.github.manasmods.tensura.menu.ReincarnationMenu;
import io.github.manasmods.tensura.registry.skill.UniqueSkills;
import io.github.manasmods.tensura.storage.TensuraStorages;
import io.github.manasmods.tensura.storage.ep.IExistence;

import java.util.List;

import net.minecraft.class_1657;
import net.minecraft.class_2960;
import net.minecraft.class_3222;

import org.dorlanor.stextras.config.STPrestigeConfig;
import org.dorlanor.stextras.event.STPlayerEvents;
import org.dorlanor.stextras.net.STExtrasQuestSync;
import org.dorlanor.stextras.quest.assignment.RacePrestigeAssignmentService;
import org.dorlanor.stextras.storage.STExtarsStorage;
import org.dorlanor.stextras.storage.quest.ISTExtrasQuests;
import org.dorlanor.stextras.storage.quest.STExtrasQuestStorage;
import org.dorlanor.stextras.utils.PrestigeUtils;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value={ReincarnationMenu.class})
public class ReincarnationMenuMixin {
    // TAIL runs after setRace's own body, so the new race is in place when prestige quests and the
    // race assignment are worked out.
    @Inject(method={"setRace(Lnet/minecraft/world/entity/player/Player;Lio/github/manasmods/manascore/race/api/ManasRace;ZZ)V"}, at={@At(value="TAIL")})
    private static void stextras$setRace(class_1657 player, ManasRace race, boolean resetEP, boolean grantUnique, CallbackInfo callbackInfo) {
        if (player instanceof class_3222 serverPlayer) {
            PrestigeUtils.applyPrestigeQuests(serverPlayer);
            RacePrestigeAssignmentService.ensureForCurrentRace(serverPlayer, false, false);
            STPlayerEvents.firePrestigeLevel(serverPlayer, TensuraStorages.getPlayerDataFrom(serverPlayer).getResetCounter());
            STExtrasQuestStorage store = ((ISTExtrasQuests)serverPlayer).stextras$getQuests();
            // The payload is built with toNet before clearDirty, so what is sent includes every
            // change made by the calls above.
            STExtrasQuestSync.sendWithRaceIds(serverPlayer, store.toNet());
            store.clearDirty();
        }
    }

    // Runs where randomUniqueSkill reads the RESET_COUNTER_BONUS_UNIQUE game-rule key. The two
    // skill lists and the allowed count are captured by local ordinal. The lists are edited in
    // place, and LocalIntRef writes the lowered count back into the target's own local.
    @Inject(method={"randomUniqueSkill"}, at={@At(value="FIELD", target="Lio/github/manasmods/tensura/world/TensuraGameRules;RESET_COUNTER_BONUS_UNIQUE:Lnet/minecraft/world/level/GameRules$Key;")})
    private static void stextras$applyCustomSkillLocks(class_1657 player, boolean freeRace, CallbackInfo callbackInfo, @Local(ordinal=0) List<ManasSkill> filteredSkills, @Local(ordinal=1) List<ManasSkill> negativeFilteredSkills, @Local(ordinal=2) LocalIntRef skillsAllowed) {
        if (player instanceof class_3222 serverPlayer) {
            int negativeSkillsFound = 0;
            List<class_2960> lockedSkills = STExtarsStorage.Player.getLockedSkills(serverPlayer);
            List<class_2960> adminLockedSkills = STExtarsStorage.Player.getAdminLockedSkills(serverPlayer);
            // Chosen One in either list triggers handleBlessing before the removal loops run.
            if (lockedSkills.contains(UniqueSkills.CHOSEN_ONE.getId()) || adminLockedSkills.contains(UniqueSkills.CHOSEN_ONE.getId())) {
                ReincarnationMenuMixin.handleBlessing(serverPlayer);
            }
            // Ids missing from the skill registry are skipped, and only skills still in
            // filteredSkills are counted. An id in both lists is counted once, because the second
            // loop no longer finds it there.
            for (class_2960 id : lockedSkills) {
                ManasSkill skill = SkillAPI.getSkillRegistry().get(id);
                if (skill == null) continue;
                if (filteredSkills.contains(skill)) {
                    filteredSkills.remove(skill);
                    negativeFilteredSkills.remove(skill);
                    ++negativeSkillsFound;
                }
            }
            for (class_2960 id : adminLockedSkills) {
                ManasSkill skill = SkillAPI.getSkillRegistry().get(id);
                if (skill == null) continue;
                if (filteredSkills.contains(skill)) {
                    filteredSkills.remove(skill);
                    negativeFilteredSkills.remove(skill);
                    ++negativeSkillsFound;
                }
            }
            if (!ReincarnationMenuMixin.getConfig().ignoreLockedSkillsOnReset) {
                // Example: 3 allowed with 2 locked skills removed gives 1. No lower bound is
                // applied, so 1 allowed with 2 removed gives -1.
                skillsAllowed.set(skillsAllowed.get() - negativeSkillsFound);
            }
        }
    }

    // Sets the blessed flag only when the player already holds Chosen One and is not yet blessed;
    // otherwise nothing changes.
    private static void handleBlessing(class_3222 serverPlayer) {
        if (SkillUtils.hasSkill(serverPlayer, UniqueSkills.CHOSEN_ONE.get())) {
            IExistence existence = TensuraStorages.getExistenceFrom(serverPlayer);
            if (!existence.isBlessed()) {
                existence.setBlessed(true);
            }
        }
    }

    // Fetched from ConfigRegistry on every call rather than cached here.
    private static STPrestigeConfig getConfig() {
        return ConfigRegistry.getConfig(STPrestigeConfig.class);
    }
}
