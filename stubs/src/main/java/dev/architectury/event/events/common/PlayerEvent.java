// Stand-in for Architectury's PlayerEvent: PLAYER_JOIN, fired by the host when a player joins.
package dev.architectury.event.events.common;

import dev.architectury.event.Event;
import dev.architectury.event.EventFactory;

import net.minecraft.class_3222;

public interface PlayerEvent {
    Event<PlayerJoin> PLAYER_JOIN = EventFactory.createLoop(PlayerJoin.class);

    interface PlayerJoin {
        void join(class_3222 player);
    }
}
