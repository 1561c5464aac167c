/*
 * Turns game events (kills, block breaks, crafting and other item results, damage, naming,
 * possession, plundering, spirit contracts, skill mastery and EP changes) into quest progress for
 * the player who caused them, or for the player who owns the subordinate that did. Each listener
 * reduces its event to an objective type, a list of target ids, an amount and a
 * QuestProgressContext of optional filters, then hands them to incrementMatchingTypes or, for EP,
 * to completeMatchingThreshold. Those first run the repeatable and race-prestige assignment
 * services and start any matching race prestige quests. They then filter the player's active
 * quests through matchesQuest and canQuestProgressFrom, add progress or mark completion, and grant
 * rewards through finishCompletedQuest. The quest store is sent to the client at the end, and only
 * when something marked it dirty.
 */
package org.dorlanor.stextras.handler;

import dev.architectury.event.EventResult;
import dev.architectury.event.events.common.BlockEvent;
import dev.architectury.event.events.common.EntityEvent;

import io.github.manasmods.manascore.config.ConfigRegistry;
import io.github.manasmods.manascore.race.api.ManasRaceInstance;
import io.github.manasmods.manascore.race.api.RaceAPI;
import io.github.manasmods.manascore.skill.api.ManasSkill;
import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.manascore.skill.api.SkillAPI;
import io.github.manasmods.tensura.ability.battlewill.Battlewill;
import io.github.manasmods.tensura.ability.magic.Element;
import io.github.manasmods.tensura.ability.magic.Magic;
import io.github.manasmods.tensura.ability.magic.spiritual.SpiritualMagic;
import io.github.manasmods.tensura.ability.skill.Skill;
import io.github.manasmods.tensura.event.TensuraEntityEvents;
import io.github.manasmods.tensura.event.TensuraSkillEvents;
import io.github.manasmods.tensura.event.TensuraSpiritEvents;
import io.github.manasmods.tensura.storage.TensuraStorages;
import io.github.manasmods.tensura.storage.ep.IExistence;
import io.github.manasmods.tensura.util.EnergyHelper;
import io.github.manasmods.tensura.util.SubordinateHelper;

import it.unimi.dsi.fastutil.objects.Object2IntMap;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_181;
import net.minecraft.class_1887;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2758;
import net.minecraft.class_2769;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5250;
import net.minecraft.class_5321;
import net.minecraft.class_6862;
import net.minecraft.class_6880;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.class_8567;
import net.minecraft.class_9304;
import net.minecraft.class_9334;

import org.dorlanor.stextras.config.STPrestigeConfig;
import org.dorlanor.stextras.event.STPlayerEvents;
import org.dorlanor.stextras.net.S2C.STExtrasBossKillsSync;
import org.dorlanor.stextras.net.STExtrasQuestSync;
import org.dorlanor.stextras.quest.assignment.PlayerQuestAssignmentService;
import org.dorlanor.stextras.quest.assignment.RacePrestigeAssignmentService;
import org.dorlanor.stextras.quest.assignment.RepeatableQuestService;
import org.dorlanor.stextras.quest.definition.QuestCategory;
import org.dorlanor.stextras.quest.definition.QuestDefinition;
import org.dorlanor.stextras.quest.definition.QuestObjectiveType;
import org.dorlanor.stextras.quest.definition.QuestSubordinateMode;
import org.dorlanor.stextras.quest.definition.TensuraMasteryTypeIds;
import org.dorlanor.stextras.quest.definition.TensuraQuestTargetIds;
import org.dorlanor.stextras.quest.race.RaceMessages;
import org.dorlanor.stextras.quest.registry.QuestRegistry;
import org.dorlanor.stextras.quest.reward.QuestRewardService;
import org.dorlanor.stextras.quest.schedule.QuestScheduleEvents;
import org.dorlanor.stextras.storage.STExtarsStorage;
import org.dorlanor.stextras.storage.quest.ISTExtrasQuests;
import org.dorlanor.stextras.storage.quest.STExtrasQuestStorage;
import org.dorlanor.stextras.utils.EntityTagUtil;
import org.dorlanor.stextras.utils.PrestigeUtils;
import org.dorlanor.stextras.utils.TextUtil;
import org.jetbrains.annotations.Nullable;

/**
 * Static-only holder: nothing in it runs until init registers the listeners, and all quest state
 * lives in the per-player quest store, not in this class.
 */
public final class HandlePrestigeListeners {
    /**
     * Shared prestige config. Its flags (killOwnedEntities, questPriority, questsUseSmallCaps,
     * ImmediateRaceQuests) are read each time an event fires rather than copied when the listeners
     * are registered.
     */
    public static final STPrestigeConfig CONFIG_PRESTIGE = ConfigRegistry.getConfig(STPrestigeConfig.class);

    private HandlePrestigeListeners() {
    }

    /**
     * Call this once during setup. Each call adds another listener to every event, so a second
     * call would count each event twice. registerMine and registerFarm both attach to the same
     * block-break event, so a single break can feed both MINE and FARM quests.
     */
    public static void init() {
        registerKill();
        registerMine();
        registerFarm();
        registerPrestigeBusListeners();
        registerTensuraListeners();
        registerQuestScheduleSync();
    }

    // ===================== KILL + BOSS KILLS =====================
    private static void registerKill() {
        // Every listener in this class returns pass, so quest tracking never cancels or changes
        // the underlying game event.
        EntityEvent.LIVING_DEATH.register((killed, source) -> {
            IExistence existence = TensuraStorages.getExistenceFrom(killed);
            // An entity counts as owned if it has a permanent owner or carries the
            // stextras_had_owner marker string. The marker keeps it counted as owned even when
            // getPermanentOwner already returns null.
            boolean hadOwnerBeforeCleanup = killed.method_5752().contains("stextras_had_owner");
            boolean hasPermanentOwner = existence.getPermanentOwner() != null;
            boolean wasOwned = hasPermanentOwner || hadOwnerBeforeCleanup;

            class_1297 attacker = source.method_5529();
            // Only living attackers are considered. A living attacker that is neither a class_3222
            // nor the subordinate of one returns at the next check, so it gets neither progress
            // nor the boss-kill sync below.
            if (attacker instanceof class_1309 actor) {
                Optional<QuestProgressSource> progressSource = questProgressSource(actor);
                if (progressSource.isEmpty()) return EventResult.pass();
                class_2960 id = class_7923.field_41177.method_10221(killed.method_5864());
                final class_3222 player = progressSource.get().owner();

                // An owned victim progresses KILL quests only while killOwnedEntities is on. The
                // boss-kill count below is still sent for every kill that reaches this point,
                // owned or not.
                if (!wasOwned || CONFIG_PRESTIGE.killOwnedEntities) {
                    // The resolved progress source is passed on unchanged, so a kill by a
                    // subordinate is checked against the quest's subordinate mode and the
                    // subordinate can receive subordinate rewards.
                    incrementMatching(progressSource.get(), QuestObjectiveType.KILL, id, 1, killed);
                }
                // Sent to the owning player even when the killer was a subordinate, because player
                // comes from the progress source and not from the attacker.
                STExtrasBossKillsSync.sendTo(player, PrestigeUtils.getBossKillCount(player));
            }
            return EventResult.pass();
        });
    }

