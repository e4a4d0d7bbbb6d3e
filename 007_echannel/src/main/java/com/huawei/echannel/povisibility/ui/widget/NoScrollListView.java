/*
 * A ListView that grows to the full height of all its rows, for use inside a scrolling parent.
 */
package com.huawei.echannel.povisibility.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 不自己滚动的 ListView：按全部条目的高度展开，放在滚动视图里使用
 */
public class NoScrollListView extends ListView {

    public NoScrollListView(Context context) {
        super(context);
    }

    public NoScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with a huge size makes ListView measure every row and take their total height.
        // The value is shifted right by 2 because MeasureSpec keeps the mode in the top two bits,
        // so the size must fit in the other 30.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
