/*
 * Callback reporting a list position and the follow action requested for it.
 */
package com.huawei.echannel.ui.inter;

/**
 * 我订的单——接单/变更申请
 */
public interface OrderPoFollowListener {
	void requestFollow(int position, String action);
}