    // ===================== MINE / FARM =====================
    private static void registerMine() {
        BlockEvent.BREAK.register((world, pos, state, player, xp) -> {
            // Only breaks on a class_3218 world by a class_3222 count; anything else passes
            // straight through.
            if (!(world instanceof class_3218 serverLevel) || !((Object) player instanceof class_3222 sp)) {
                return EventResult.pass();
            }

            // The map always holds the broken block's id with amount 1, plus the ids of drop items
            // that are not themselves block ids, with their summed counts.
            Map<class_2960, Integer> targets = collectBlockBreakTargets(serverLevel, pos, state, sp);
            if (targets.isEmpty()) return EventResult.pass();

            // This check comes after the targets are gathered. When the held tool is what makes
            // the block drop itself, the break gives no MINE progress at all, neither for the
            // block nor for its other drops. The farm listener below has no such check.
            if (isSilkTouchLikeEffect(serverLevel, pos, state, sp)) {
                return EventResult.pass();
            }

            // Each target is counted separately with its own amount. For example, a block that
            // yields three of a non-block item feeds the block id with 1 and the item id with 3.
            for (Map.Entry<class_2960, Integer> entry : targets.entrySet()) {
                incrementMatchingBlock(sp, QuestObjectiveType.MINE, entry.getKey(), entry.getValue(), state);
            }
            return EventResult.pass();
        });
    }

    private static void registerFarm() {
        // This listener gets the same targets as the mine listener, but as FARM objectives.
        // matchesBlockStage then requires a staged block to be at its last stage unless the quest
        // sets its own stage range.
        BlockEvent.BREAK.register((world, pos, state, player, xp) -> {
            if (!(world instanceof class_3218 serverLevel) || !((Object) player instanceof class_3222 sp)) {
                return EventResult.pass();
            }

            for (Map.Entry<class_2960, Integer> entry : collectBlockBreakTargets(serverLevel, pos, state, sp).entrySet()) {
                incrementMatchingBlock(sp, QuestObjectiveType.FARM, entry.getKey(), entry.getValue(), state);
            }
            return EventResult.pass();
        });
    }

    private static void registerTensuraListeners() {
        // Naming counts once per event, and only when the namer is a class_3222. A subordinate
        // naming something gives no progress.
        TensuraEntityEvents.NAMING_EVENT.register((entity, player, xpCost, moneyCost, namingType, name) -> {
            if (player instanceof class_3222 sp) {
                class_2960 type = class_7923.field_41177.method_10221(entity.method_5864());
                incrementMatching(sp, QuestObjectiveType.NAME, type, 1, entity);
            }
            return EventResult.pass();
        });

        // Here the acting entity is the event's source itself, not something looked up from a
        // damage source. Only living sources count.
        TensuraEntityEvents.SPIRITUAL_HURT_EVENT.register((entity, source, amount, damage, finalAmount, damageSource) -> {
            if (source instanceof class_1309 actor) {
                class_2960 type = class_7923.field_41177.method_10221(entity.method_5864());
                // Rounds the raw amount but never counts less than 1. For example, 0.3 rounds to 0
                // and is raised to 1; 2.6 counts as 3.
                int delta = Math.max(1, Math.round(amount));
                incrementMatching(actor, QuestObjectiveType.SPIRITUAL_DAMAGE, type, delta, entity);
            }
            return EventResult.pass();
        });

        // Unlike the spiritual hurt event, the actor is taken from the damage source's
        // method_5529. The whole damage source is passed along so that quests with damage type or
        // tag filters can test it.
        TensuraEntityEvents.LIVING_POST_DAMAGE.register((entity, source, amount) -> {
            class_1297 attacker = source.method_5529();
            if (attacker instanceof class_1309 actor) {
                class_2960 type = class_7923.field_41177.method_10221(entity.method_5864());
                int delta = Math.max(1, Math.round(amount));
                // Uses the same rule as above: at least 1 per hit, otherwise the rounded damage.
                incrementMatchingDamage(actor, type, delta, entity, source);
            }
        });

        TensuraEntityEvents.POSSESSION_EVENT.register((target, possessor) -> {
            // Both sides must qualify: the possessor must be a class_3222 and the target must be
            // living. A possession by a subordinate does not count.
            if (possessor instanceof class_3222 sp && target instanceof class_1309 livingTarget) {
                class_2960 type = class_7923.field_41177.method_10221(livingTarget.method_5864());
                incrementMatching(sp, QuestObjectiveType.POSSESS, type, 1, livingTarget);
            }
            return EventResult.pass();
        });

        // Progress goes to whichever side is a class_3222, with the source checked first. When
        // both sides are players, the source gets the credit.
        TensuraSkillEvents.SKILL_PLUNDER.register((target, source, copied, skill) -> {
            class_3222 player = null;
            if (source instanceof class_3222 sourcePlayer) {
                player = sourcePlayer;
            } else if (target instanceof class_3222 targetPlayer) {
                player = targetPlayer;
            }
            // The other party in the plunder. If the source is the player, it is the target; if
            // the target is the player, it is the source. When neither side is a player, player is
            // null and nothing is counted.
            class_1297 plunderTarget = player == source ? target : source;
            class_1309 livingTarget = plunderTarget instanceof class_1309 living ? living : null;
            // A missing or empty skill Optional becomes null, and progressPlunder then counts only
            // the other party's id.
            ManasSkill plunderedSkill = skill != null && skill.isPresent() ? skill.get() : null;
            if (player != null) {
                progressPlunder(player, livingTarget, plunderedSkill);
            }
            return EventResult.pass();
        });

        TensuraSpiritEvents.SPIRIT_UPDATE.register((entity, element, level) -> {
            // Both the element and the level must be present. An update that carries only one of
            // them gives no progress.
            if (entity instanceof class_3222 sp && element != null && element.isPresent() && level != null && level.isPresent()) {
                progressSpiritContract(sp, element.get(), level.get());
            }
            return EventResult.pass();
        });

        TensuraEntityEvents.ATTRIBUTE_BASE_CHANGE_EVENT.register((entity, attribute, before, after) -> {
            if (entity instanceof class_1309 living && living.method_5682() != null) {
                // The EP check is handed to execute on method_5682's result instead of running
                // inline. The null check above skips entities for which that result is null.
                living.method_5682().execute(() -> checkEpReach(living));
            }
            return EventResult.pass();
        });
    }

    private static void registerQuestScheduleSync() {
        QuestScheduleEvents.SYNC.register((server, snapshot, isMaster) -> {
            server.method_3760().method_14571().forEach(player -> {
            });
        });
    }

