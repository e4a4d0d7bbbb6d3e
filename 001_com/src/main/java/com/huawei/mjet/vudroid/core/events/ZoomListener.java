/*
 * Listener told of zoom changes, with new and old zoom, and of zoom commits; CommitZoomEvent calls
 * commitZoom on it.
 */
package com.huawei.mjet.vudroid.core.events;

public interface ZoomListener {
    class CommitZoomEvent extends SafeEvent<ZoomListener> {
        @Override
        public void dispatchSafely(ZoomListener listener) {
            listener.commitZoom();
        }
    }

    void zoomChanged(float newZoom, float oldZoom);

    void commitZoom();
}
