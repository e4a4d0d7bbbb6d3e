/*
 * A horizontal LinearLayout pairing an ImageView and a TextView, both centred, filled from the
 * ImageTextButton attributes at inflation and changeable later through the setters. Each part
 * hides itself when it has nothing to show: the image when no src is given, the text when it is
 * null or empty. Within this package the name refers to this class, not to the platform
 * ImageButton.
 */
package com.huawei.echannel.orderquery.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.echannel.orderquery.R;

/**
 * 图标加文字的按钮（头部左右两侧）；属性见 styleable ImageTextButton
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
        imageView = new ImageView(context);
        textView = new TextView(context);
        addView(imageView);
        addView(textView);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ImageTextButton);
        if (a.hasValue(R.styleable.ImageTextButton_src)) {
            imageView.setImageDrawable(a.getDrawable(R.styleable.ImageTextButton_src));
        } else {
            imageView.setVisibility(GONE);
        }
        // A missing text attribute yields null, which setText turns into a hidden label.
        setText(a.getText(R.styleable.ImageTextButton_text));
        if (a.hasValue(R.styleable.ImageTextButton_textSize)) {
            // getDimension returns pixels already scaled from the XML unit, so the size is set in
            // raw pixels to avoid scaling it twice.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimension(R.styleable.ImageTextButton_textSize, 0));
        }
        if (a.hasValue(R.styleable.ImageTextButton_textColor)) {
            textView.setTextColor(a.getColorStateList(R.styleable.ImageTextButton_textColor));
        }
        // Recycled only after the last attribute read.
        a.recycle();
    }

    public void setText(CharSequence text) {
        textView.setText(text);
        textView.setVisibility(text == null || text.length() == 0 ? GONE : VISIBLE);
    }

    public void setText(int resId) {
        setText(getResources().getText(resId));
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }

    /**
     * Shows the image again, in case the constructor hid it because no src attribute was set.
     */
    public void setImageResource(int resId) {
        imageView.setImageResource(resId);
        imageView.setVisibility(VISIBLE);
    }

    /** 显示文字的控件 */
    public TextView getContentView() {
        return textView;
    }
}
