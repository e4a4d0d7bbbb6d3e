package com.huawei.echannel.ui.inter;

/**
 * 请假
 */
public interface LeavePopListener {
	/**
	 * Called with the position that was chosen.
	 */
	void getPosition(int position);
}
