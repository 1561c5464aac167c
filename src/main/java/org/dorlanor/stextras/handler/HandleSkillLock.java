/*
 * Intercepts skill removal for players whose skill is locked in the mod's player storage. A locked
 * skill normally survives: the removal is interrupted and its mastery is cut by a soul-grade-based
 * percentage. When the config asks for a data reset, the removal is let through instead. A task
 * queued on the server then relearns the skill as a fresh default instance carrying the reduced
 * mastery, and puts it back into the ability slots it held. Pending resets sit in a concurrent map
 * keyed by player and skill id; the removal event fills it and the queued task drains it.
 */
package org.dorlanor.stextras.handler;

import dev.architectury.event.EventResult;

import io.github.manasmods.manascore.skill.api.ManasSkill;
import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.manascore.skill.api.SkillAPI;
import io.github.manasmods.manascore.skill.api.SkillEvents;
import io.github.manasmods.manascore.skill.impl.SkillStorage;
import io.github.manasmods.tensura.storage.TensuraStorages;
import io.github.manasmods.tensura.storage.ability.AbilitySlot;
import io.github.manasmods.tensura.storage.ability.IAbility;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import org.dorlanor.stextras.storage.STExtarsStorage;

public class HandleSkillLock {
    /**
     * Identifies one pending reset; a second removal of the same skill for the same player before
     * the queued task runs overwrites the earlier entry.
     */
    private record ResetKey(UUID playerId, class_2960 skillId) {
    }

    /**
     * The mastery is stored already clamped to the range 0 to the skill's max mastery, and
     * abilitySlots is an immutable copy.
     */
    private record PendingSkillReset(ManasSkill skill, double mastery, List<AbilityRestoreData> abilitySlots) {
    }

    /**
     * Position of one slot that held the skill, plus the slot's mode, so the skill can be put back
     * exactly where it was.
     */
    private record AbilityRestoreData(int presetIndex, int slotIndex, int mode) {
    }

    private static final Map<ResetKey, PendingSkillReset> PENDING_SKILL_RESETS = new ConcurrentHashMap<>();

    public static void init() {
        registerRemoveSkillListener();
    }

    private static void registerRemoveSkillListener() {
        SkillEvents.REMOVE_SKILL.register((instance, player, event) -> {
            boolean skillLocked = false;
            if (player instanceof class_3222 sp) {
                skillLocked =  STExtarsStorage.Player.isSkillLocked(sp, instance.getSkillId());
                if (skillLocked) {
                    int soulGrade = STExtarsStorage.Player.getSoulGradeLevel(sp);
                    // Example: soul grade 2, not mastered, gives 100 - 30 = 70 percent, so a
                    // mastery of 500 becomes 500 * 0.3 = 150.
                    int lossPercent = masteryLossPercent(soulGrade, instance.isMastered(sp));
                    double lossFactor = lossPercent / 100.0f;

                    double current = instance.getMastery();
                    double newMastery = current * (1.0 - lossFactor);
                    // The reset path returns pass so the removal completes; the skill comes back
                    // later through the queued task instead of being kept.
                    if (shouldResetLockedSkillData(instance.getSkillId())) {
                        queueSkillReset(sp, instance, newMastery);
                        return EventResult.pass();
                    }

                    // Keep path: the existing instance survives with its reduced mastery.
                    instance.setMastery(newMastery);
                }
            }
            if (skillLocked) {
                // Interrupting cancels the removal, so a locked skill stays learned.
                return EventResult.interrupt(false);
            }
            return EventResult.pass();
        });
    }

    /**
     * Grade is clamped to 0..6. Unmastered skills lose 100 - 15 * grade percent (100 at grade 0,
     * 10 at grade 6); mastered skills lose 75 - 10 * grade (75 at 0, 15 at 6). Example: mastered
     * at grade 3 loses 45 percent. The final clamp keeps the result within 0..100.
     */
    public static int masteryLossPercent(int soulGrade, boolean mastered) {
        soulGrade = Math.max(0, Math.min(soulGrade, 6));

        int loss = 100 - (soulGrade * 15);
        if (mastered) {
            loss = 75 - (soulGrade * 10);
        }

        return Math.max(0, Math.min(loss, 100));
    }

