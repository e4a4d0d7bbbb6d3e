/*
 * Callback for toggling zoom controls, invoked by BringUpZoomControlsEvent.
 */
package com.huawei.mjet.vudroid.core.events;

public interface BringUpZoomControlsListener {
    void toggleZoomControls();
}
