/*
 * Defines one listener interface per game occurrence, one Architectury event for each built with
 * EventFactory.createLoop, and one static fire method per event that hands its arguments to that
 * event's invoker. Other code registers listeners on the public Event constants. Code that detects
 * an occurrence calls the matching fire method, and the invoker then calls the registered
 * listeners in turn with the same arguments. The class keeps no state besides these static events.
 * Every callback returns void, so no listener can hand a result back to the firer.
 */
package org.dorlanor.stextras.event;

import dev.architectury.event.Event;
import dev.architectury.event.EventFactory;

import io.github.manasmods.manascore.race.api.ManasRace;
import io.github.manasmods.manascore.skill.api.ManasSkillInstance;

import net.minecraft.class_1296;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_1914;
import net.minecraft.class_2960;
import net.minecraft.class_3222;

public final class STPlayerEvents {
    /**
     * Private so nothing outside creates an instance; every member is static.
     */
    private STPlayerEvents() {}

    // --- Callback interfaces ---

    @FunctionalInterface public interface CraftCallback {
        /**
         * Each listener interface has a single abstract method, so a lambda or method reference
         * can be registered. The argument order of that method is exactly the order its fire
         * method passes along.
         */
        void onCraft(class_3222 player, class_1799 result);
    }
    @FunctionalInterface public interface CookCallback {
        void onCook(class_3222 player, class_1799 result);
    }
    @FunctionalInterface public interface TradeCallback {
        /**
         * The offer and the result stack reach listeners as separate arguments; the fire method
         * does not derive one from the other.
         */
        void onTrade(class_3222 player, class_1914 offer, class_1799 result);
    }
    @FunctionalInterface public interface SmithCallback {
        void onSmith(class_3222 player, class_1799 result);
    }
    @FunctionalInterface public interface BreedCallback {
        /**
         * The baby comes first and the two parents after it, all typed class_1296. fireBreed keeps
         * this order, so parents swapped at a call site reach listeners swapped too.
         */
        void onBreed(class_3222 player, class_1296 baby, class_1296 parentA, class_1296 parentB);
    }
    @FunctionalInterface public interface PrestigeCallback {
        void onPrestige(class_3222 player);
    }
    @FunctionalInterface public interface PrestigeLevelCallback {
        /**
         * prestigeLevel is forwarded as given with no range check, so listeners must cope with any
         * int, including zero or negative values.
         */
        void onPrestigeLevel(class_3222 player, int prestigeLevel);
    }
    @FunctionalInterface public interface SoulGradeChangedCallback {
        /**
         * Both values are passed so listeners can work out the change themselves; for example,
         * before 2 and after 3 is a rise of 1. Nothing here checks that the two differ.
         */
        void onSoulGradeChanged(class_3222 player, int before, int after);
    }
    @FunctionalInterface public interface ReincarnationEssenceChangedCallback {
        void onReincarnationEssenceChanged(class_3222 player, int before, int after);
    }
    @FunctionalInterface public interface SkillLockChangedCallback {
        /**
         * Only the new locked flag is passed, with no previous value, unlike the soul grade and
         * essence events that pass before and after.
         */
        void onSkillLockChanged(class_3222 player, class_2960 skillId, boolean locked);
    }
    @FunctionalInterface public interface QuestCompletedCallback {
        void onQuestCompleted(class_3222 player, class_2960 questId);
    }
    @FunctionalInterface public interface RacePrestigeCompletedCallback {
        void onRacePrestigeCompleted(class_3222 player, class_2960 raceId);
    }
    @FunctionalInterface public interface MasteryPointCallback {
        /**
         * Mastery points are doubles, unlike the int before/after pairs above; for example, 10.5
         * to 11.0 is a gain of 0.5. The subject is a class_1309 rather than a class_3222, so
         * listeners must not assume they get the same type as the player events.
         */
        void onMasteryPoint(class_1309 entity, ManasSkillInstance skill, double beforePoints, double afterPoints);
    }
    @FunctionalInterface public interface SkillMasteredCallback {
        void onSkillMastered(class_1309 entity, ManasSkillInstance skill);
    }
    /**
     * Tells SKILL_INTERACTION listeners which kind of interaction is being reported. Seven
     * constants, from BEING_DAMAGED to PROJECTILE_HIT, share their names with
     * SkillInteractionSupport.PassiveCallback. PRESS, RELEASE and TOGGLE_ON have no counterpart
     * there.
     */
    public enum SkillInteractionType {
        PRESS,
        RELEASE,
        TOGGLE_ON,
        BEING_DAMAGED,
        DAMAGE_ENTITY,
        TOUCH_ENTITY,
        TAKEN_DAMAGE,
        EFFECT_ADDED,
        BEING_TARGETED,
        PROJECTILE_HIT
    }
    @FunctionalInterface public interface SkillInteractionCallback {
        void onSkillInteraction(class_1309 entity, ManasSkillInstance skill, SkillInteractionType interactionType);
    }
    @FunctionalInterface public interface TRSmithCallback {
        void onTRSmith(class_3222 player, class_1799 result);
    }
    @FunctionalInterface public interface RaceEvolveCallback {
        /**
         * The method is named onEvolve rather than onRaceEvolve, and it receives only the new
         * ManasRace, so listeners get no previous race.
         */
        void onEvolve(class_3222 player, ManasRace newRace);
    }
    @FunctionalInterface public interface ConsumeCallback {
        /**
         * Consume and equip-evolve listeners take a class_1309, while the other item events here
         * take a class_3222.
         */
        void onConsume(class_1309 entity, class_1799 stack);
    }
    @FunctionalInterface public interface EnchantCallback {
        void onEnchant(class_3222 player, class_1799 stack);
    }
    @FunctionalInterface public interface MiningStationCallback {
        void onMiningStation(class_3222 player, class_1799 stack);
    }
    @FunctionalInterface public interface WoodcutCallback {
        void onWoodcut(class_3222 player, class_1799 stack);
    }
    @FunctionalInterface public interface SpellBindingCallback {
        void onSpellBinding(class_3222 player, class_2960 skillId);
    }
    @FunctionalInterface public interface EquipEvolveCallback {
        void onEquipEvolve(class_1309 entity, class_1799 stack);
    }

