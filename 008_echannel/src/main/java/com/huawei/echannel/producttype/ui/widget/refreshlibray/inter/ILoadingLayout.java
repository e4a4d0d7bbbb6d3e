package com.huawei.echannel.producttype.ui.widget.refreshlibray.inter;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * Setters for the labels, drawable and typeface of a loading layout. Each label belongs to one
 * state: pulled short of a refresh, released but not yet refreshing, or refreshing.
 */
public interface ILoadingLayout
{

    /**
     * Set the label shown when the user has released the View, but it isn't
     * refreshing yet
     * 
     * @param releaseLabel - Label to set
     */
    public void setReleaseLabel(CharSequence releaseLabel);

    /**
     * Set the label shown when the user has pulled the View, but not enough to
     * initiate a refresh yet.
     * 
     * @param pullLabel - Label to set
     */
    public void setPullLabel(CharSequence pullLabel);

    /**
     * Set the label shown when the View is currently refreshing.
     * 
     * @param refreshingLabel - Refreshing Label to set
     */
    public void setRefreshingLabel(CharSequence refreshingLabel);

    /**
     * Set the Last Updated Text. This displayed under the main label when
     * Pull-to-Refresh is enabled.
     * 
     * @param label - Label to set
     */
    public void setLastUpdatedLabel(CharSequence label);

    /**
     * Set the Drawable shown as the loading image of this layout.
     */
    public void setLoadingDrawable(Drawable loadingDrawable);
    
    /**设置标签文字字体样式
    *@param tf
    */
    public void setTextTypeface(Typeface tf);
}
