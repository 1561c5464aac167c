// Stand-in for Tensura's spirit events: SPIRIT_UPDATE fires when an entity's spirit contract changes.
package io.github.manasmods.tensura.event;

import dev.architectury.event.Event;
import dev.architectury.event.EventFactory;
import dev.architectury.event.EventResult;

import io.github.manasmods.tensura.ability.magic.Element;
import io.github.manasmods.tensura.ability.magic.spiritual.SpiritualMagic;

import java.util.Optional;

import net.minecraft.class_1309;

public final class TensuraSpiritEvents {
    public static final Event<SpiritLevelUpdate> SPIRIT_UPDATE = EventFactory.createEventResult(SpiritLevelUpdate.class);

    private TensuraSpiritEvents() {
    }

    @FunctionalInterface
    public interface SpiritLevelUpdate {
        EventResult update(class_1309 entity, Optional<Element> element, Optional<SpiritualMagic.SpiritLevel> level);
    }
}
