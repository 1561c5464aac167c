// Stand-in for ManasCore's SkillStorage: the skills one entity has learned, by skill id.
package io.github.manasmods.manascore.skill.impl;

import io.github.manasmods.manascore.network.api.util.Changeable;
import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.manascore.skill.api.SkillEvents;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.class_1309;
import net.minecraft.class_2960;
import net.minecraft.class_5250;

import org.jetbrains.annotations.Nullable;

public class SkillStorage {
    private final class_1309 owner;
    private final Map<class_2960, ManasSkillInstance> skills = new LinkedHashMap<>();

    public SkillStorage(class_1309 owner) {
        this.owner = owner;
    }

    public Collection<ManasSkillInstance> getLearnedSkills() {
        return Collections.unmodifiableCollection(skills.values());
    }

    public Optional<ManasSkillInstance> getSkill(class_2960 skillId) {
        return Optional.ofNullable(skills.get(skillId));
    }

    /** False when the skill is unregistered or already learned; the message goes to the owner. */
    public boolean learnSkill(ManasSkillInstance instance, @Nullable class_5250 unlockMessage) {
        class_2960 id = instance.getSkillId();
        if (id == null || skills.containsKey(id)) {
            return false;
        }
        skills.put(id, instance);
        if (unlockMessage != null && !unlockMessage.getString().isEmpty()) {
            owner.method_43496(unlockMessage);
        }
        return true;
    }

    /** Fires REMOVE_SKILL first; a listener interrupting with false keeps the skill. */
    public boolean forgetSkill(class_2960 skillId, @Nullable class_5250 forgetMessage) {
        ManasSkillInstance instance = skills.get(skillId);
        if (instance == null) {
            return false;
        }
        Changeable<class_5250> message = Changeable.of(forgetMessage);
        if (SkillEvents.REMOVE_SKILL.invoker().removeSkill(instance, owner, message).isFalse()) {
            return false;
        }
        skills.remove(skillId);
        if (message.get() != null) {
            owner.method_43496(message.get());
        }
        return true;
    }

    /** Marks the skills for a client sync; this host keeps no client copy of them, so nothing is sent. */
    public void markDirty() {
    }
}
