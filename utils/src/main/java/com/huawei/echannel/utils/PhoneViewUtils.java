/*
 * Makes a TextView scroll as a single-line marquee.
 */
package com.huawei.echannel.utils;

import android.text.TextUtils;
import android.widget.TextView;

/**
 * 控件显示工具。
 */
public final class PhoneViewUtils {

    private PhoneViewUtils() {
    }

    /** 单行跑马灯显示 */
    public static void setViewMarquee(TextView view) {
        view.setSingleLine(true);
        view.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        view.setMarqueeRepeatLimit(-1);
        // The marquee only moves while the view is selected; the -1 above repeats it endlessly.
        view.setSelected(true);
    }
}
