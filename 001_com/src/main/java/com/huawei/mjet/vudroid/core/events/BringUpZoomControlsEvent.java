/*
 * Event that, when dispatched to a listener, calls its toggleZoomControls.
 */
package com.huawei.mjet.vudroid.core.events;

public class BringUpZoomControlsEvent extends SafeEvent<BringUpZoomControlsListener> {
    public void dispatchSafely(BringUpZoomControlsListener listener) {
        listener.toggleZoomControls();
    }
}
