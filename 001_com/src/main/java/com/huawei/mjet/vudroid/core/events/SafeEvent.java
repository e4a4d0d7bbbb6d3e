package com.huawei.mjet.vudroid.core.events;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * An event for listeners of one type, the type argument the subclass gives: dispatching it on a
 * listener of that type calls dispatchSafely, on any other listener does nothing.
 */
public abstract class SafeEvent<T> implements Event<T> {
    private final Class<?> listenerType;

    protected SafeEvent() {
        Type type = getClass().getGenericSuperclass();
        Type argument = ((ParameterizedType) type).getActualTypeArguments()[0];
        listenerType = argument instanceof Class ? (Class<?>) argument
                : (Class<?>) ((ParameterizedType) argument).getRawType();
    }

    @SuppressWarnings("unchecked")
    public final void dispatchOn(Object listener) {
        if (listenerType.isInstance(listener)) {
            dispatchSafely((T) listener);
        }
    }

    public abstract void dispatchSafely(T listener);
}
