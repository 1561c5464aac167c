// Stand-in for ManasCore's SkillEvents: REMOVE_SKILL fires before a skill is forgotten; a listener that
// interrupts with false keeps the skill.
package io.github.manasmods.manascore.skill.api;

import dev.architectury.event.Event;
import dev.architectury.event.EventFactory;
import dev.architectury.event.EventResult;

import io.github.manasmods.manascore.network.api.util.Changeable;

import net.minecraft.class_1309;
import net.minecraft.class_5250;

public final class SkillEvents {
    public static final Event<RemoveSkillEvent> REMOVE_SKILL = EventFactory.createEventResult(RemoveSkillEvent.class);

    private SkillEvents() {
    }

    @FunctionalInterface
    public interface RemoveSkillEvent {
        EventResult removeSkill(ManasSkillInstance instance, class_1309 owner, Changeable<class_5250> forgetMessage);
    }
}
