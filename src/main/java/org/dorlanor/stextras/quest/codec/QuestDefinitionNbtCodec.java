/*
 * Converts a QuestDefinition to an NBT compound under fixed string keys, and back again. toNbt
 * always writes id, prestige and amount, and adds other keys only when the field holds a set
 * value; negative numeric sentinels, empty lists, false flags and the NONE subordinate mode are
 * left out. fromNbt starts from a new QuestDefinition and overwrites a field only when its key is
 * present, so omitted keys keep the definition's defaults. Creator, category, subordinate, rewards
 * and subordinate rewards are the exception: fromNbt always assigns them. Two private helpers
 * share the string-list encoding of identifier lists in both directions.
 */
package org.dorlanor.stextras.quest.codec;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1311;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2519;
import net.minecraft.class_2960;

import org.dorlanor.stextras.quest.definition.QuestCategory;
import org.dorlanor.stextras.quest.definition.QuestDefinition;
import org.dorlanor.stextras.quest.definition.QuestObjectiveType;
import org.dorlanor.stextras.quest.definition.QuestRarity;
import org.dorlanor.stextras.quest.definition.QuestRewardSet;
import org.dorlanor.stextras.quest.definition.QuestSubordinateMode;

/**
 * NBT persistence for {@link QuestDefinition}.
 *
 * <p>Fields are written using stable NBT keys independent of Java field names,
 * with most unset optional fields omitted.
 */
public final class QuestDefinitionNbtCodec {

    /**
     * Private constructor keeps the class static-only; only the static methods are used.
     */
    private QuestDefinitionNbtCodec() {
    }

    /**
     * Serialize a quest definition to an NBT compound. {@code id}, {@code prestige}
     * and {@code amount} are always written; other fields only when set.
     *
     * @param quest Source definition (must not be null)
     * @return Compound containing {@code id} and optional metadata
     */
    public static class_2487 toNbt(QuestDefinition quest) {
        class_2487 tag = new class_2487();
        // id has no null check, so a definition with a null id throws here.
        tag.method_10582("id", quest.id.toString());
        if (quest.name != null)
            tag.method_10582("name", quest.name);
        // Enum fields are stored by constant name, and fromNbt turns that name back into a
        // constant with valueOf, so a renamed constant no longer resolves on read.
        if (quest.creator != null)
            tag.method_10582("creator", quest.creator.name());
        if (quest.category != null)
            tag.method_10582("category", quest.category.name());
        if (quest.rarity != null)
            tag.method_10582("rarity", quest.rarity.name());
        tag.method_10569("prestige", quest.prestige);
        tag.method_10569("amount", quest.amount);
        // NONE is skipped as well as null because fromNbt maps a missing key back to NONE, so both
        // cases read back the same.
        if (quest.subordinate != null && quest.subordinate != QuestSubordinateMode.NONE)
            tag.method_10582("subordinate", quest.subordinate.name());
        // Entries are written as identifier strings in list order, e.g. [minecraft:zombie,
        // minecraft:skeleton].
        if (!quest.types.isEmpty()) {
            class_2499 list = new class_2499();
            for (class_2960 type : quest.types)
                list.add(class_2519.method_23256(type.toString()));
            tag.method_10566("types", list);
        }
        if (!quest.damageTypes.isEmpty())
            tag.method_10566("damageTypes", resourceListToNbt(quest.damageTypes));
        if (!quest.damageTypeTags.isEmpty())
            tag.method_10566("damageTypeTags", resourceListToNbt(quest.damageTypeTags));
        if (!quest.enchantItems.isEmpty())
            tag.method_10566("enchantItems", resourceListToNbt(quest.enchantItems));
        if (!quest.enchantments.isEmpty())
            tag.method_10566("enchantments", resourceListToNbt(quest.enchantments));
        // A negative level, stage or cooldown means unset and is omitted, while 0 is kept, so 0
        // and unset stay distinct after a round trip.
        if (quest.minEnchantLevel >= 0)
            tag.method_10569("minEnchantLevel", quest.minEnchantLevel);
        if (quest.maxEnchantLevel >= 0)
            tag.method_10569("maxEnchantLevel", quest.maxEnchantLevel);
        if (quest.spiritLevel != null)
            tag.method_10582("spiritLevel", quest.spiritLevel.toString());
        if (quest.mobCategory != null)
            tag.method_10582("mobCategory", quest.mobCategory.name());
        if (quest.race != null)
            tag.method_10582("race", quest.race.toString());
        if (quest.minStage >= 0)
            tag.method_10569("minStage", quest.minStage);
        if (quest.maxStage >= 0)
            tag.method_10569("maxStage", quest.maxStage);
        if (quest.cooldownSeconds >= 0)
            tag.method_10569("cooldown", quest.cooldownSeconds);
        // Only true is stored; a missing key leaves the field at its default when read.
        if (quest.statFirst)
            tag.method_10556("statFirst", true);
        if (quest.tags != null && !quest.tags.isEmpty()) {
            class_2499 list = new class_2499();
            for (String t : quest.tags)
                list.add(class_2519.method_23256(t));
            tag.method_10566("tags", list);
        }
        if (quest.rewards != null)
            tag.method_10566("rewards", quest.rewards.toNbt());
        // Empty subordinate rewards are dropped, whereas rewards is written whenever it is
        // non-null, even if it is empty.
        if (quest.subordinateRewards != null && !quest.subordinateRewards.isEmpty())
            tag.method_10566("subordinateRewards", quest.subordinateRewards.toNbt());
        return tag;
    }

