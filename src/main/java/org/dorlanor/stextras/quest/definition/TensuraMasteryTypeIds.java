/*
 * Builds and recognises mastery target ids. Every builder ends in id, which lower-cases a name
 * into the tensura namespace. Each is* check rebuilds the ids of all values of its enum and
 * compares, so the checks accept what the builders produce.
 */
package org.dorlanor.stextras.quest.definition;

import io.github.manasmods.tensura.ability.magic.Element;
import io.github.manasmods.tensura.ability.magic.Magic;
import io.github.manasmods.tensura.ability.skill.Skill;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import net.minecraft.class_2960;

/**
 * Target ids of the mastery objectives, tensura:<lower-case name>: skill types and battlewill for
 * MASTER_TYPE, magic types for MASTER_TYPE_MAGIC, magic subtypes (elements) for
 * MASTER_SUBTYPE_MAGIC (the element ids of TensuraQuestTargetIds).
 */
public final class TensuraMasteryTypeIds {
    private TensuraMasteryTypeIds() {
    }

    public static class_2960 skillTypeId(Skill.SkillType type) {
        return id(type.name());
    }

    public static class_2960 battlewillId() {
        return id("battlewill");
    }

    public static class_2960 magicTypeId(Magic.MagicType type) {
        return id(type.name());
    }

    public static List<class_2960> magicSubtypeIds(Magic magic) {
        // A magic with no elements gives an empty list.
        return magic.getElements().stream().map(TensuraQuestTargetIds::elementId).toList();
    }

    public static boolean isSkillMasteryType(class_2960 id) {
        // battlewill is accepted next to the SkillType ids, so the skill mastery types are the
        // enum's ids plus that one.
        return battlewillId().equals(id)
                || Arrays.stream(Skill.SkillType.values()).anyMatch(type -> skillTypeId(type).equals(id));
    }

    public static boolean isMagicMasteryType(class_2960 id) {
        return Arrays.stream(Magic.MagicType.values()).anyMatch(type -> magicTypeId(type).equals(id));
    }

    public static boolean isMagicMasterySubtype(class_2960 id) {
        return Arrays.stream(Element.values()).anyMatch(element -> TensuraQuestTargetIds.elementId(element).equals(id));
    }

    private static class_2960 id(String name) {
        // Example: a name written ABC_DEF becomes tensura:abc_def. Locale.ROOT keeps the
        // lower-casing independent of the system locale.
        return class_2960.method_60655("tensura", name.toLowerCase(Locale.ROOT));
    }
}