    // --- Events ---

    public static final Event<CraftCallback> CRAFT =
            EventFactory.createLoop(CraftCallback.class);
    /**
     * Each event comes from EventFactory.createLoop over its listener interface, and its invoker
     * calls every registered listener one after another. There is no cancellation or result,
     * though an exception thrown by a listener propagates out of the fire method.
     */
    public static final Event<CookCallback> COOK =
            EventFactory.createLoop(CookCallback.class);
    public static final Event<TradeCallback> TRADE =
            EventFactory.createLoop(TradeCallback.class);
    public static final Event<SmithCallback> SMITH =
            EventFactory.createLoop(SmithCallback.class);
    public static final Event<BreedCallback> BREED =
            EventFactory.createLoop(BreedCallback.class);
    public static final Event<PrestigeCallback> PRESTIGE =
            EventFactory.createLoop(PrestigeCallback.class);
    public static final Event<PrestigeLevelCallback> PRESTIGE_LEVEL =
            EventFactory.createLoop(PrestigeLevelCallback.class);
    public static final Event<SoulGradeChangedCallback> SOUL_GRADE_CHANGED =
            EventFactory.createLoop(SoulGradeChangedCallback.class);
    public static final Event<ReincarnationEssenceChangedCallback> REINCARNATION_ESSENCE_CHANGED =
            EventFactory.createLoop(ReincarnationEssenceChangedCallback.class);
    public static final Event<SkillLockChangedCallback> SKILL_LOCK_CHANGED =
            EventFactory.createLoop(SkillLockChangedCallback.class);
    public static final Event<QuestCompletedCallback> QUEST_COMPLETED =
            EventFactory.createLoop(QuestCompletedCallback.class);
    public static final Event<RacePrestigeCompletedCallback> RACE_PRESTIGE_COMPLETED =
            EventFactory.createLoop(RacePrestigeCompletedCallback.class);
    public static final Event<MasteryPointCallback> MASTERY_POINT =
            EventFactory.createLoop(MasteryPointCallback.class);
    public static final Event<SkillMasteredCallback> SKILL_MASTERED =
            EventFactory.createLoop(SkillMasteredCallback.class);
    public static final Event<SkillInteractionCallback> SKILL_INTERACTION =
            EventFactory.createLoop(SkillInteractionCallback.class);
    public static final Event<TRSmithCallback> TR_SMITH =
            EventFactory.createLoop(TRSmithCallback.class);
    public static final Event<RaceEvolveCallback> RACE_EVOLVE =
            EventFactory.createLoop(RaceEvolveCallback.class);
    public static final Event<ConsumeCallback> CONSUME =
            EventFactory.createLoop(ConsumeCallback.class);
    public static final Event<EnchantCallback> ENCHANT =
            EventFactory.createLoop(EnchantCallback.class);
    public static final Event<MiningStationCallback> MINING_STATION =
            EventFactory.createLoop(MiningStationCallback.class);
    public static final Event<WoodcutCallback> WOODCUT =
            EventFactory.createLoop(WoodcutCallback.class);
    public static final Event<SpellBindingCallback> SPELL_BINDING =
            EventFactory.createLoop(SpellBindingCallback.class);
    public static final Event<EquipEvolveCallback> EQUIP_EVOLVE =
            EventFactory.createLoop(EquipEvolveCallback.class);