    /**
     * Deserialize a quest definition previously written by {@link #toNbt}.
     * Supports both modern {@code types} list and legacy single {@code type}
     * key; missing optional fields leave defaults on {@link QuestDefinition}.
     *
     * @param tag Compound to read (must not be null)
     * @return Populated definition
     */
    public static QuestDefinition fromNbt(class_2487 tag) {
        QuestDefinition q = new QuestDefinition();
        q.id = class_2960.method_60654(tag.method_10558("id"));
        if (tag.method_10545("name"))
            q.name = tag.method_10558("name");
        // A creator name that valueOf cannot resolve is caught and replaced by MASTER, so creator
        // is never null after reading; category falls back to DAILY in the same way.
        try {
            q.creator = QuestObjectiveType.valueOf(tag.method_10558("creator"));
        } catch (Exception ignored) {
            q.creator = QuestObjectiveType.MASTER;
        }
        try {
            q.category = QuestCategory.valueOf(tag.method_10558("category"));
        } catch (Exception ignored) {
            q.category = QuestCategory.DAILY;
        }
        // Unlike creator and category, rarity and mobCategory have no fallback, so an unknown
        // stored name makes valueOf throw out of fromNbt.
        if (tag.method_10545("rarity"))
            q.rarity = QuestRarity.valueOf(tag.method_10558("rarity"));
        // Prestige and amount are read without a presence check because toNbt always writes them.
        q.prestige = tag.method_10550("prestige");
        q.amount = tag.method_10550("amount");
        q.subordinate = tag.method_10545("subordinate")
                ? QuestSubordinateMode.fromString(tag.method_10558("subordinate"))
                : QuestSubordinateMode.NONE;
        // The types list takes precedence; the single type key is read only when no types list
        // exists, and it adds exactly one entry.
        if (tag.method_10545("types")) {
            class_2499 list = tag.method_10554("types", 8);
            for (int i = 0; i < list.size(); i++)
                q.types.add(class_2960.method_60654(list.method_10608(i)));
        } else if (tag.method_10545("type")) {
            q.types.add(class_2960.method_60654(tag.method_10558("type")));
        }
        if (tag.method_10545("damageTypes"))
            readResourceList(tag.method_10554("damageTypes", 8), q.damageTypes);
        if (tag.method_10545("damageTypeTags"))
            readResourceList(tag.method_10554("damageTypeTags", 8), q.damageTypeTags);
        if (tag.method_10545("enchantItems"))
            readResourceList(tag.method_10554("enchantItems", 8), q.enchantItems);
        if (tag.method_10545("enchantments"))
            readResourceList(tag.method_10554("enchantments", 8), q.enchantments);
        if (tag.method_10545("minEnchantLevel"))
            q.minEnchantLevel = tag.method_10550("minEnchantLevel");
        if (tag.method_10545("maxEnchantLevel"))
            q.maxEnchantLevel = tag.method_10550("maxEnchantLevel");
        if (tag.method_10545("spiritLevel"))
            q.spiritLevel = class_2960.method_60654(tag.method_10558("spiritLevel"));
        if (tag.method_10545("mobCategory"))
            q.mobCategory = class_1311.valueOf(tag.method_10558("mobCategory"));
        if (tag.method_10545("race"))
            q.race = class_2960.method_60654(tag.method_10558("race"));
        if (tag.method_10545("minStage"))
            q.minStage = tag.method_10550("minStage");
        if (tag.method_10545("maxStage"))
            q.maxStage = tag.method_10550("maxStage");
        // Math.max(-1, …) raises any stored value below -1 to -1, so -5 becomes -1 while 30 stays
        // 30.
        if (tag.method_10545("cooldown"))
            q.cooldownSeconds = Math.max(-1, tag.method_10550("cooldown"));
        if (tag.method_10545("statFirst"))
            q.statFirst = tag.method_10577("statFirst");
        // tags gets a fresh list only when the key exists; otherwise the field keeps its default.
        if (tag.method_10545("tags")) {
            class_2499 list = tag.method_10554("tags", 8);
            q.tags = new ArrayList<>();
            for (int i = 0; i < list.size(); i++)
                q.tags.add(list.method_10608(i));
        }
        // A missing key gives an empty QuestRewardSet here and for subordinate rewards, so neither
        // field is left null.
        if (tag.method_10545("rewards"))
            q.rewards = QuestRewardSet.fromNbt(tag.method_10562("rewards"));
        else
            q.rewards = new QuestRewardSet();
        // The subordinate_rewards key is accepted only when the camel-case key is absent; toNbt
        // writes only the camel-case key.
        if (tag.method_10545("subordinateRewards"))
            q.subordinateRewards = QuestRewardSet.fromNbt(tag.method_10562("subordinateRewards"));
        else if (tag.method_10545("subordinate_rewards"))
            q.subordinateRewards = QuestRewardSet.fromNbt(tag.method_10562("subordinate_rewards"));
        else
            q.subordinateRewards = new QuestRewardSet();
        return q;
    }

    /**
     * Encodes each identifier as its text form in iteration order; readResourceList reverses this.
     */
    private static class_2499 resourceListToNbt(Iterable<class_2960> ids) {
        class_2499 list = new class_2499();
        for (class_2960 id : ids)
            list.add(class_2519.method_23256(id.toString()));
        return list;
    }

    /**
     * Appends to out rather than replacing it, so entries already in out are kept ahead of the
     * read ones.
     */
    private static void readResourceList(class_2499 list, List<class_2960> out) {
        for (int i = 0; i < list.size(); i++)
            out.add(class_2960.method_60654(list.method_10608(i)));
    }
}
