// Stand-in for Tensura's SkillClientUtils: the providers of block outlines drawn through walls
// (a provider returns null when it has nothing to outline for the player).
package io.github.manasmods.tensura.ability;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

import net.minecraft.class_1657;
import net.minecraft.class_2680;

public final class SkillClientUtils {
    public static final List<Function<class_1657, XrayType>> XRAY_TYPES = new ArrayList<>();

    private SkillClientUtils() {
    }

    public record XrayType(Predicate<class_2680> matcher, int radius, float red, float green, float blue, float alpha) {
    }
}
