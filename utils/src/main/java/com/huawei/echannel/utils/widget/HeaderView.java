/*
 * A title bar view that inflates its own layout and has setters for a back button, a title and two
 * right-hand buttons. The first right button is a clickable layout that holds both an icon and a
 * text, and its setters keep just one of them showing. The second right button has an icon only.
 * Enabled state is set on the layout that takes the clicks as well as on its children.
 */
package com.huawei.echannel.utils.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.echannel.utils.R;

/**
 * 页面标题栏：左侧返回按钮（默认关闭所在 Activity）、标题、右侧两个按钮（图标或文字）。
 * 布局 ulib_header_view。
 */
public class HeaderView extends LinearLayout {

    private ImageView mLeftImg;

    private TextView mTitleTxt;

    /**
     * The container that takes the right button's clicks and holds both mRightImg and mRightTxt.
     */
    private View mRightLayout;

    private ImageView mRightImg;

    private TextView mRightTxt;

    private View mRight2Layout;

    private ImageView mRight2Img;

    public HeaderView(Context context) {
        this(context, null);
    }

    public HeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflates into this view itself, so the child views below are found under it.
        View.inflate(context, R.layout.ulib_header_view, this);
        mLeftImg = (ImageView) findViewById(R.id.imv_left);
        mTitleTxt = (TextView) findViewById(R.id.tv_title);
        mRightLayout = findViewById(R.id.layout_right);
        mRightImg = (ImageView) findViewById(R.id.imv_right);
        mRightTxt = (TextView) findViewById(R.id.tv_right);
        mRight2Layout = findViewById(R.id.layout_right2);
        mRight2Img = (ImageView) findViewById(R.id.imv_right2);
        // The default back action finishes the host only when the context is itself an Activity; a
        // wrapped context does nothing. setLeftBtnClickListener replaces this action.
        mLeftImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
    }

    public void setTitleTxt(CharSequence title) {
        mTitleTxt.setText(title);
    }

    public void setTitleTxt(int titleId) {
        mTitleTxt.setText(titleId);
    }

    public void setLeftBtnClickListener(OnClickListener listener) {
        mLeftImg.setOnClickListener(listener);
    }

    public void hiddenLeftBtn() {
        mLeftImg.setVisibility(View.GONE);
    }

    /** 右侧按钮显示为图标 */
    public void setRightBtnImg(int resId) {
        mRightImg.setImageResource(resId);
        mRightImg.setVisibility(View.VISIBLE);
        mRightTxt.setVisibility(View.GONE);
        mRightLayout.setVisibility(View.VISIBLE);
    }

    /** 右侧按钮显示为文字；空文字只清掉文字，已设的图标照旧显示 */
    public void setRightBtnTxt(CharSequence text) {
        // For example, after setRightBtnImg, calling this with "Save" hides the icon and shows the
        // text in the container.
        mRightTxt.setText(text);
        boolean empty = text == null || text.length() == 0;
        mRightTxt.setVisibility(empty ? View.GONE : View.VISIBLE);
        if (!empty) {
            mRightImg.setVisibility(View.GONE);
            mRightLayout.setVisibility(View.VISIBLE);
        }
    }

    public void setRightBtnTxt(int textId) {
        setRightBtnTxt(getContext().getText(textId));
    }

    /**
     * Disabling the container stops its clicks, and the children are disabled too so that any
     * disabled-state look they have applies.
     */
    public void setRightBtnEnable(boolean enable) {
        mRightLayout.setEnabled(enable);
        mRightImg.setEnabled(enable);
        mRightTxt.setEnabled(enable);
    }

    public void setRightBtnClickListener(OnClickListener listener) {
        mRightLayout.setOnClickListener(listener);
    }

    public void hiddenRightBtn() {
        mRightLayout.setVisibility(View.GONE);
    }

    /**
     * Shows the container as well; unlike the first button, there is no text view to hide.
     */
    public void setRight2BtnImg(int resId) {
        mRight2Img.setImageResource(resId);
        mRight2Layout.setVisibility(View.VISIBLE);
    }

    public ImageView getRight2BtnImg() {
        return mRight2Img;
    }

    public void setRight2BtnEnable(boolean enable) {
        mRight2Layout.setEnabled(enable);
        mRight2Img.setEnabled(enable);
    }

    public void setRight2BtnClickListener(OnClickListener listener) {
        mRight2Layout.setOnClickListener(listener);
    }

    public void showRight2Btn() {
        mRight2Layout.setVisibility(View.VISIBLE);
    }

    public void hiddenRight2Btn() {
        mRight2Layout.setVisibility(View.GONE);
    }
}
