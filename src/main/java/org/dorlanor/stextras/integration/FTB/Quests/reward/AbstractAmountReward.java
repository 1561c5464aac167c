/*
 * Shared base for quest rewards that carry a single whole-number amount. The amount is saved to
 * and loaded from the quest tag, written to and read from the network buffer, and edited through
 * the quest config, and every path that sets it floors it at zero. Subclasses supply the
 * translation key and their own claim logic, then call notifyPlayer to send the reward popup built
 * from getAltTitle.
 */
package org.dorlanor.stextras.integration.FTB.Quests.reward;

import dev.architectury.networking.NetworkManager;
import dev.ftb.mods.ftblibrary.config.ConfigGroup;
import dev.ftb.mods.ftblibrary.icon.Color4I;
import dev.ftb.mods.ftbquests.net.NotifyRewardMessage;
import dev.ftb.mods.ftbquests.quest.Quest;
import dev.ftb.mods.ftbquests.quest.reward.Reward;

import net.minecraft.class_124;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_5250;
import net.minecraft.class_7225;
import net.minecraft.class_9129;

import org.dorlanor.stextras.Stextras;
import org.dorlanor.stextras.net.STNetworkGuards;

public abstract class AbstractAmountReward extends Reward {
    /**
     * The same key names the value in the saved tag and in the config entry.
     */
    private static final String AMOUNT_KEY = "amount";

    /**
     * Kept at zero or above, and added to a stored player total by the claim methods of the
     * subclasses below.
     */
    protected int amount;

    protected AbstractAmountReward(long id, Quest quest, int defaultAmount) {
        super(id, quest);
        this.amount = defaultAmount;
    }

    protected abstract String getTranslationKey();

    @Override
    public void writeData(class_2487 tag, class_7225.class_7874 provider) {
        super.writeData(tag, provider);
        tag.method_10569(AMOUNT_KEY, amount);
    }

    @Override
    public void readData(class_2487 tag, class_7225.class_7874 provider) {
        super.readData(tag, provider);
        // A negative stored value loads as 0; for example, -5 becomes 0.
        amount = Math.max(0, tag.method_10550(AMOUNT_KEY));
    }

    @Override
    public void writeNetData(class_9129 buffer) {
        super.writeNetData(buffer);
        buffer.method_10804(amount);
    }

    @Override
    public void readNetData(class_9129 buffer) {
        super.readNetData(buffer);
        // Must be read in the same order writeNetData writes: base reward data first, then the
        // amount. A negative value is floored to 0.
        amount = Math.max(0, buffer.method_10816());
    }

    @Override
    public void fillConfigGroup(ConfigGroup config) {
        super.fillConfigGroup(config);
        // The editor entry defaults to 1 and is limited to 0 through Integer.MAX_VALUE, and the
        // setter floors the value at 0 again.
        config.addInt(AMOUNT_KEY, amount, value -> amount = Math.max(0, value), 1, 0, Integer.MAX_VALUE)
                .setNameKey("ftbquests.reward.stextras.config.amount");
    }

    @Override
    public class_5250 getAltTitle() {
        // Builds the translated reward name followed by ': +amount' with the number styled; for
        // example, an amount of 100 gives '<name>: +100'.
        return class_2561.method_43471(getTranslationKey())
                .method_27693(": ")
                .method_10852(class_2561.method_43470("+" + amount).method_27692(class_124.field_1060));
    }

    @Override
    public String getButtonText() {
        return "+" + amount;
    }

    /**
     * Sends nothing when notify is false or when the network guard says the player cannot receive
     * packets, and only the second case is logged as a warning.
     */
    protected void notifyPlayer(class_3222 player, boolean notify) {
        if (!notify) {
            return;
        }

        if (!STNetworkGuards.canSendTo(player)) {
            Stextras.LOGGER.warn(
                    "[NETWORK_GUARD] Skipped reward notification because player cannot receive packets | player={}",
                    STNetworkGuards.playerName(player)
            );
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
