// Stand-in for FTB Quests' RewardTypes: the registry of reward types by id.
package dev.ftb.mods.ftbquests.quest.reward;

import dev.ftb.mods.ftblibrary.icon.Icon;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.class_2960;

public final class RewardTypes {
    public static final Map<class_2960, RewardType> TYPES = new LinkedHashMap<>();

    private RewardTypes() {
    }

    public static RewardType register(class_2960 id, RewardType.Provider provider, Supplier<Icon> icon) {
        return TYPES.computeIfAbsent(id, key -> new RewardType(key, provider, icon));
    }
}
