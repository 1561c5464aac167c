/*
 * Bundles a quest's item, skill, re, xp and command rewards, any of which may be null. isEmpty,
 * toNbt and the reward service treat null, empty lists and amounts of zero or less as absent.
 * toNbt writes only the entries that are present. fromNbt rebuilds a set whose three lists are
 * always non-null, while re and xp stay null when their keys are missing, so a round trip turns
 * null lists into empty ones and a zero re into null.
 */
package org.dorlanor.stextras.quest.definition;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2519;

public class QuestRewardSet {
    public List<QuestRewardItem> items;
    public List<QuestRewardSkill> skills;
    public Integer re;
    public Integer xp;
    public List<String> commands;

    /**
     * True only when every part is absent; for example, re 0, xp null and an empty items list
     * still count as empty.
     */
    public boolean isEmpty() {
        return (items == null || items.isEmpty())
                && (skills == null || skills.isEmpty())
                && (re == null || re <= 0)
                && (xp == null || xp <= 0)
                && (commands == null || commands.isEmpty());
    }

    public class_2487 toNbt() {
        class_2487 tag = new class_2487();
        // Amounts of zero or less are left out, so an re of 0 reads back as null rather than 0.
        if (re != null && re > 0) tag.method_10569("re", re);
        if (xp != null && xp > 0) tag.method_10569("xp", xp);
        if (items != null && !items.isEmpty()) {
            class_2499 itemList = new class_2499();
            for (QuestRewardItem item : items) itemList.add(item.toNbt());
            tag.method_10566("items", itemList);
        }
        if (skills != null && !skills.isEmpty()) {
            class_2499 skillList = new class_2499();
            for (QuestRewardSkill skill : skills) skillList.add(skill.toNbt());
            tag.method_10566("skills", skillList);
        }
        if (commands != null && !commands.isEmpty()) {
            class_2499 cmdList = new class_2499();
            // Each command is stored as a string tag, which is what lets fromNbt read the list
            // back with type 8.
            for (String cmd : commands) cmdList.add(class_2519.method_23256(cmd));
            tag.method_10566("commands", cmdList);
        }
        return tag;
    }

    public static QuestRewardSet fromNbt(class_2487 tag) {
        QuestRewardSet rewards = new QuestRewardSet();
        if (tag.method_10545("re")) rewards.re = tag.method_10550("re");
        if (tag.method_10545("xp")) rewards.xp = tag.method_10550("xp");
        // Lists are created even when their key is absent, so callers of a parsed set need no null
        // check on items, skills or commands.
        rewards.items = new ArrayList<>();
        if (tag.method_10545("items")) {
            // 10 = compound tag type
            class_2499 itemList = tag.method_10554("items", 10);
            for (int i = 0; i < itemList.size(); i++) {
                rewards.items.add(QuestRewardItem.fromNbt(itemList.method_10602(i)));
            }
        }
        rewards.skills = new ArrayList<>();
        if (tag.method_10545("skills")) {
            class_2499 skillList = tag.method_10554("skills", 10);
            for (int i = 0; i < skillList.size(); i++) {
                rewards.skills.add(QuestRewardSkill.fromNbt(skillList.method_10602(i)));
            }
        }
        rewards.commands = new ArrayList<>();
        if (tag.method_10545("commands")) {
            // 8 = string tag type
            class_2499 cmdList = tag.method_10554("commands", 8);
            for (int i = 0; i < cmdList.size(); i++) {
                rewards.commands.add(cmdList.method_10608(i));
            }
        }
        return rewards;
    }
}
