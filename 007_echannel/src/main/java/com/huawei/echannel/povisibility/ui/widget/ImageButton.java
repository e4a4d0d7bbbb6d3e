/*
 * A title-bar button built from an inner centered row holding an image and a text. Both start
 * hidden and become visible only when set, so an unset part takes no space.
 */
package com.huawei.echannel.povisibility.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 标题栏按钮：一个图片加一段文字，图片和文字都可以不设置
 */
public class ImageButton extends LinearLayout {

    private LinearLayout contentView;

    private ImageView imageView;

    private TextView textView;

    public ImageButton(Context context) {
        this(context, null);
    }

    public ImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Centers the inner row inside the outer layout.
        setGravity(Gravity.CENTER);
        contentView = new LinearLayout(context);
        contentView.setGravity(Gravity.CENTER);
        imageView = new ImageView(context);
        // GONE rather than INVISIBLE, so an unset image takes no room next to the text.
        imageView.setVisibility(View.GONE);
        textView = new TextView(context);
        textView.setVisibility(View.GONE);
        contentView.addView(imageView);
        contentView.addView(textView);
        addView(contentView);
    }

    public void setText(String text) {
        textView.setText(text);
        // Null or empty text hides the text view again; any other text shows it.
        textView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    public void setText(int resId) {
        setText(getResources().getString(resId));
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }

    public void setImageResource(int resId) {
        imageView.setImageResource(resId);
        // Once any image is set it stays visible, since this class never hides it again.
        imageView.setVisibility(View.VISIBLE);
    }

    /**
     * Returns the inner row, not this outer layout.
     */
    public View getContentView() {
        return contentView;
    }
}
