/*
 * Callback through which a chosen position is passed back as an int.
 */
package com.huawei.echannel.ui.widget.isupply;

/**
 * 请假
 */
public interface LeavePopListener {
	void getPosition(int position);
}
