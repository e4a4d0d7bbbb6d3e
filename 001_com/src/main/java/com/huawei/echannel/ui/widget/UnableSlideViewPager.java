/*
 * ViewPager that ignores touch entirely, so pages change only through setCurrentItem calls.
 */
package com.huawei.echannel.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 不能用手指滑动换页的 ViewPager，只由底部标签 setCurrentItem 换页。
 */
public class UnableSlideViewPager extends ViewPager {

    public UnableSlideViewPager(Context context) {
        super(context);
    }

    public UnableSlideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never intercepts, so touches still reach the views inside the page.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Ignores drags, so a swipe never changes the page.
        return false;
    }
}
