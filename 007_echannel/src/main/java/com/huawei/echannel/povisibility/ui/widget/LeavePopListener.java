/*
 * Callback passing a single int position to its implementer.
 */
package com.huawei.echannel.povisibility.ui.widget;

/**
 * 相关信息页面单击事件对弹框的绑定
 */
public interface LeavePopListener {
    void getPosition(int position);
}
