/*
 * Sets up the mod on both sides. It registers the three config files, the keen_nose skill, the mob
 * effects and menu types, the commands and event handlers, the network payloads, and the FTB
 * Quests task and reward types. It also hooks two lifecycle points. When a server starts, quest
 * definitions are loaded from the quests folder under the mod's config folder. When a player
 * joins, the player's repeatables are applied and their quest store is sent to them. init must run
 * once at mod load, before anything reads these registries.
 */
package org.dorlanor.stextras;

import dev.architectury.event.events.common.LifecycleEvent;
import dev.architectury.event.events.common.PlayerEvent;
import dev.architectury.platform.Platform;

import io.github.manasmods.manascore.config.ConfigRegistry;
import io.github.manasmods.manascore.skill.api.SkillAPI;

import net.minecraft.class_2960;

import org.dorlanor.stextras.ability.skill.extra.KeenNoseSkill;
import org.dorlanor.stextras.command.BaseCommands;
import org.dorlanor.stextras.config.STPrestigeConfig;
import org.dorlanor.stextras.config.STSkillLockConfig;
import org.dorlanor.stextras.config.ability.skill.STExtrasExtraSkillConfig;
import org.dorlanor.stextras.handler.HandlePrestigeListeners;
import org.dorlanor.stextras.handler.HandleSkillLock;
import org.dorlanor.stextras.integration.FTB.Quests.FTBQuestsEventBridge;
import org.dorlanor.stextras.integration.FTB.Quests.STExtrasRewardTypes;
import org.dorlanor.stextras.integration.FTB.Quests.STExtrasTaskTypes;
import org.dorlanor.stextras.net.STExtrasQuestSync;
import org.dorlanor.stextras.net.S2C.STExtrasBossKillsSync;
import org.dorlanor.stextras.net.S2C.SyncQuestDefinitionsPacket;
import org.dorlanor.stextras.quest.assignment.RacePrestigeAssignmentService;
import org.dorlanor.stextras.quest.assignment.RepeatableQuestService;
import org.dorlanor.stextras.quest.codec.QuestJsonLoader;
import org.dorlanor.stextras.registary.effects.STExtrasMobEffects;
import org.dorlanor.stextras.registary.menu.STExtrasMenuTypes;
import org.dorlanor.stextras.storage.STExtarsStorage;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class Stextras {
    public static final String MOD_ID = "stextras";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    private Stextras() {
    }

    public static void init() {
        // Configs first: KeenNoseSkill and HandlePrestigeListeners read theirs when they load.
        ConfigRegistry.registerConfig(new STPrestigeConfig());
        ConfigRegistry.registerConfig(new STExtrasExtraSkillConfig());
        ConfigRegistry.registerConfig(new STSkillLockConfig());

        // The id is built from MOD_ID, giving stextras:keen_nose, and KeenNoseSkill::new is passed
        // to the registry as the factory for the skill.
        SkillAPI.getSkillRegistry().register(class_2960.method_60655(MOD_ID, "keen_nose"), KeenNoseSkill::new);
        STExtrasMobEffects.register();
        STExtrasMenuTypes.register();

        BaseCommands.register();
        HandlePrestigeListeners.init();
        HandleSkillLock.init();
        RacePrestigeAssignmentService.init();

        // Only the common halves of the payloads are registered here; the client receivers are
        // registered separately by StextrasFabricClient.
        STExtrasQuestSync.registerCommon();
        SyncQuestDefinitionsPacket.registerCommon();
        STExtrasBossKillsSync.registerCommon();

        STExtrasTaskTypes.init();
        STExtrasRewardTypes.init();
        FTBQuestsEventBridge.init();

        // The folder resolves to the config folder, then stextras, then quests; the loader runs on
        // every server start, not only the first.
        LifecycleEvent.SERVER_STARTING.register(server ->
                QuestJsonLoader.load(Platform.getConfigFolder().resolve(MOD_ID).resolve("quests")));
        // Repeatables are put in place on join, so a repeatable quest is active from the start.
        PlayerEvent.PLAYER_JOIN.register(player -> {
            RepeatableQuestService.ensureRepeatablesApplied(player);
            // Sent after ensureRepeatablesApplied, so the store the client receives already holds
            // the player's repeatable quests.
            STExtrasQuestSync.sendWithRaceIds(player, STExtarsStorage.Quests.get(player).toNet());
        });
    }
}