    // ===================== PRESTIGE BUS LISTENERS =====================
    private static void registerPrestigeBusListeners() {
        // Crafting counts the whole resulting stack, so crafting a stack of four adds 4 toward a
        // matching quest.
        STPlayerEvents.CRAFT.register((player, result) -> {
            if ((Object) player instanceof class_3222 sp) {
                class_2960 id = class_7923.field_41178.method_10221(result.method_7909());
                incrementMatching(sp, QuestObjectiveType.CRAFT, id, result.method_7947(), null);
            }
        });
        STPlayerEvents.COOK.register((player, result) -> {
            if ((Object) player instanceof class_3222 sp) {
                class_2960 id = class_7923.field_41178.method_10221(result.method_7909());
                incrementMatching(sp, QuestObjectiveType.COOK, id, result.method_7947(), null);
            }
        });
        STPlayerEvents.TRADE.register((player, offer, result) -> {
            if ((Object) player instanceof class_3222 sp) {
                // Prefers the event's result stack. If that is null, it falls back to the offer's
                // method_8250 stack, and then to field_8037. The empty check below skips the event
                // when the chosen stack is empty.
                class_1799 out = result != null ? result : (offer != null ? offer.method_8250() : class_1799.field_8037);
                if (!out.method_7960()) {
                    class_2960 id = class_7923.field_41178.method_10221(out.method_7909());
                    incrementMatching(sp, QuestObjectiveType.TRADE, id, out.method_7947(), null);
                }
            }
        });
        STPlayerEvents.SMITH.register((player, result) -> {
            if ((Object) player instanceof class_3222 sp) {
                class_2960 id = class_7923.field_41178.method_10221(result.method_7909());
                incrementMatching(sp, QuestObjectiveType.SMITH_MINECRAFT, id, result.method_7947(), null);
            }
        });

        // Breeding counts 1 per baby, matched on the id looked up for the baby, and only for a
        // class_3222 breeder.
        STPlayerEvents.BREED.register((player, baby, parentA, parentB) -> {
            if ((Object) player instanceof class_3222 sp) {
                class_2960 id = class_7923.field_41177.method_10221(baby.method_5864());
                incrementMatching(sp, QuestObjectiveType.BREED, id, 1, baby);
            }
        });
        // Any living actor is accepted here. The actor overload resolves the owning player, so a
        // subordinate eating also progresses its owner's CONSUME quests if the quest allows
        // subordinates.
        STPlayerEvents.CONSUME.register((actor, food) -> {
            if (food != null && !food.method_7960()) {
                class_2960 id = class_7923.field_41178.method_10221(food.method_7909());
                incrementMatching(actor, QuestObjectiveType.CONSUME, id, food.method_7947(), null);
            }
        });

        // The player goes straight to progressEnchant, which matches on the item id and on each
        // enchantment on the stack.
        STPlayerEvents.ENCHANT.register((player, stack) -> {
            if (stack != null && !stack.method_7960()) {
                progressEnchant(player, stack);
            }
        });
        STPlayerEvents.MINING_STATION.register((player, stack) -> {
            if ((Object) player instanceof class_3222 sp && stack != null && !stack.method_7960()) {
                class_2960 id = class_7923.field_41178.method_10221(stack.method_7909());
                incrementMatching(sp, QuestObjectiveType.MINING_STATION, id, stack.method_7947(), null);
            }
        });
        STPlayerEvents.WOODCUT.register((player, stack) -> {
            if ((Object) player instanceof class_3222 sp && stack != null && !stack.method_7960()) {
                class_2960 id = class_7923.field_41178.method_10221(stack.method_7909());
                incrementMatching(sp, QuestObjectiveType.WOODCUT, id, stack.method_7947(), null);
            }
        });
        // The skill id from the event is used directly as the target id, counting 1 per binding.
        STPlayerEvents.SPELL_BINDING.register((player, skillId) -> {
            if ((Object) player instanceof class_3222 sp && skillId != null) {
                incrementMatching(sp, QuestObjectiveType.SPELL_BINDING, skillId, 1, null);
            }
        });

        // Counts 1 per evolution whatever the stack size, and accepts subordinate actors through
        // the actor overload.
        STPlayerEvents.EQUIP_EVOLVE.register((actor, stack) -> {
            if (stack != null && !stack.method_7960()) {
                class_2960 id = class_7923.field_41178.method_10221(stack.method_7909());
                incrementMatching(actor, QuestObjectiveType.EQUIP_EVOLVE, id, 1, null);
            }
        });
        // All three events call the same handler, which ignores skills that are not mastered yet.
        // MASTER progress has no unique key, so each of these events after mastery can add 1
        // again. The type-level objectives are keyed by skill id, so they count a given skill once
        // per quest.
        STPlayerEvents.MASTERY_POINT.register((player, skill, before, after) ->
                progressMasteredSkillQuests(player, skill)
        );
        STPlayerEvents.SKILL_MASTERED.register((player, skill) ->
                progressMasteredSkillQuests(player, skill)
        );
        STPlayerEvents.SKILL_INTERACTION.register((player, skill, type) ->
                progressMasteredSkillQuests(player, skill)
        );
        // Tensura smithing is tracked apart from the vanilla SMITH listener, under SMITH_TENSURA,
        // and counts the result stack's size.
        STPlayerEvents.TR_SMITH.register((player, result) -> {
            if ((Object) player instanceof class_3222 sp) {
                class_2960 id = class_7923.field_41178.method_10221(result.method_7909());
                incrementMatching(sp, QuestObjectiveType.SMITH_TENSURA, id, result.method_7947(), null);
            }
        });
        STPlayerEvents.RACE_EVOLVE.register((player, race) -> {
            if ((Object) player instanceof class_3222 sp) {
                STExtrasQuestStorage store = STExtarsStorage.Quests.get(sp);
                // A race whose prestige quests are already completed gets no lore message and no
                // reassignment.
                if (store.hasCompletedRace(race.getRegistryName())) return;
                RaceMessages.send(player, race.getRegistryName(), RaceMessages.Kind.LORE);
                // Sends the lore first, then assigns race prestige quests for the new race,
                // passing true where the progress path passes false.
                PlayerQuestAssignmentService.ensureRacePrestigeForCurrentRace(sp, true);
            }
        });
    }

    /**
     * Counts the mastery of one skill toward several kinds of objective: the exact skill (MASTER),
     * its skill or battlewill type (MASTER_TYPE), and for magic its magic type and each subtype.
     * All of these share one prepared store and end with a single sync.
     */
    private static void progressMasteredSkillQuests(class_1309 actor, @Nullable ManasSkillInstance skillInstance) {
        if (skillInstance == null || !skillInstance.isMastered(actor)) return;
        ManasSkill masteredSkill = skillInstance.getSkill();
        class_2960 specificSkillId = SkillAPI.getSkillRegistry().getId(masteredSkill);
        if (specificSkillId == null) return;

        Optional<QuestProgressSource> progressSource = questProgressSource(actor);
        if (progressSource.isEmpty()) return;

        class_3222 player = progressSource.get().owner();
        // Read directly, without running the assignment services, so that the cheap relevance
        // check below can end the work first.
        STExtrasQuestStorage store = ((ISTExtrasQuests) player).stextras$getQuests();
        // Leaves before prepareQuestProgress when no active quest and no unfinished race prestige
        // quest could match, so most mastery events do not trigger assignment work.
        if (!hasRelevantMasteryTarget(player, store, specificSkillId, masteredSkill)) return;

        // Re-fetched through prepareQuestProgress so that repeatables and race prestige quests are
        // in place before progress is applied.
        store = prepareQuestProgress(player);
        // The skill id string is the unique key for the type-level objectives. Mastering the same
        // skill again does not count twice toward one MASTER_TYPE quest, while two different
        // skills of one type count 1 each.
        String uniqueKey = specificSkillId.toString();

        incrementMatchingPrepared(progressSource.get(), store, QuestObjectiveType.MASTER, specificSkillId, 1, actor, null, null);
        // A Skill and a Battlewill feed MASTER_TYPE through separate ids, and only one of these
        // two branches can run. The Magic check below stands on its own, so a skill that is also
        // Magic is counted in both places.
        if (masteredSkill instanceof Skill tensuraSkill) {
            incrementMatchingPrepared(progressSource.get(), store, QuestObjectiveType.MASTER_TYPE, TensuraMasteryTypeIds.skillTypeId(tensuraSkill.getType()), 1, actor, uniqueKey, null);
        } else if (masteredSkill instanceof Battlewill) {
            incrementMatchingPrepared(progressSource.get(), store, QuestObjectiveType.MASTER_TYPE, TensuraMasteryTypeIds.battlewillId(), 1, actor, uniqueKey, null);
        }
        if (masteredSkill instanceof Magic magic) {
            incrementMatchingPrepared(progressSource.get(), store, QuestObjectiveType.MASTER_TYPE_MAGIC, TensuraMasteryTypeIds.magicTypeId(magic.getType()), 1, actor, uniqueKey, null);
            // Each magic subtype is its own target, so a magic with two subtypes advances two
            // different subtype quests by 1 each.
            for (class_2960 subtypeId : TensuraMasteryTypeIds.magicSubtypeIds(magic)) {
                incrementMatchingPrepared(progressSource.get(), store, QuestObjectiveType.MASTER_SUBTYPE_MAGIC, subtypeId, 1, actor, uniqueKey, null);
            }
        }
        // incrementMatchingPrepared never syncs, so all of the increments above reach the client
        // in this one call.
        syncQuestStore(player, store);
    }

