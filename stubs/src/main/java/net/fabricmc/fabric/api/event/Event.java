// Stand-in for Fabric API's Event: listeners called in registration order by invoker().
package net.fabricmc.fabric.api.event;

import dev.architectury.event.EventFactory;

public final class Event<T> {
    private final dev.architectury.event.Event<T> loop;

    public Event(Class<T> type) {
        loop = EventFactory.createLoop(type);
    }

    public T invoker() {
        return loop.invoker();
    }

    /**
     * Fabric's Event also lets a listener register with a phase; not here.
     */
    public void register(T listener) {
        loop.register(listener);
    }
}