    private static boolean shouldResetLockedSkillData(class_2960 skillId) {
        // The global flag resets every locked skill; otherwise only skills whose full id string
        // equals a trimmed entry of the per-skill list are reset.
        if (STExtarsStorage.Player.CONFIG_SKILL_LOCK.RestSkillData) {
            return true;
        }
        List<String> resetSkills = STExtarsStorage.Player.CONFIG_SKILL_LOCK.RestSkillDataSkill;
        if (skillId == null || resetSkills == null || resetSkills.isEmpty()) {
            return false;
        }
        String skillIdText = skillId.toString();
        for (String resetSkill : resetSkills) {
            if (resetSkill != null && skillIdText.equals(resetSkill.trim())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Without a server nothing is queued, and because the caller still returns pass, the skill is
     * removed and not restored.
     */
    private static void queueSkillReset(class_3222 player, ManasSkillInstance instance, double newMastery) {
        MinecraftServer server = player.method_5682();
        if (server == null) {
            return;
        }

        ResetKey key = new ResetKey(player.method_5667(), instance.getSkillId());
        PendingSkillReset reset = new PendingSkillReset(
                instance.getSkill(),
                Math.max(0.0, Math.min(newMastery, instance.getMaxMastery())),
                List.copyOf(captureAbilitySlots(player, instance.getSkill())));
        PENDING_SKILL_RESETS.put(key, reset);
        // The map entry is how the deferred task finds its data; only the key travels with the
        // task.
        server.execute(() -> restoreSkillAfterRemoval(server, key));
    }

    private static void restoreSkillAfterRemoval(MinecraftServer server, ResetKey key) {
        // Removing the entry means each queued reset is applied at most once.
        PendingSkillReset reset = PENDING_SKILL_RESETS.remove(key);
        if (reset == null) {
            return;
        }

        class_3222 player = server.method_3760().method_14602(key.playerId());
        // A player who is no longer online loses the pending reset; its entry is already gone from
        // the map.
        if (player == null) {
            return;
        }

        SkillStorage skillStorage = SkillAPI.getSkillsFrom(player);
        // If the skill is present again by now, nothing is relearned or re-slotted.
        if (skillStorage.getSkill(key.skillId()).isPresent()) {
            return;
        }

        ManasSkillInstance freshInstance = reset.skill().createDefaultInstance();
        freshInstance.setMastery(reset.mastery());

        // When learning the fresh instance fails, the ability slots are left as they are.
        if (!skillStorage.learnSkill(freshInstance, null)) {
            return;
        }

        restoreAbilitySlots(player, reset.skill(), reset.abilitySlots());
    }

    /**
     * Walks every slot of every preset and records where this skill sits; yields an empty list
     * when the player has no ability data.
     */
    private static List<AbilityRestoreData> captureAbilitySlots(class_3222 player, ManasSkill skill) {
        IAbility abilityData = TensuraStorages.getAbilityFrom(player);
        if (abilityData == null) {
            return List.of();
        }

        List<AbilityRestoreData> slotsToRestore = new ArrayList<>();
        int presetCount = abilityData.getPresets().size();
        for (int presetIndex = 0; presetIndex < presetCount; presetIndex++) {
            List<AbilitySlot> presetSlots = abilityData.getAbilitySlots(presetIndex);
            for (int slotIndex = 0; slotIndex < presetSlots.size(); slotIndex++) {
                AbilitySlot slot = presetSlots.get(slotIndex);
                // Empty slots and slots bound to any other skill are skipped.
                if (slot == null || slot.isEmpty() || slot.getSkill() == null || !skill.equals(slot.getSkill())) {
                    continue;
                }
                slotsToRestore.add(new AbilityRestoreData(presetIndex, slotIndex, slot.getMode()));
            }
        }
        return slotsToRestore;
    }

    private static void restoreAbilitySlots(class_3222 player, ManasSkill skill, List<AbilityRestoreData> abilitySlots) {
        if (abilitySlots.isEmpty()) {
            return;
        }

        IAbility abilityData = TensuraStorages.getAbilityFrom(player);
        if (abilityData == null) {
            return;
        }

        int presetCount = abilityData.getPresets().size();
        for (AbilityRestoreData abilitySlot : abilitySlots) {
            // Preset and slot indices are rechecked because the counts may differ between capture
            // and restore; entries that no longer fit are dropped.
            if (abilitySlot.presetIndex() < 0 || abilitySlot.presetIndex() >= presetCount) {
                continue;
            }
            List<AbilitySlot> presetSlots = abilityData.getAbilitySlots(abilitySlot.presetIndex());
            if (abilitySlot.slotIndex() < 0 || abilitySlot.slotIndex() >= presetSlots.size()) {
                continue;
            }
            abilityData.setAbilitySlot(
                    abilitySlot.presetIndex(),
                    abilitySlot.slotIndex(),
                    skill,
                    abilitySlot.mode());
        }
        // Marked dirty once after all writes, even if every entry was skipped.
        abilityData.markDirty();
    }
}