    private static boolean hasRelevantMasteryTarget(class_3222 player, STExtrasQuestStorage store,
                                                    class_2960 specificSkillId, Object masteredSkill) {
        // byId can return null for an id that is no longer registered; matchesMasteredSkillQuest
        // treats that as no match.
        boolean activeMatch = store.activeAll().stream()
                .map(QuestRegistry.INSTANCE::byId)
                .anyMatch(quest -> matchesMasteredSkillQuest(quest, specificSkillId, masteredSkill));
        return activeMatch || hasRelevantRacePrestigeMasteryTarget(player, store, specificSkillId, masteredSkill);
    }

    private static boolean hasRelevantRacePrestigeMasteryTarget(class_3222 player, STExtrasQuestStorage store,
                                                                class_2960 specificSkillId, Object masteredSkill) {
        // Only unfinished race prestige quests of the player's current race are considered,
        // whether or not they are assigned yet. This mirrors the pool used by
        // startMatchingRacePrestigeQuests.
        Optional<class_2960> maybeRaceId = currentRaceId(player);
        if (maybeRaceId.isEmpty() || store.hasCompletedRace(maybeRaceId.get())) return false;
        class_2960 raceId = maybeRaceId.get();
        return QuestRegistry.INSTANCE.byCategory(QuestCategory.RACE_PRESTIGE).stream()
                .filter(quest -> raceId.equals(quest.race))
                .anyMatch(quest -> matchesMasteredSkillQuest(quest, specificSkillId, masteredSkill));
    }

    private static boolean matchesMasteredSkillQuest(@Nullable QuestDefinition quest, class_2960 specificSkillId, Object masteredSkill) {
        // Runs the same type checks as progressMasteredSkillQuests but passes no target or block
        // state, so only objective type, target ids and the type-independent filters decide the
        // result.
        if (quest == null) return false;
        if (matchesQuest(quest, QuestObjectiveType.MASTER, specificSkillId, null, null)) return true;
        if (masteredSkill instanceof Skill tensuraSkill
                && matchesQuest(quest, QuestObjectiveType.MASTER_TYPE, TensuraMasteryTypeIds.skillTypeId(tensuraSkill.getType()), null, null)) {
            return true;
        }
        if (masteredSkill instanceof Battlewill
                && matchesQuest(quest, QuestObjectiveType.MASTER_TYPE, TensuraMasteryTypeIds.battlewillId(), null, null)) {
            return true;
        }
        if (masteredSkill instanceof Magic magic) {
            if (matchesQuest(quest, QuestObjectiveType.MASTER_TYPE_MAGIC, TensuraMasteryTypeIds.magicTypeId(magic.getType()), null, null)) {
                return true;
            }
            for (class_2960 subtypeId : TensuraMasteryTypeIds.magicSubtypeIds(magic)) {
                if (matchesQuest(quest, QuestObjectiveType.MASTER_SUBTYPE_MAGIC, subtypeId, null, null)) {
                    return true;
                }
            }
        }
        return false;
    }

    // ===================== MATCHING / PROGRESS =====================
    private static final Set<QuestCategory> PRIORITY_CATEGORIES = Set.of(
            QuestCategory.DAILY, QuestCategory.WEEKLY, QuestCategory.REQUIRED, QuestCategory.RACE_PRESTIGE
    );

    private static void incrementMatching(class_1309 actor, QuestObjectiveType creator, class_2960 type,
                                          int amount, @Nullable class_1309 target) {
        // Without a unique key, every event that matches adds progress again.
        incrementMatching(actor, creator, type, amount, target, null);
    }

    private static void incrementMatching(QuestProgressSource progressSource, QuestObjectiveType creator,
                                          class_2960 type, int amount, @Nullable class_1309 target) {
        // For callers that already resolved the progress source, such as the kill listener; this
        // skips a second owner lookup.
        incrementMatchingTypes(progressSource, creator, List.of(type), amount, QuestProgressContext.entity(target), null);
    }

    private static void incrementMatchingBlock(class_3222 player, QuestObjectiveType creator, class_2960 type,
                                               int amount, @Nullable class_2680 blockState) {
        // Block breaks only ever credit the player directly, never through a subordinate.
        incrementMatchingTypes(QuestProgressSource.owner(player), creator, List.of(type), amount, QuestProgressContext.block(blockState), null);
    }

    private static void incrementMatchingDamage(class_1309 actor, class_2960 type, int amount, class_1309 target,
                                                class_1282 source) {
        // The damage context carries both the target and the source, so entity filters and damage
        // type filters both apply.
        incrementMatchingTypes(actor, QuestObjectiveType.DAMAGE, List.of(type), amount, QuestProgressContext.damage(target, source), null);
    }

    // uniqueKey: a given event is counted at most once per quest
    private static void incrementMatching(class_1309 actor, QuestObjectiveType creator, class_2960 type,
                                          int amount, @Nullable class_1309 target, @Nullable String uniqueKey) {
        incrementMatchingTypes(actor, creator, List.of(type), amount, QuestProgressContext.entity(target), uniqueKey);
    }

    private static void incrementMatching(class_1309 actor, QuestObjectiveType creator, class_2960 type, int amount,
                                          @Nullable class_1309 target, @Nullable String uniqueKey, @Nullable class_2680 blockState) {
        // Builds a context with both a target and a block state, which the factory methods below
        // never combine.
        incrementMatchingTypes(actor, creator, List.of(type), amount, new QuestProgressContext(target, blockState, null, null, null, Map.of()), uniqueKey);
    }

    private static void incrementMatchingTypes(class_1309 actor, QuestObjectiveType creator, List<class_2960> types,
                                               int amount, QuestProgressContext context, @Nullable String uniqueKey) {
        // A non-player whose owner is not a class_3222 gives an empty Optional, and the event is
        // dropped without touching any store.
        Optional<QuestProgressSource> progressSource = questProgressSource(actor);
        if (progressSource.isEmpty()) return;
        incrementMatchingTypes(progressSource.get(), creator, types, amount, context, uniqueKey);
    }

    private static void incrementMatchingTypes(QuestProgressSource progressSource, QuestObjectiveType creator,
                                               List<class_2960> types, int amount, QuestProgressContext context,
                                               @Nullable String uniqueKey) {
        class_3222 player = progressSource.owner();
        // The order matters: assignment services run before progress is read, progress is applied,
        // and the dirty store is synced last.
        STExtrasQuestStorage store = prepareQuestProgress(player);
        incrementMatchingPrepared(progressSource, store, creator, types, amount, context, uniqueKey);
        syncQuestStore(player, store);
    }

    /**
     * Targets are the plundered entity's id, the skill's id, or both. A quest matches if it lists
     * either one, because matchesQuestTypes accepts any single hit.
     */
    private static void progressPlunder(class_3222 player, @Nullable class_1309 target, @Nullable ManasSkill skill) {
        List<class_2960> types = new ArrayList<>();
        if (target != null) {
            types.add(class_7923.field_41177.method_10221(target.method_5864()));
        }
        if (skill != null) {
            class_2960 skillId = SkillAPI.getSkillRegistry().getId(skill);
            if (skillId != null) {
                types.add(skillId);
            }
        }
        if (types.isEmpty()) return;
        // The key joins "plunder:", the value from method_8510 on the player's level and the list
        // text. Two plunder events with the same value and the same ids count only once per quest.
        String uniqueKey = "plunder:" + player.method_37908().method_8510() + ":" + types;
        incrementMatchingTypes(player, QuestObjectiveType.PLUNDER, types, 1, QuestProgressContext.entity(target), uniqueKey);
    }

