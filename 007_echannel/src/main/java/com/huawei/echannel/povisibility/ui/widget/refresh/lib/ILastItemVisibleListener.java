package com.huawei.echannel.povisibility.ui.widget.refresh.lib;

/**
 * Interface that is told when the Last Item has been pulled
 */
public interface ILastItemVisibleListener {

	/**
	 * Called when Last Item has been shown to the user
	 */
	public void onLastItemVisible();

}
