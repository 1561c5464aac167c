/*
 * Registers six FTB Quests task types under the stextras namespace as static fields. Each is tied
 * to its task constructor, an icon and a display name keyed ftbquests.task.stextras.<id>. The
 * registrations run in the static initializer, so the empty init must be called for them to
 * happen.
 */
package org.dorlanor.stextras.integration.FTB.Quests;

import dev.ftb.mods.ftblibrary.icon.Icon;
import dev.ftb.mods.ftbquests.quest.task.TaskType;
import dev.ftb.mods.ftbquests.quest.task.TaskTypes;

import net.minecraft.class_2561;
import net.minecraft.class_2960;

import org.dorlanor.stextras.integration.FTB.Quests.task.LockSkillTask;
import org.dorlanor.stextras.integration.FTB.Quests.task.PrestigeTask;
import org.dorlanor.stextras.integration.FTB.Quests.task.RacePrestigeTask;
import org.dorlanor.stextras.integration.FTB.Quests.task.ReachPrestigeLevelTask;
import org.dorlanor.stextras.integration.FTB.Quests.task.ReachSoulGradeTask;
import org.dorlanor.stextras.integration.FTB.Quests.task.STExtrasQuestCompleteTask;

public final class STExtrasTaskTypes {
    public static final TaskType PRESTIGE = register("prestige", PrestigeTask::new,
            "tensura:item/character_reset_scroll");
    public static final TaskType REACH_PRESTIGE_LEVEL = register("reach_prestige_level", ReachPrestigeLevelTask::new,
            "tensura:textures/gui/reset_medals/hihiirokane_reset_medal.png");
    public static final TaskType REACH_SOUL_GRADE = register("reach_soul_grade", ReachSoulGradeTask::new,
            "stextras:textures/ftb_visual/soul-grade.png");
    public static final TaskType RACE_PRESTIGE = register("race_prestige", RacePrestigeTask::new,
            "tensura:item/race_reset_scroll");
    /**
     * This icon is a sub-region of the texture cut with withUV, so it is built here and goes
     * through the overload that takes an Icon.
     */
    public static final TaskType LOCK_SKILL = register("lock_skill", LockSkillTask::new,
            Icon.getIcon("stextras:textures/gui/skill/skill_lock_button.png").withUV(0.0F, 0.0F, 16.0F, 17.0F, 16.0F, 34.0F));
    public static final TaskType STEXTRAS_QUEST_COMPLETE = register("stextras_quest_complete",
            STExtrasQuestCompleteTask::new, "minecraft:item/book");

    private STExtrasTaskTypes() {
    }

    public static void init() {
    }

    /**
     * The string form resolves the icon right away with Icon.getIcon and hands it to the Icon
     * overload, so both paths register the same way.
     */
    private static TaskType register(String id, TaskType.Provider provider, String icon) {
        return register(id, provider, Icon.getIcon(icon));
    }

    private static TaskType register(String id, TaskType.Provider provider, Icon icon) {
        // The supplier returns the icon built beforehand instead of resolving it on each call.
        return TaskTypes.register(class_2960.method_60655("stextras", id), provider, () -> icon)
                .setDisplayName(class_2561.method_43471("ftbquests.task.stextras." + id));
    }
}