    private static void progressSpiritContract(class_3222 player, Element element, SpiritualMagic.SpiritLevel level) {
        class_2960 elementId = TensuraQuestTargetIds.elementId(element);
        class_2960 levelId = TensuraQuestTargetIds.spiritLevelId(level);
        // The element id and the level id are both targets, so a quest can name either. The level
        // also goes into the context for quests that filter by spiritLevel.
        incrementMatchingTypes(player, QuestObjectiveType.SPIRIT_CONTRACT, List.of(elementId, levelId), 1, QuestProgressContext.spirit(levelId), null);
    }

    private static void progressEnchant(class_3222 player, class_1799 stack) {
        class_2960 itemId = class_7923.field_41178.method_10221(stack.method_7909());
        Map<class_2960, Integer> enchantments = enchantmentLevels(stack);
        // Sized for the item id plus one entry per enchantment. The item id is skipped if the
        // lookup gives null.
        List<class_2960> types = new ArrayList<>(1 + enchantments.size());
        if (itemId != null) {
            types.add(itemId);
        }
        types.addAll(enchantments.keySet());
        if (types.isEmpty()) return;
        // The amount is the stack size. The item id and the level map go into the context so that
        // the enchant item, enchantment and level filters can test them.
        incrementMatchingTypes(player, QuestObjectiveType.ENCHANT, types, stack.method_7947(), QuestProgressContext.enchant(itemId, enchantments), null);
    }

    /**
     * Merges the enchantments from two components, field_49633 and field_49643. The LinkedHashMap
     * keeps first-seen order.
     */
    private static Map<class_2960, Integer> enchantmentLevels(class_1799 stack) {
        Map<class_2960, Integer> levels = new LinkedHashMap<>();
        addEnchantmentLevels(levels, stack.method_57825(class_9334.field_49633, class_9304.field_49385));
        addEnchantmentLevels(levels, stack.method_57825(class_9334.field_49643, class_9304.field_49385));
        return levels;
    }

    /**
     * An empty component adds nothing. Otherwise each entry is keyed by its resource id.
     */
    private static void addEnchantmentLevels(Map<class_2960, Integer> levels, class_9304 enchantments) {
        if (enchantments.method_57543()) {
            return;
        }
        for (Object2IntMap.Entry<class_6880<class_1887>> entry : enchantments.method_57539()) {
            class_6880<class_1887> enchantment = entry.getKey();
            int level = entry.getIntValue();
            // Entries whose holder has no key from method_40230 are skipped. For an id present in
            // both components the higher level wins: levels 2 and 4 store 4.
            enchantment.method_40230()
                    .map(class_5321::method_29177)
                    .ifPresent(id -> levels.merge(id, level, Math::max));
        }
    }

    private static void checkEpReach(class_1309 actor) {
        Optional<QuestProgressSource> progressSource = questProgressSource(actor);
        if (progressSource.isEmpty()) return;
        // Negative max EP is clamped to 0, and the value is floored into an int. For example
        // 1234.9 becomes 1234, and anything at or above Integer.MAX_VALUE becomes
        // Integer.MAX_VALUE.
        double maxEp = Math.max(0.0, EnergyHelper.getMaxEP(actor));
        int threshold = maxEp >= Integer.MAX_VALUE ? Integer.MAX_VALUE : (int) Math.floor(maxEp);
        completeMatchingThreshold(progressSource.get(), QuestObjectiveType.EP_REACH, threshold);
    }

    /**
     * Returns the store only after repeatable quests are applied and race prestige quests are
     * ensured for the current race. Every progress path goes through this before reading active
     * quests.
     */
    private static STExtrasQuestStorage prepareQuestProgress(class_3222 player) {
        RepeatableQuestService.ensureRepeatablesApplied(player);
        RacePrestigeAssignmentService.ensureForCurrentRace(player, false, false);
        return ((ISTExtrasQuests) player).stextras$getQuests();
    }

    private static void incrementMatchingPrepared(QuestProgressSource progressSource, STExtrasQuestStorage store,
                                                  QuestObjectiveType creator, class_2960 type, int amount,
                                                  @Nullable class_1309 target, @Nullable String uniqueKey,
                                                  @Nullable class_2680 blockState) {
        // Single-id form used for mastery, with a block-and-target context and a caller-supplied
        // unique key.
        incrementMatchingPrepared(progressSource, store, creator, List.of(type), amount, new QuestProgressContext(target, blockState, null, null, null, Map.of()), uniqueKey);
    }

    private static void incrementMatchingPrepared(QuestProgressSource progressSource, STExtrasQuestStorage store,
                                                  QuestObjectiveType creator, List<class_2960> types, int amount,
                                                  QuestProgressContext context,
                                                  @Nullable String uniqueKey) {
        class_3222 player = progressSource.owner();

        // Race prestige handling runs first, and the active quest list is read only afterwards.
        startMatchingRacePrestigeQuests(progressSource, store, creator, types, amount, context);

        // Keeps active quests whose definition matches the event, whose subordinate mode allows
        // this source, and that have not already counted uniqueKey. Null definitions fail the
        // first filter, so later calls to quest() in this method never see null.
        List<QuestProgressTarget> targets = store.activeAll().stream()
                .map(questId -> new QuestProgressTarget(questId, QuestRegistry.INSTANCE.byId(questId)))
                .filter(candidate -> matchesQuest(candidate.quest(), creator, types, context))
                .filter(candidate -> canQuestProgressFrom(candidate.quest(), progressSource, creator))
                .filter(candidate -> uniqueKey == null || !store.hasCounted(candidate.id(), uniqueKey))
                .toList();

        // With quest priority enabled, repeatable quests are skipped whenever a priority quest matches
        if (CONFIG_PRESTIGE.questPriority && targets.stream().anyMatch(candidate -> PRIORITY_CATEGORIES.contains(candidate.quest().category))) {
            targets = targets.stream()
                    .filter(candidate -> candidate.quest().category != QuestCategory.REPEATABLE)
                    .toList();
        }

        for (QuestProgressTarget targetQuest : targets) {
            class_2960 qid = targetQuest.id();
            QuestDefinition q = targetQuest.quest();

            // The key is recorded per quest before progress is applied, so the same key is refused
            // for this quest from then on.
            if (uniqueKey != null) store.addCounted(qid, uniqueKey);

            boolean completed;
            if (q.noAmountRequired()) {
                // No amount set: a matching event completes the quest
                store.markCompleted(qid);
                completed = true;
            } else {
                // A quest amount below 1 still needs 1, and a negative event amount adds 0. For
                // example, with amount 10 and stored progress 8, an event of 3 passes 3 with req
                // 10 and completes the quest.
                int req = Math.max(1, q.amount);
                int delta = Math.max(0, amount);
                // Returns whether this addition completed the quest; the store decides that from
                // the delta and req.
                completed = store.addProgressAndMaybeComplete(qid, delta, req);
            }

            if (completed) {
                // Subordinate rewards go to the acting subordinate only when the source is one; a
                // direct player event passes null.
                finishCompletedQuest(player, store, qid, q, progressSource.subordinateRewardTarget());
            }
        }
    }

