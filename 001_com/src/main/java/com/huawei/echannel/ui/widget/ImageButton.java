/*
 * Title-bar button made of an optional icon and an optional label side by side. Each part is
 * hidden until given content, so an unset button takes no space, and clicks go to this view as a
 * whole.
 */
package com.huawei.echannel.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 标题栏按钮：图标和文字并排，二者都可以不设；没有内容时不占位置。
 */
public class ImageButton extends LinearLayout {

    private final ImageView imageView;

    private final TextView textView;

    public ImageButton(Context context) {
        this(context, null);
    }

    public ImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // Made clickable so the whole row, not a child, receives taps.
        setClickable(true);
        imageView = new ImageView(context);
        // Both parts start as GONE, so a button with neither icon nor text adds no width to the
        // bar.
        imageView.setVisibility(GONE);
        textView = new TextView(context);
        textView.setVisibility(GONE);
        addView(imageView);
        addView(textView);
    }

    public void setText(String text) {
        textView.setText(text);
        // A null or empty string hides the label again.
        textView.setVisibility(text == null || text.length() == 0 ? GONE : VISIBLE);
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }

    public void setImageResource(int resId) {
        imageView.setImageResource(resId);
        // Resource id 0 means no image and hides the icon.
        imageView.setVisibility(resId == 0 ? GONE : VISIBLE);
    }

    /** 接收点击的视图 */
    public View getContentView() {
        // The button itself is returned, so listeners attach to the whole button.
        return this;
    }
}
