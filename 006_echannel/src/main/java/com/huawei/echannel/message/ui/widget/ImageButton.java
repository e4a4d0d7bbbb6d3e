/*
 * Title-bar button built in code. An inner centred row holds an image and then a text, both hidden
 * until content is set, so a button with only an image or only text takes no space for the other
 * part.
 */
package com.huawei.echannel.message.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 标题栏按钮：图片在左、文字在右，各自设置后才显示
 */
public class ImageButton extends LinearLayout {

    private final LinearLayout content;

    private final ImageView image;

    private final TextView text;

    public ImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        content = new LinearLayout(context);
        content.setGravity(Gravity.CENTER);
        image = new ImageView(context);
        // Hidden by default; setImageResource is the only call that shows it, and nothing hides it
        // again.
        image.setVisibility(View.GONE);
        text = new TextView(context);
        text.setVisibility(View.GONE);
        content.addView(image);
        content.addView(text);
        addView(content);
    }

    public View getContentView() {
        return content;
    }

    public void setImageResource(int resId) {
        image.setImageResource(resId);
        image.setVisibility(View.VISIBLE);
    }

    public void setText(String value) {
        text.setText(value);
        // A null or empty value hides the text, so setText("") removes the label; any other value
        // shows it.
        text.setVisibility(value == null || value.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public void setTextColor(int color) {
        text.setTextColor(color);
    }
}
