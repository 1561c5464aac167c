/*
 * Declares the SYNC event. createLoop builds an event whose invoker calls every registered
 * listener in turn with the server, the NBT snapshot and the isMaster flag.
 */
package org.dorlanor.stextras.quest.schedule;

import dev.architectury.event.Event;
import dev.architectury.event.EventFactory;

import net.minecraft.class_2487;
import net.minecraft.server.MinecraftServer;

/** Fired when a quest schedule sync runs; snapshot is the schedule state as NBT. */
public final class QuestScheduleEvents {
    public static final Event<Sync> SYNC = EventFactory.createLoop(Sync.class);

    private QuestScheduleEvents() {
    }

    @FunctionalInterface
    public interface Sync {
        void onSync(MinecraftServer server, class_2487 snapshot, boolean isMaster);
    }
}
