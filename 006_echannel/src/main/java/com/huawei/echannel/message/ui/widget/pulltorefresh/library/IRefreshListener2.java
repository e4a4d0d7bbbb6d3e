package com.huawei.echannel.message.ui.widget.pulltorefresh.library;

import android.view.View;

/**
 * 页面实现的上下拉监听（也可不带泛型使用）
 */
public interface IRefreshListener2<V extends View> extends PullToRefreshBase.OnRefreshListener2<V> {
}
