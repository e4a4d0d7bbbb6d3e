/*
 * Horizontal row of an optional image and an optional label, centred as one group inside this
 * layout. Each part stays gone, taking no space, until content is given to it.
 */
package com.huawei.echannel.provisibility.ui.wight;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Header button: an image and a text side by side, each shown once set.
 */
public class ImageButton extends LinearLayout {

    /**
     * Inner row holding both parts, so they centre together.
     */
    private final LinearLayout mContentView;

    private final ImageView mImageView;

    private final TextView mTextView;

    public ImageButton(Context context) {
        this(context, null);
    }

    public ImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        mContentView = new LinearLayout(context);
        mContentView.setGravity(Gravity.CENTER);
        mImageView = new ImageView(context);
        mImageView.setVisibility(View.GONE);
        mTextView = new TextView(context);
        mTextView.setVisibility(View.GONE);
        mContentView.addView(mImageView);
        mContentView.addView(mTextView);
        addView(mContentView);
    }

    public void setText(String text) {
        mTextView.setText(text);
        // A null or empty text hides the label again.
        mTextView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    public void setTextColor(int color) {
        mTextView.setTextColor(color);
    }

    public void setImageResource(int resId) {
        mImageView.setImageResource(resId);
        // Any resource shows the image, and no method here hides it again.
        mImageView.setVisibility(View.VISIBLE);
    }

    /**
     * Returns the inner row, not this layout, so callers act on the group of image and label.
     */
    public View getContentView() {
        return mContentView;
    }
}
