/*
 * Touch-driven zoom handling, plus a flag for resetting the last point after a zoom.
 */
package com.huawei.mjet.vudroid.core.multitouch;

import android.view.MotionEvent;

public interface MultiTouchZoom {
    boolean onTouchEvent(MotionEvent ev);

    boolean isResetLastPointAfterZoom();

    void setResetLastPointAfterZoom(boolean resetLastPointAfterZoom);
}
