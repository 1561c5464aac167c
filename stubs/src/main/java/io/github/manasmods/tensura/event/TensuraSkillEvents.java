// Stand-in for Tensura's skill events: SKILL_PLUNDER fires when a skill is taken (or copied) from a target.
package io.github.manasmods.tensura.event;

import dev.architectury.event.Event;
import dev.architectury.event.EventFactory;
import dev.architectury.event.EventResult;

import io.github.manasmods.manascore.skill.api.ManasSkill;

import java.util.Optional;

import net.minecraft.class_1309;

public final class TensuraSkillEvents {
    public static final Event<SkillPlunderEvent> SKILL_PLUNDER = EventFactory.createEventResult(SkillPlunderEvent.class);

    private TensuraSkillEvents() {
    }

    @FunctionalInterface
    public interface SkillPlunderEvent {
        EventResult plunder(class_1309 target, class_1309 source, boolean copied, Optional<ManasSkill> skill);
    }
}
