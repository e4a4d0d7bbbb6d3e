package com.huawei.echannel.message.ui.widget.pulltorefresh.library;

/**
 * 不带泛型的上下拉监听，页面直接实现它
 */
@SuppressWarnings("rawtypes")
public interface IRefreshListener2 extends PullToRefreshBase.OnRefreshListener2 {
}