    /**
     * Completes threshold quests, currently only EP_REACH, from an absolute value instead of an
     * increment. There is no unique key, so the check can run any number of times.
     */
    private static void completeMatchingThreshold(QuestProgressSource progressSource, QuestObjectiveType creator, int threshold) {
        class_3222 player = progressSource.owner();
        STExtrasQuestStorage store = prepareQuestProgress(player);
        QuestProgressContext context = QuestProgressContext.empty();
        // With no target ids, only quests that list no types or list minecraft:any pass
        // matchesQuestTypes.
        List<class_2960> types = List.of();
        // The threshold is passed where the other paths pass an event amount.
        startMatchingRacePrestigeQuests(progressSource, store, creator, types, threshold, context);
        List<QuestProgressTarget> targets = store.activeAll().stream()
                .map(questId -> new QuestProgressTarget(questId, QuestRegistry.INSTANCE.byId(questId)))
                .filter(candidate -> matchesQuest(candidate.quest(), creator, types, context))
                .filter(candidate -> canQuestProgressFrom(candidate.quest(), progressSource, creator))
                .toList();

        if (CONFIG_PRESTIGE.questPriority && targets.stream().anyMatch(candidate -> PRIORITY_CATEGORIES.contains(candidate.quest().category))) {
            targets = targets.stream()
                    .filter(candidate -> candidate.quest().category != QuestCategory.REPEATABLE)
                    .toList();
        }

        for (QuestProgressTarget targetQuest : targets) {
            class_2960 qid = targetQuest.id();
            QuestDefinition q = targetQuest.quest();
            // Progress is raised, never lowered, and completion needs threshold >= max(1, amount).
            // For example, a quest needing 1000 with EP 500 stores 500; a later 400 leaves 500; a
            // later 1200 completes it.
            int req = Math.max(1, q.amount);
            if (threshold >= req) {
                store.markCompleted(qid);
                finishCompletedQuest(player, store, qid, q, progressSource.subordinateRewardTarget());
            } else if (threshold > store.getProgress(qid)) {
                store.setProgress(qid, threshold);
            }
        }

        // Unlike incrementMatchingPrepared, this method syncs the store itself.
        syncQuestStore(player, store);
    }

    private static void finishCompletedQuest(class_3222 player, STExtrasQuestStorage store, class_2960 qid,
                                             QuestDefinition q, @Nullable class_1309 subordinateRewardTarget) {
        // The completion event fires before the chat message and rewards are handled.
        STPlayerEvents.fireQuestCompleted(player, qid);

        // The translated message is resolved to a plain string so that TextUtil.toSmallCaps can
        // rewrite it; it is then sent as literal text.
        class_5250 base = class_2561.method_43469("stextras.quest.completed", q.name);
        String resolved = base.getString();
        if (CONFIG_PRESTIGE.questsUseSmallCaps) {
            resolved = TextUtil.toSmallCaps(resolved);
        }
        player.method_43496(class_2561.method_43470(resolved));
        QuestRewardService.grant(player, q);
        if (subordinateRewardTarget != null) {
            // Runs after the player's own reward, only when a subordinate did the work.
            QuestRewardService.grantSubordinate(player, subordinateRewardTarget, q);
        }

        // The race completion message is sent only for a race prestige quest of the player's
        // current race, and only once every registered prestige quest of that race is in the
        // completed RACE_PRESTIGE set.
        if (q.category == QuestCategory.RACE_PRESTIGE) {
            Optional<class_2960> currentRaceId = currentRaceId(player);
            if (currentRaceId.isPresent() && currentRaceId.get().equals(q.race)) {
                class_2960 myRace = currentRaceId.get();
                List<QuestDefinition> allRaceQuests = QuestRegistry.INSTANCE.byCategory(QuestCategory.RACE_PRESTIGE)
                        .stream().filter(rq -> myRace.equals(rq.race)).toList();
                boolean allDone = allRaceQuests.stream().allMatch(rq -> store.completed(QuestCategory.RACE_PRESTIGE).contains(rq.id));
                if (allDone) {
                    RaceMessages.send(player, myRace, RaceMessages.Kind.COMPLETE);
                }
            }
        }
    }

    /**
     * Does nothing unless the store is dirty, and clears the flag only after sending, so a change
     * is pushed once.
     */
    private static void syncQuestStore(class_3222 player, STExtrasQuestStorage store) {
        if (store.isDirty()) {
            STExtrasQuestSync.sendTo(player, store.toNet());
            store.clearDirty();
        }
    }

    /**
     * Deals with race prestige quests of the player's current race that match this event, whether
     * or not they are active. Assignment in the non-immediate mode and the one-time start message
     * happen here.
     */
    private static void startMatchingRacePrestigeQuests(QuestProgressSource progressSource,
                                                        STExtrasQuestStorage store,
                                                        QuestObjectiveType creator,
                                                        List<class_2960> types,
                                                        int amount,
                                                        QuestProgressContext context) {
        class_3222 player = progressSource.owner();
        Optional<class_2960> currentRaceId = currentRaceId(player);
        if (currentRaceId.isEmpty()) return;
        class_2960 raceId = currentRaceId.get();
        // Nothing happens once the current race's prestige is completed.
        if (store.hasCompletedRace(raceId)) return;

        List<QuestDefinition> racePool = QuestRegistry.INSTANCE.byCategory(QuestCategory.RACE_PRESTIGE).stream()
                .filter(quest -> raceId.equals(quest.race))
                .toList();
        // Uses the same match and subordinate filters as the active-quest path, so a race quest
        // starts only from an event that could also progress it.
        List<QuestDefinition> matching = racePool.stream()
                .filter(quest -> matchesQuest(quest, creator, types, context))
                .filter(quest -> canQuestProgressFrom(quest, progressSource, creator))
                .toList();
        if (matching.isEmpty()) return;

        // With ImmediateRaceQuests on, this returns unless the current race reports no next
        // evolutions; it also returns when the player has no race instance, because of
        // orElse(false). Past that point this branch assigns nothing here and only reaches the
        // start message.
        if (CONFIG_PRESTIGE.ImmediateRaceQuests) {
            if (!RaceAPI.getRaceFrom(player).getRace()
                    .map(race -> race.getNextEvolutions(player).isEmpty())
                    .orElse(false)) return;
        } else {
            // In the other mode, the whole race pool, the ids that matched and the event amount go
            // to the assignment service.
            Set<class_2960> matchingIds = matching.stream().map(quest -> quest.id).collect(Collectors.toSet());
            RacePrestigeAssignmentService.applyRaceQuests(player, store, racePool, matchingIds, amount);
        }

        // The start message is sent once per race; the store flag blocks repeats on later events.
        if (!store.hasStartedRaceMessage(raceId)) {
            RaceMessages.send(player, raceId, RaceMessages.Kind.START);
            store.markStartedRaceMessage(raceId);
        }
    }

    /**
     * A null subordinate setting counts as NONE. From a player: any mode except ONLY. From a
     * subordinate: a mode other than NONE, and QuestSubordinateMode.supports must accept the
     * objective. For example, an ONLY quest progresses only through subordinates.
     */
    private static boolean canQuestProgressFrom(@Nullable QuestDefinition quest, QuestProgressSource progressSource,
                                                QuestObjectiveType creator) {
        if (quest == null) return false;
        QuestSubordinateMode mode = quest.subordinate == null ? QuestSubordinateMode.NONE : quest.subordinate;
        if (progressSource.subordinate()) {
            return mode != QuestSubordinateMode.NONE && QuestSubordinateMode.supports(creator);
        }
        return mode != QuestSubordinateMode.ONLY;
    }

    /**
     * A class_3222 credits itself. Any other entity credits its owner when SubordinateHelper
     * returns a class_3222, and the source is then flagged as a subordinate.
     */
    private static Optional<QuestProgressSource> questProgressSource(class_1309 actor) {
        if (actor instanceof class_3222 player) {
            return Optional.of(QuestProgressSource.owner(player));
        }
        class_1309 owner;
        // Any Throwable from the owner lookup is treated as having no owner, so the event is
        // dropped instead of failing the listener.
        try {
            owner = SubordinateHelper.getSubordinateOwner(actor);
        } catch (Throwable ignored) {
            owner = null;
        }
        if (owner instanceof class_3222 ownerPlayer) {
            return Optional.of(new QuestProgressSource(ownerPlayer, actor, true));
        }
        return Optional.empty();
    }

    // Matches by objective type, target ids and optional entity/block filters
    private static boolean matchesQuest(@Nullable QuestDefinition q, QuestObjectiveType creator,
                                        @Nullable class_2960 type, @Nullable class_1309 target,
                                        @Nullable class_2680 blockState) {
        // A null id becomes an empty list, which matches only quests with no types or with
        // minecraft:any.
        return matchesQuest(q, creator, type == null ? List.of() : List.of(type),
                new QuestProgressContext(target, blockState, null, null, null, Map.of()));
    }

