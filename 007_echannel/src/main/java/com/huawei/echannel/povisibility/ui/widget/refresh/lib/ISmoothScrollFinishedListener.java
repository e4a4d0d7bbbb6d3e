/*
 * Callback that is told when a smooth scroll has finished.
 */
package com.huawei.echannel.povisibility.ui.widget.refresh.lib;

public interface ISmoothScrollFinishedListener {
	public void onSmoothScrollFinished();
}
