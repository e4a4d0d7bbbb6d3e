/*
 * Builds a horizontal row of five ImageViews, each showing an oval drawable in one of two colours,
 * and treats a tap on star n as a rating of n. setStar repaints every child from a clamped,
 * rounded count. A tap calls setStar and then the listener, while a direct setStar call notifies
 * no one.
 */
package com.huawei.echannel.utils.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * 星级评分条：5 颗星，点第 n 颗即评 n 分并通知 OnRatingChangeListener。
 */
public class MyRatingBar extends LinearLayout {

    public interface OnRatingChangeListener {
        void onRatingChange(float ratingCount);
    }

    private static final int STAR_COUNT = 5;

    /** 选中星的颜色 */
    private static final int COLOR_FILL = 0xFFFFA000;

    /** 未选中星的颜色 */
    private static final int COLOR_EMPTY = 0xFFD6D6D6;

    private OnRatingChangeListener mListener;

    public MyRatingBar(Context context) {
        this(context, null);
    }

    public MyRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // 24dp is converted to pixels. For example, density 2.0 gives 48 px stars with 8 px
        // padding.
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        int padding = size / 6;
        for (int i = 0; i < STAR_COUNT; i++) {
            // The count is captured per iteration, so each star's click handler keeps its own
            // value from 1 to 5.
            final int count = i + 1;
            ImageView star = new ImageView(context);
            star.setPadding(padding, padding, padding, padding);
            star.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setStar(count);
                    if (mListener != null) {
                        mListener.onRatingChange(count);
                    }
                }
            });
            addView(star, new LayoutParams(size, size));
        }
        // Starts with every star in the empty colour.
        setStar(0);
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        mListener = listener;
    }

    /** 显示 starCount 颗星（四舍五入到整数颗） */
    public void setStar(float starCount) {
        // The value is clamped to 0..5 and then rounded, so 3.5 fills 4 stars, 7 fills 5 and -1
        // fills none.
        int filled = Math.round(Math.max(0, Math.min(STAR_COUNT, starCount)));
        for (int i = 0; i < getChildCount(); i++) {
            // A new drawable is made for each star on every call, so stars never share one shape.
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(i < filled ? COLOR_FILL : COLOR_EMPTY);
            ((ImageView) getChildAt(i)).setImageDrawable(shape);
        }
    }
}
