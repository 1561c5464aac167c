// Stand-in for ManasCore's SkillAPI: the skill registry (an Architectury Registrar) and each
// entity's SkillStorage (kept for the entity object's lifetime, in memory).
package io.github.manasmods.manascore.skill.api;

import dev.architectury.registry.registries.Registrar;
import dev.architectury.registry.registries.RegistrarManager;

import io.github.manasmods.manascore.skill.impl.SkillStorage;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.class_1309;
import net.minecraft.class_2960;

public final class SkillAPI {
    private static final Registrar<ManasSkill> SKILLS = RegistrarManager.get("manascore")
            .<ManasSkill>builder(class_2960.method_60655("manascore", "skills")).build();
    private static final Map<class_1309, SkillStorage> STORAGES = Collections.synchronizedMap(new WeakHashMap<>());

    private SkillAPI() {
    }

    public static Registrar<ManasSkill> getSkillRegistry() {
        return SKILLS;
    }

    public static SkillStorage getSkillsFrom(class_1309 entity) {
        return STORAGES.computeIfAbsent(entity, SkillStorage::new);
    }
}