    // --- Firers ---

    public static void fireCraft(class_3222 player, class_1799 result) {
        // Each fire method forwards its arguments unchanged, nulls included, with no checks. It
        // returns only once the invoker has finished calling the listeners.
        CRAFT.invoker().onCraft(player, result);
    }
    public static void fireCook(class_3222 player, class_1799 result) {
        COOK.invoker().onCook(player, result);
    }
    public static void fireTrade(class_3222 player, class_1914 offer, class_1799 result) {
        TRADE.invoker().onTrade(player, offer, result);
    }
    public static void fireSmith(class_3222 player, class_1799 result) {
        SMITH.invoker().onSmith(player, result);
    }
    public static void fireBreed(class_3222 player, class_1296 baby, class_1296 parentA, class_1296 parentB) {
        BREED.invoker().onBreed(player, baby, parentA, parentB);
    }
    public static void firePrestige(class_3222 player) {
        PRESTIGE.invoker().onPrestige(player);
    }
    public static void firePrestigeLevel(class_3222 player, int prestigeLevel) {
        PRESTIGE_LEVEL.invoker().onPrestigeLevel(player, prestigeLevel);
    }
    public static void fireSoulGradeChanged(class_3222 player, int before, int after) {
        SOUL_GRADE_CHANGED.invoker().onSoulGradeChanged(player, before, after);
    }
    public static void fireReincarnationEssenceChanged(class_3222 player, int before, int after) {
        REINCARNATION_ESSENCE_CHANGED.invoker().onReincarnationEssenceChanged(player, before, after);
    }
    public static void fireSkillLockChanged(class_3222 player, class_2960 skillId, boolean locked) {
        SKILL_LOCK_CHANGED.invoker().onSkillLockChanged(player, skillId, locked);
    }
    public static void fireQuestCompleted(class_3222 player, class_2960 questId) {
        QUEST_COMPLETED.invoker().onQuestCompleted(player, questId);
    }
    public static void fireRacePrestigeCompleted(class_3222 player, class_2960 raceId) {
        RACE_PRESTIGE_COMPLETED.invoker().onRacePrestigeCompleted(player, raceId);
    }
    public static void fireMasteryPoint(class_1309 entity, ManasSkillInstance skill, double beforePoints, double afterPoints) {
        MASTERY_POINT.invoker().onMasteryPoint(entity, skill, beforePoints, afterPoints);
    }
    public static void fireSkillMastered(class_1309 entity, ManasSkillInstance skill) {
        SKILL_MASTERED.invoker().onSkillMastered(entity, skill);
    }
    public static void fireSkillInteraction(class_1309 entity, ManasSkillInstance skill, SkillInteractionType interactionType) {
        // All interaction kinds share this one event, so a listener that cares about only some
        // kinds must test interactionType itself.
        SKILL_INTERACTION.invoker().onSkillInteraction(entity, skill, interactionType);
    }
    public static void fireTRSmith(class_3222 player, class_1799 result) {
        TR_SMITH.invoker().onTRSmith(player, result);
    }
    public static void fireRaceEvolve(class_3222 player, ManasRace newRace) {
        RACE_EVOLVE.invoker().onEvolve(player, newRace);
    }
    public static void fireConsume(class_1309 entity, class_1799 stack) {
        CONSUME.invoker().onConsume(entity, stack);
    }
    public static void fireEnchant(class_3222 player, class_1799 stack) {
        ENCHANT.invoker().onEnchant(player, stack);
    }
    public static void fireMiningStation(class_3222 player, class_1799 stack) {
        MINING_STATION.invoker().onMiningStation(player, stack);
    }
    public static void fireWoodcut(class_3222 player, class_1799 stack) {
        WOODCUT.invoker().onWoodcut(player, stack);
    }
    public static void fireSpellBinding(class_3222 player, class_2960 skillId) {
        // Passes the skill's class_2960 id rather than a ManasSkillInstance, as SKILL_LOCK_CHANGED
        // also does.
        SPELL_BINDING.invoker().onSpellBinding(player, skillId);
    }
    public static void fireEquipEvolve(class_1309 entity, class_1799 stack) {
        EQUIP_EVOLVE.invoker().onEquipEvolve(entity, stack);
    }
}
