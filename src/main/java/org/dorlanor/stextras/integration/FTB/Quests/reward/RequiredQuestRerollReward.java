/*
 * Quest reward that rerolls a player's required quests. On claim it reads the player's reset
 * counter, hands it to the required-quest selector, pushes the player's whole quest storage back
 * to them, and only then optionally sends a reward popup. It has no configurable data of its own,
 * so the title and the button text are fixed translations.
 */
package org.dorlanor.stextras.integration.FTB.Quests.reward;

import dev.architectury.networking.NetworkManager;
import dev.ftb.mods.ftblibrary.icon.Color4I;
import dev.ftb.mods.ftbquests.net.NotifyRewardMessage;
import dev.ftb.mods.ftbquests.quest.Quest;
import dev.ftb.mods.ftbquests.quest.reward.Reward;
import dev.ftb.mods.ftbquests.quest.reward.RewardType;

import io.github.manasmods.tensura.storage.TensuraStorages;

import net.minecraft.class_2561;
import net.minecraft.class_3222;

import org.dorlanor.stextras.Stextras;
import org.dorlanor.stextras.integration.FTB.Quests.STExtrasRewardTypes;
import org.dorlanor.stextras.net.STNetworkGuards;
import org.dorlanor.stextras.quest.assignment.RequiredQuestSelector;
import org.dorlanor.stextras.storage.STExtarsStorage;

public class RequiredQuestRerollReward extends Reward {
    public RequiredQuestRerollReward(long id, Quest quest) {
        super(id, quest);
    }

    @Override
    public RewardType getType() {
        return STExtrasRewardTypes.REQUIRED_QUEST_REROLL;
    }

    @Override
    public void claim(class_3222 player, boolean notify) {
        // The reset counter is passed through as the prestige value that the selector works from.
        int prestige = TensuraStorages.getPlayerDataFrom(player).getResetCounter();
        RequiredQuestSelector.applyRequiredOnCharacterReset(player, prestige);

        // Syncing after the selection sends the player the rerolled state; syncing before it would
        // send the old one.
        STExtarsStorage.Quests.get(player).syncAllTo(player);

        if (notify) {
            if (!STNetworkGuards.canSendTo(player)) {
                Stextras.LOGGER.warn(
                        "[NETWORK_GUARD] Skipped required quest reroll reward notification because player cannot receive packets | player={}",
                        STNetworkGuards.playerName(player)
                );
                // This return only drops the popup, because the reroll and the sync above have
                // already run.
                return;
            }

            NetworkManager.sendToPlayer(
                    player,
                    new NotifyRewardMessage(
                            id,
                            getAltTitle(),
                            Color4I.empty(),
                            disableRewardScreenBlur
                    )
            );
        }
    }

    @Override
    public class_2561 getAltTitle() {
        return class_2561.method_43471("ftbquests.reward.stextras.required_quest_reroll");
    }

    @Override
    public String getButtonText() {
        // Resolves the same translation key as the title to a plain string for the button.
        return class_2561.method_43471("ftbquests.reward.stextras.required_quest_reroll").getString();
    }
}
