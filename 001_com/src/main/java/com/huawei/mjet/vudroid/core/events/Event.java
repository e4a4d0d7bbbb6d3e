/*
 * Event contract: deliver the event to a listener passed as Object.
 */
package com.huawei.mjet.vudroid.core.events;

public interface Event<T> {
    void dispatchOn(Object listener);
}
