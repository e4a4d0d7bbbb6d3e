/*
 * Makes a TextView single-line with a marquee that repeats without limit (-1), and selects it at
 * construction because the marquee only runs while the view is selected or focused.
 */
package com.huawei.echannel.utils.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 单行显示的文字，放不下时跑马灯滚动。
 */
public class SmartDisplayTextView extends TextView {

    public SmartDisplayTextView(Context context) {
        this(context, null);
    }

    public SmartDisplayTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(-1);
        setSelected(true);
    }
}
