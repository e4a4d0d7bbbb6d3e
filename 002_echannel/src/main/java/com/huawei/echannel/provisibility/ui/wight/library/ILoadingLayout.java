package com.huawei.echannel.provisibility.ui.wight.library;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * Labels, drawable and font for the header or footer of a pull-to-refresh view. Each step of the
 * gesture shows its own label: pull, release and refreshing.
 */
public interface ILoadingLayout {

    /**
     * Set the label text telling when the last update happened.
     */
    void setLastUpdatedLabel(CharSequence label);

    /**
     * Set the drawable used in the loading layout, both when pulling and
     * when refreshing.
     */
    void setLoadingDrawable(Drawable loadingDrawable);

    /**
     * Change the label text shown while the user is pulling.
     */
    void setPullLabel(CharSequence pullLabel);

    /**
     * Label that should be shown when we're refreshing. Typically this would be
     * something like 'Refreshing...'.
     */
    void setRefreshingLabel(CharSequence refreshingLabel);


    /**
     * Font applied to the label texts.
     */
    void setTextTypeface(Typeface typeface);

    /**
     * Change the label text used during the pull event. This is the text that
     * is made visible when the user has pulled so exceed the height of the
     * Loading Layout and has another 'step' to complete the event. Typically
     * this label says 'Release to Refresh".
     */
    void setReleaseLabel(CharSequence releaseLabel);
}
