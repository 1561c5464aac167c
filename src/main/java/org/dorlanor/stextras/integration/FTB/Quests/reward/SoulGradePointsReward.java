/*
 * Quest reward that adds its amount, 1 by default, to the player's stored soul grade value and
 * then sends the shared reward notification.
 */
package org.dorlanor.stextras.integration.FTB.Quests.reward;

import dev.ftb.mods.ftbquests.quest.Quest;
import dev.ftb.mods.ftbquests.quest.reward.RewardType;

import net.minecraft.class_3222;

import org.dorlanor.stextras.integration.FTB.Quests.STExtrasRewardTypes;
import org.dorlanor.stextras.storage.STExtarsStorage;

public class SoulGradePointsReward extends AbstractAmountReward {
    public SoulGradePointsReward(long id, Quest quest) {
        super(id, quest, 1);
    }

    @Override
    public RewardType getType() {
        return STExtrasRewardTypes.SOUL_GRADE_POINTS;
    }

    @Override
    public void claim(class_3222 player, boolean notify) {
        // Reads the stored value, adds the amount and writes it back; with 3 stored and an amount
        // of 1, the stored soul grade becomes 4, and no upper limit is applied here.
        int current = STExtarsStorage.Player.getSoulGrade(player);
        STExtarsStorage.Player.setSoulGrade(player, current + amount);
        notifyPlayer(player, notify);
    }

    @Override
    protected String getTranslationKey() {
        return "ftbquests.reward.stextras.soul_grade_points";
    }
}
