/*
 * Callback that receives the pull view with its current state and pull direction.
 */
package com.huawei.echannel.provisibility.ui.wight.library;

import android.view.View;

public interface IPullEventListener<V extends View> {
    void onPullEvent(PullToRefreshBase<V> refreshView,
                     PullToRefreshBase.State state, PullToRefreshBase.Mode direction);
}
