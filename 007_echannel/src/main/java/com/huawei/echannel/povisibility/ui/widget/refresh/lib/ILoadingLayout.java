package com.huawei.echannel.povisibility.ui.widget.refresh.lib;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * 加载更多布局
 */
public interface ILoadingLayout {

	/**
	 * Set the Last Updated Text. This is the text where you can put the last
	 * update time.
	 * 
	 * @param label
	 *            - CharSequence which will be set
	 */
	public void setLastUpdatedLabel(CharSequence label);

	/**
	 * Set the drawable used in the loading layout. This is usually an arrow
	 * image
	 * 
	 * @param imageDrawable
	 *            - Drawable to display
	 */
	public void setLoadingDrawable(Drawable imageDrawable);

	/**
	 * Set the text to be displayed when the header/footer is in a state where
	 * pulling will refresh it.
	 * 
	 * @param pullLabel
	 *            - CharSequence to display
	 */
	public void setPullLabel(CharSequence pullLabel);

	/**
	 * Set the text to be displayed when the header/footer is currently
	 * refreshing.
	 * 
	 * @param refreshingLabel
	 *            - CharSequence to display
	 */
	public void setRefreshingLabel(CharSequence refreshingLabel);

	/**
	 * Set the text to be displayed when the header/footer is in a state where
	 * releasing will refresh it.
	 * 
	 * @param releaseLabel
	 *            - CharSequence to display
	 */
	public void setReleaseLabel(CharSequence releaseLabel);

	/**
	 * Set the Typeface used for the header/footer text, such as the pull, release and refreshing
	 * labels.
	 */
	public void setTextTypeface(Typeface tf);

}
