// Stand-in for Tensura's item data components: the skill bound to a tome, the skills bound to an item.
package io.github.manasmods.tensura.registry.item.misc;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.class_2960;
import net.minecraft.class_9331;

public final class TensuraDataComponents {
    private static final class_9331<class_2960> SKILL_TYPE = new class_9331<>("tensura:skill");
    private static final class_9331<List<class_2960>> SKILL_LIST_TYPE = new class_9331<>("tensura:skill_list");
    public static final Supplier<class_9331<class_2960>> SKILL = () -> SKILL_TYPE;
    public static final Supplier<class_9331<List<class_2960>>> SKILL_LIST = () -> SKILL_LIST_TYPE;

    private TensuraDataComponents() {
    }
}
