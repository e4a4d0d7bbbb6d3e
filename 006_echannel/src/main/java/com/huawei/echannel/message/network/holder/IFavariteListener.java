/*
 * The host context implements this to learn whether a follow toggle on a given row succeeded.
 */
package com.huawei.echannel.message.network.holder;

/**
 * 关注/取消关注完成后通知页面（position 为行号）
 */
public interface IFavariteListener {
    void onFavariteListener(int position, boolean isSuccess);
}
