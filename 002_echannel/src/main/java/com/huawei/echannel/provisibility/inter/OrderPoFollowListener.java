/*
 * Callback receiving a list position and a type string for a follow request.
 */
package com.huawei.echannel.provisibility.inter;

public interface OrderPoFollowListener
{
    /**
     * 监听跟随按钮时间
     */
    void requestFollow(int position, String type);
}
