// Stand-in for Architectury's Event: holds listeners, invoker() calls them.
package dev.architectury.event;

public interface Event<T> {
    T invoker();

    void register(T listener);
}
