/*
 * Registers three FTB Quests reward types under the stextras namespace as static fields. Each has
 * a constructor provider, an icon path, and a display name keyed ftbquests.reward.stextras.<id>.
 */
package org.dorlanor.stextras.integration.FTB.Quests;

import dev.ftb.mods.ftblibrary.icon.Icon;
import dev.ftb.mods.ftbquests.quest.reward.RewardType;
import dev.ftb.mods.ftbquests.quest.reward.RewardTypes;

import net.minecraft.class_2561;
import net.minecraft.class_2960;

import org.dorlanor.stextras.integration.FTB.Quests.reward.ReincarnationEssenceReward;
import org.dorlanor.stextras.integration.FTB.Quests.reward.RequiredQuestRerollReward;
import org.dorlanor.stextras.integration.FTB.Quests.reward.SoulGradePointsReward;

public final class STExtrasRewardTypes {
    public static final RewardType REINCARNATION_ESSENCE = register("reincarnation_essence", ReincarnationEssenceReward::new,
            "stextras:textures/ftb_visual/reincarnation-essence.png");
    public static final RewardType SOUL_GRADE_POINTS = register("soul_grade_points", SoulGradePointsReward::new,
            "stextras:textures/ftb_visual/soul-grade.png");
    public static final RewardType REQUIRED_QUEST_REROLL = register("required_quest_reroll", RequiredQuestRerollReward::new,
            "minecraft:item/writable_book");

    private STExtrasRewardTypes() {
    }

    /**
     * Empty on purpose: calling it loads the class, whose static initializer runs the
     * registrations in field order.
     */
    public static void init() {
    }

    private static RewardType register(String id, RewardType.Provider provider, String icon) {
        // The icon path is only turned into an Icon when the supplier is called, not at
        // registration time.
        return RewardTypes.register(class_2960.method_60655("stextras", id), provider, () -> Icon.getIcon(icon))
                .setDisplayName(class_2561.method_43471("ftbquests.reward.stextras." + id));
    }
}
