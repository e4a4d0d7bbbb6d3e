/*
 * A ViewPager that handles no touch itself, so its current page changes only through calls such as
 * setCurrentItem.
 */
package com.huawei.echannel.isupply.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager that ignores swipes: pages change only through setCurrentItem (the bottom tabs).
 */
public class UnableSlideViewPager extends ViewPager
{
    public UnableSlideViewPager(Context context)
    {
        super(context);
    }

    public UnableSlideViewPager(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {
        // Returning false consumes no touches, so a drag never starts on the pager.
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        // Never intercepting leaves touches to the page's own children, so their clicks still
        // work.
        return false;
    }
}
