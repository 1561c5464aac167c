/*
 * Builds and checks ids for Tensura spirit elements and spirit levels, using each enum constant's
 * getNamespace() value as the path under the tensura namespace. The two checks accept
 * minecraft:any as a wildcard, or any id equal to one built from an enum constant.
 */
package org.dorlanor.stextras.quest.definition;

import io.github.manasmods.tensura.ability.magic.Element;
import io.github.manasmods.tensura.ability.magic.spiritual.SpiritualMagic;

import net.minecraft.class_2960;

public final class TensuraQuestTargetIds {
    private static final String TENSURA_NAMESPACE = "tensura";

    public static class_2960 elementId(Element element) {
        return id(element.getNamespace());
    }

    public static class_2960 spiritLevelId(SpiritualMagic.SpiritLevel level) {
        return id(level.getNamespace());
    }

    public static boolean isSpiritElement(class_2960 id) {
        // Scans every Element constant on each call, building an id for each one to compare
        // against.
        return isMinecraftAny(id) || java.util.Arrays.stream(Element.values())
            .anyMatch(element -> elementId(element).equals(id));
    }

    public static boolean isSpiritLevel(class_2960 id) {
        return isMinecraftAny(id) || java.util.Arrays.stream(SpiritualMagic.SpiritLevel.values())
            .anyMatch(level -> spiritLevelId(level).equals(id));
    }

    public static boolean isMinecraftAny(class_2960 id) {
        return "minecraft".equals(id.method_12836()) && "any".equals(id.method_12832());
    }

    public static class_2960 parseTensuraDefault(String raw) {
        // Text with a colon is parsed as a full id; otherwise it becomes a tensura path, so abc
        // gives tensura:abc while minecraft:any stays as it is.
        return raw.contains(":") ? class_2960.method_60654(raw) : id(raw);
    }

    private static class_2960 id(String path) {
        return class_2960.method_60655(TENSURA_NAMESPACE, path);
    }

    private TensuraQuestTargetIds() {}
}
