/*
 * Callback asking the listener to follow a list position by key.
 */
package com.huawei.echannel.povisibility.ui.adpater;

/**
 * 功能描述：星标监听
 */

public interface OrderPoFollowListener {
    public void requestFollow(int postion,String followKey);
}