    /**
     * Checks run in this order: objective type, damage filter, spirit level, enchant filters, the
     * target's mob category and tags, target ids, then block stage. Any failure returns false.
     */
    private static boolean matchesQuest(@Nullable QuestDefinition q, QuestObjectiveType creator, List<class_2960> types,
                                        QuestProgressContext context) {
        if (q == null || q.creator != creator) return false;
        if (q.creator == QuestObjectiveType.DAMAGE && !matchesDamageType(q, context.damageSource())) return false;
        // The spirit level filter applies only when the quest sets one. minecraft:any then accepts
        // any level, but an event without a level still fails.
        if (q.creator == QuestObjectiveType.SPIRIT_CONTRACT && q.spiritLevel != null) {
            if (context.spiritLevel() == null) return false;
            if (!isMinecraftAny(q.spiritLevel) && !q.spiritLevel.equals(context.spiritLevel())) return false;
        }
        if (q.creator == QuestObjectiveType.ENCHANT && !matchesEnchantFilters(q, context)) return false;

        class_1309 target = context.target();
        // Entity filters are skipped entirely when there is no target, so a quest with a mob
        // category or tags still matches item events such as CRAFT on its types alone.
        if (target != null) {
            if (q.mobCategory != null && target.method_5864().method_5891() != q.mobCategory) return false;
            if (!q.tags.isEmpty()) {
                // Every tag expression must match; the list works as an AND.
                for (String tagExpr : q.tags) {
                    if (!matchesEntityTag(target, tagExpr)) return false;
                }
            }
        }
        if (!matchesQuestTypes(q, types)) return false;
        return matchesBlockStage(q, context.blockState());
    }

    /**
     * An empty type list or a minecraft:any entry accepts everything. Otherwise one event id in
     * the list is enough. For example, a quest listing only an enchantment id matches an ENCHANT
     * event whose types hold the item id and that enchantment.
     */
    private static boolean matchesQuestTypes(QuestDefinition quest, List<class_2960> types) {
        if (quest.types.isEmpty()) return true;
        if (quest.types.stream().anyMatch(HandlePrestigeListeners::isMinecraftAny)) return true;
        for (class_2960 type : types) {
            if (quest.types.contains(type)) return true;
        }
        return false;
    }

    /**
     * Each filter applies only when the quest sets it. A wildcard entry accepts any item or
     * enchantment, but the event must still carry an item or at least one enchantment. Level
     * bounds are checked last.
     */
    private static boolean matchesEnchantFilters(QuestDefinition quest, QuestProgressContext context) {
        if (!quest.enchantItems.isEmpty()) {
            class_2960 item = context.enchantItem();
            if (item == null) return false;
            if (quest.enchantItems.stream().noneMatch(HandlePrestigeListeners::isMinecraftAny)
                    && !quest.enchantItems.contains(item)) {
                return false;
            }
        }
        if (!quest.enchantments.isEmpty()) {
            Map<class_2960, Integer> enchantments = context.enchantments();
            if (enchantments.isEmpty()) return false;
            // Needs only one of the quest's enchantments on the stack, not all of them.
            if (quest.enchantments.stream().noneMatch(HandlePrestigeListeners::isMinecraftAny)
                    && quest.enchantments.stream().noneMatch(enchantments::containsKey)) {
                return false;
            }
        }
        return matchesEnchantLevel(quest, context.enchantments());
    }

    /**
     * A negative bound means unset. When both are unset, any event passes, even one with no
     * enchantments.
     */
    private static boolean matchesEnchantLevel(QuestDefinition quest, Map<class_2960, Integer> enchantments) {
        if (quest.minEnchantLevel < 0 && quest.maxEnchantLevel < 0) return true;
        if (enchantments.isEmpty()) return false;

        // Levels are checked on the quest's listed enchantments found on the stack, or on its type
        // ids found on the stack when it lists no enchantments. If neither gives any candidate,
        // every enchantment on the stack is checked.
        List<class_2960> candidates = new ArrayList<>();
        if (!quest.enchantments.isEmpty()) {
            if (quest.enchantments.stream().anyMatch(HandlePrestigeListeners::isMinecraftAny)) {
                candidates.addAll(enchantments.keySet());
            } else {
                for (class_2960 enchantment : quest.enchantments) {
                    if (enchantments.containsKey(enchantment)) {
                        candidates.add(enchantment);
                    }
                }
            }
        } else if (!quest.types.isEmpty()) {
            for (class_2960 type : quest.types) {
                if (enchantments.containsKey(type)) {
                    candidates.add(type);
                }
            }
        }
        if (candidates.isEmpty()) {
            candidates.addAll(enchantments.keySet());
        }

        // An unset minimum becomes 1 and an unset maximum becomes unlimited. For example, min 3
        // with levels {e1:2, e2:5} and no listed enchantments passes through e2.
        int min = quest.minEnchantLevel >= 0 ? quest.minEnchantLevel : 1;
        int max = quest.maxEnchantLevel >= 0 ? quest.maxEnchantLevel : Integer.MAX_VALUE;
        for (class_2960 enchantment : candidates) {
            int level = enchantments.getOrDefault(enchantment, 0);
            if (level >= min && level <= max) {
                return true;
            }
        }
        return false;
    }

    /**
     * Exact damage type keys and damage type tags are alternatives; one hit among either list
     * passes. A quest with neither list passes any source, even null.
     */
    private static boolean matchesDamageType(QuestDefinition quest, @Nullable class_1282 source) {
        if (quest.damageTypes.isEmpty() && quest.damageTypeTags.isEmpty()) return true;
        if (source == null) return false;
        for (class_2960 damageType : quest.damageTypes) {
            if (source.method_49708(class_5321.method_29179(class_7924.field_42534, damageType))) return true;
        }
        for (class_2960 damageTypeTag : quest.damageTypeTags) {
            if (source.method_48789(class_6862.method_40092(class_7924.field_42534, damageTypeTag))) return true;
        }
        return false;
    }

    /**
     * The wildcard id: namespace minecraft and path any.
     */
    private static boolean isMinecraftAny(class_2960 id) {
        return "minecraft".equals(id.method_12836()) && "any".equals(id.method_12832());
    }

