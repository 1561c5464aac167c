// Stand-in for Architectury's EventFactory: invokers built with java.lang.reflect.Proxy over the listener interface.
package dev.architectury.event;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class EventFactory {
    private EventFactory() {
    }

    /** Calls every listener in registration order; returns null (listeners are void). */
    public static <T> Event<T> createLoop(Class<T> type) {
        return create(type, false);
    }

    /** Calls listeners in order until one returns a result that interrupts; returns it, else pass. */
    public static <T> Event<T> createEventResult(Class<T> type) {
        return create(type, true);
    }

    private static <T> Event<T> create(Class<T> type, boolean result) {
        List<T> listeners = new CopyOnWriteArrayList<>();
        T invoker = type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.invoke(listeners, args);
            }
            for (T listener : listeners) {
                Object value = call(method, listener, args);
                if (result && value instanceof EventResult r && r.interruptsFurtherEvaluation()) {
                    return r;
                }
            }
            return result ? EventResult.pass() : null;
        }));
        return new Event<>() {
            @Override
            public T invoker() {
                return invoker;
            }

            @Override
            public void register(T listener) {
                listeners.add(listener);
            }
        };
    }

    private static Object call(Method method, Object listener, Object[] args) throws Throwable {
        try {
            return method.invoke(listener, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }
}
