/*
 * Callback contract for string network requests, with one method for reply text, one for error
 * text, and an optional hook for a parsed entity.
 */
package com.huawei.echannel.utils.login;

import com.huawei.echannel.utils.login.model.BaseNetEntity;

/**
 * NetworkStringRequest 的结果回调：成功时得到应答文本，失败时得到错误文本
 * （无网络时为 "NetworkUnAvailable"）。
 */
public abstract class NetworkCallBack {

    public abstract void onDualSuccess(String result);

    public abstract void onDualFail(String error);

    /**
     * 解析成实体的结果；默认不处理。
     */
    public void onDualSuccess(BaseNetEntity entity) {
    }
}