    // Entity tag filter in "key:value" form, compared case-insensitively as strings
    private static boolean matchesEntityTag(class_1309 entity, String expr) {
        try {
            // Splits at the first colon only. For example, "a:b:c" gives key "a" and value "b:c",
            // while an expression with no colon never matches.
            String[] kv = expr.split(":", 2);
            if (kv.length != 2) return false;
            String key = kv[0].trim();
            String val = kv[1].trim();

            // A missing tag, or a value with no string form, fails the filter. Exceptions from the
            // lookup also give false.
            var tagValue = EntityTagUtil.getTagValue(entity, key).orElse(null);

            if (tagValue == null) return false;

            return tagValue.asString()
                    .map(v -> v.equalsIgnoreCase(val))
                    .orElse(false);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Empty when the player has no race, or when the race registry returns no id for it.
     */
    private static Optional<class_2960> currentRaceId(class_3222 player) {
        Optional<ManasRaceInstance> opt = RaceAPI.getRaceFrom(player).getRace();
        if (opt.isEmpty()) return Optional.empty();
        return Optional.ofNullable(RaceAPI.getRaceRegistry().getId(opt.get().getRace()));
    }

    private static Map<class_2960, Integer> collectBlockBreakTargets(class_3218 world, class_2338 pos,
                                                                     class_2680 state, class_3222 player) {
        // A LinkedHashMap keeps the block id first, and the drop ids follow in drop order.
        Map<class_2960, Integer> targets = new LinkedHashMap<>();
        class_2960 blockId = class_7923.field_41175.method_10221(state.method_26204());
        targets.put(blockId, 1);

        // The drops are computed from the state, the world, the position, method_8321 at that
        // position, the player and method_6047, separately from the break itself.
        for (class_1799 drop : class_2248.method_9609(
                state,
                world,
                pos,
                world.method_8321(pos),
                player,
                player.method_6047())) {
            if (drop.method_7960()) continue;
            class_2960 itemId = class_7923.field_41178.method_10221(drop.method_7909());
            // Skips empty stacks, drops equal to the block's own id, and any item id that also
            // exists in field_41175, so only non-block drops are added. Repeated drops sum: 2 and
            // 1 of one item give 3.
            if (itemId != null && !itemId.equals(blockId) && !class_7923.field_41175.method_10250(itemId)) {
                targets.merge(itemId, drop.method_7947(), Integer::sum);
            }
        }
        return targets;
    }

    /**
     * No block state, as in every non-block event, always passes.
     */
    private static boolean matchesBlockStage(QuestDefinition quest, @Nullable class_2680 blockState) {
        if (blockState == null) return true;
        Optional<BlockStage> stage = resolveBlockStage(blockState);
        if (quest.hasStageConstraint()) {
            if (stage.isEmpty()) return false;
            int currentStage = stage.get().current();
            // A negative bound means unset. For example, min 2 and max -1 accepts stages 2 and up;
            // a block with no integer property fails whenever a stage constraint is set.
            int minStage = quest.minStage >= 0 ? quest.minStage : Integer.MIN_VALUE;
            int maxStage = quest.maxStage >= 0 ? quest.maxStage : Integer.MAX_VALUE;
            return currentStage >= minStage && currentStage <= maxStage;
        }
        // A FARM quest without its own stage range counts a staged block only when it is fully
        // grown, for example age 7 of 7. Blocks without a stage count at any time.
        if (quest.creator == QuestObjectiveType.FARM && stage.isPresent()) {
            return stage.get().current() >= stage.get().max();
        }
        return true;
    }

    /**
     * Picks the integer property named age or stage if one exists, otherwise the first integer
     * property found. Returns empty when the state has no integer property.
     */
    private static Optional<BlockStage> resolveBlockStage(class_2680 blockState) {
        class_2758 preferred = null;
        class_2758 fallback = null;
        for (class_2769<?> property : blockState.method_28501()) {
            if (!(property instanceof class_2758 integerProperty)) continue;
            if (fallback == null) fallback = integerProperty;
            if ("age".equals(property.method_11899()) || "stage".equals(property.method_11899())) {
                preferred = integerProperty;
                break;
            }
        }
        class_2758 property = preferred != null ? preferred : fallback;
        if (property == null) return Optional.empty();
        int current = blockState.method_11654(property);
        // The maximum is the largest allowed value of the property. For example, values 0 to 3
        // give max 3, whatever the current value is.
        int max = property.method_11898().stream().max(Integer::compareTo).orElse(current);
        return Optional.of(new BlockStage(current, max));
    }

    /**
     * Returns true when the block drops itself only because of the held tool (a silk-touch-like effect),
     * in which case the break does not count as progress.
     */
    public static boolean isSilkTouchLikeEffect(class_3218 level, class_2338 pos,
                                                class_2680 state, class_3222 player) {
        class_1792 blockItem = state.method_26204().method_8389();

        // Blocks without an item form are never treated as silk-touch drops
        if (blockItem == class_1802.field_8162) {
            return false;
        }

        // The real held item is kept for the second loot roll; only its copy loses the enchantment
        // component.
        class_1799 realTool = player.method_6047();

        // Copy of the held tool with all enchantments removed
        class_1799 dummyTool = realTool.method_7972();
        dummyTool.method_57379(class_9334.field_49633, class_9304.field_49385);

        // One builder serves both rolls: origin, the player and the block entity are set once, and
        // only the tool entry is replaced before each roll.
        class_8567.class_8568 lootBuilder = new class_8567.class_8568(level)
                .method_51874(class_181.field_24424, class_243.method_24953(pos))
                .method_51877(class_181.field_1226, player)
                .method_51877(class_181.field_1228, level.method_8321(pos));

        boolean naturallyDropsSelf = false;

        // Does the block drop itself without enchantments?
        lootBuilder.method_51874(class_181.field_1229, dummyTool);
        for (class_1799 drop : state.method_26189(lootBuilder)) {
            if (drop.method_31574(blockItem)) {
                naturallyDropsSelf = true;
                break;
            }
        }

        // If the block already drops itself without enchantments, the break is not treated as
        // silk-touch-like, and mining it counts normally.
        if (naturallyDropsSelf) return false;

        // Does the real, enchanted tool make it drop itself?
        boolean toolCausesSelfDrop = false;
        // The tool entry is replaced with the real, enchanted item for the second roll.
        lootBuilder.method_51874(class_181.field_1229, realTool);
        for (class_1799 drop : state.method_26189(lootBuilder)) {
            if (drop.method_31574(blockItem)) {
                toolCausesSelfDrop = true;
                break;
            }
        }

        // True only when the bare tool did not yield the block item and the real tool did.
        return toolCausesSelfDrop;
    }

    /**
     * Current and highest value of the block's stage property, as found by resolveBlockStage.
     */
    private record BlockStage(int current, int max) {
    }

    /**
     * owner always receives the progress and rewards; actor is the entity that did the work. For a
     * direct player both are the same player and subordinate is false.
     */
    private record QuestProgressSource(class_3222 owner, class_1309 actor, boolean subordinate) {
        private static QuestProgressSource owner(class_3222 player) {
            return new QuestProgressSource(player, player, false);
        }

        @Nullable
        private class_1309 subordinateRewardTarget() {
            return subordinate ? actor : null;
        }
    }

    /**
     * Carries the optional filter inputs of one event. Each factory fills only the fields that its
     * event kind can test, and the rest stay null or empty.
     */
    private record QuestProgressContext(@Nullable class_1309 target,
                                        @Nullable class_2680 blockState,
                                        @Nullable class_1282 damageSource,
                                        @Nullable class_2960 spiritLevel,
                                        @Nullable class_2960 enchantItem,
                                        Map<class_2960, Integer> enchantments) {
        private QuestProgressContext {
            // A null map becomes empty and any other map is stored as an immutable copy, so
            // enchantment filters never meet null.
            enchantments = enchantments == null ? Map.of() : Map.copyOf(enchantments);
        }

        private static QuestProgressContext empty() {
            // Used by the EP threshold path, where no target, block, damage, spirit or enchant
            // filter applies.
            return new QuestProgressContext(null, null, null, null, null, Map.of());
        }

        private static QuestProgressContext entity(@Nullable class_1309 target) {
            return new QuestProgressContext(target, null, null, null, null, Map.of());
        }

        private static QuestProgressContext block(@Nullable class_2680 blockState) {
            return new QuestProgressContext(null, blockState, null, null, null, Map.of());
        }

        private static QuestProgressContext damage(class_1309 target, class_1282 source) {
            return new QuestProgressContext(target, null, source, null, null, Map.of());
        }

        private static QuestProgressContext spirit(class_2960 spiritLevel) {
            return new QuestProgressContext(null, null, null, spiritLevel, null, Map.of());
        }

        private static QuestProgressContext enchant(@Nullable class_2960 item, Map<class_2960, Integer> enchantments) {
            return new QuestProgressContext(null, null, null, null, item, enchantments);
        }
    }

    /**
     * Pairs an active quest id with its definition, which can be null when the id is not
     * registered; the first matching filter removes those pairs.
     */
    private record QuestProgressTarget(class_2960 id, QuestDefinition quest) {
    }
}
