/*
 * Describes one skill reward: the skill id, an optional mastery, an optional removal time and a
 * flag for no magicule cost. Negative numbers and false mark an option as unset. toNbt omits unset
 * options and fromNbt keeps the defaults when a key is absent, so unset values survive a round
 * trip.
 */
package org.dorlanor.stextras.quest.definition;

import net.minecraft.class_2487;
import net.minecraft.class_2960;

public class QuestRewardSkill {
    public class_2960 id;
    public double mastery = -1;
    public int removeTime = -1;
    public boolean noMagiculeCost = false;

    public class_2487 toNbt() {
        class_2487 tag = new class_2487();
        if (id != null) tag.method_10582("id", id.toString());
        if (mastery >= 0) tag.method_10549("mastery", mastery);
        if (removeTime >= 0) tag.method_10569("removeTime", removeTime);
        if (noMagiculeCost) tag.method_10556("noMagiculeCost", true);
        return tag;
    }

    public static QuestRewardSkill fromNbt(class_2487 tag) {
        QuestRewardSkill skill = new QuestRewardSkill();
        // Parses the string written by id.toString() in toNbt back into an id.
        if (tag.method_10545("id")) skill.id = class_2960.method_60654(tag.method_10558("id"));
        if (tag.method_10545("mastery")) skill.mastery = tag.method_10574("mastery");
        if (tag.method_10545("removeTime")) skill.removeTime = tag.method_10550("removeTime");
        if (tag.method_10545("noMagiculeCost")) skill.noMagiculeCost = tag.method_10577("noMagiculeCost");
        return skill;
    }
}
