/*
 * Wraps an inflated title-bar layout. The constructor looks up the title, the three containers,
 * the four buttons and the search bar once, and every later call acts on those cached views. Each
 * setter for a button's text, image or click listener, and for a container's background or click
 * listener, also makes that view visible, so setting it is enough to show it. showSearchView and
 * hideSearchView swap the middle area with the search bar and adjust the buttons around it.
 */
package com.huawei.echannel.message.ui.widget;

import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.echannel.message.R;

/**
 * 标题栏视图的封装，管理标题、左右按钮和搜索栏 <br>
 * 
 */
public class HeadView {

    private View mHeadView;

    private LinearLayout middleContainer;// 中间区域

    private LinearLayout leftContainer;// 左侧父容器（左大按钮）

    private LinearLayout rightContainer;// 右侧父容器（右大按钮）

    private TextView titleTextView;

    /**
     * ImageButton here is the widget package's own type, not android.widget.ImageButton, which is
     * not imported. It accepts both text and images.
     */
    private ImageButton leftFirstButton;// 左侧左按钮

    private ImageButton leftSecondButton;// 左侧右按钮

    private ImageButton rightFirstButton;// 右侧右按钮

    private ImageButton rightSecondButton;// 右侧左按钮

    private RelativeLayout searchView;// 搜索栏容器

    /**
     * ClearEditText is the widget package's own type, and getSearchEditText returns it as an
     * EditText.
     */
    private ClearEditText searchEditText;// 搜索编辑框

    public HeadView(View headView) {
        mHeadView = headView;
        initView(headView);
    }

    public void initView(View headView) {
        // Views are cast straight from findViewById, so the layout must contain every id. Only the
        // search-hint setters check their field for null.
        titleTextView = (TextView) headView.findViewById(R.id.title_textview);

        middleContainer = (LinearLayout) headView.findViewById(R.id.head_middle_container);
        leftContainer = (LinearLayout) headView.findViewById(R.id.head_left_container);
        rightContainer = (LinearLayout) headView.findViewById(R.id.head_right_container);

        leftFirstButton = (ImageButton) headView.findViewById(R.id.btn_left_left);
        leftSecondButton = (ImageButton) headView.findViewById(R.id.btn_left_right);
        rightFirstButton = (ImageButton) headView.findViewById(R.id.btn_right_right);
        rightSecondButton = (ImageButton) headView.findViewById(R.id.btn_right_left);

        searchView = (RelativeLayout) headView.findViewById(R.id.searchview_container);
        searchEditText = (ClearEditText) headView.findViewById(R.id.searchview_edittext);

    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public void setTitleText(String title) {
        titleTextView.setText(title);
    }

    public void setTitleText(int title) {
        // Takes a string resource id, which TextView resolves.
        titleTextView.setText(title);
    }

    public void setTitleColor(int color) {
        // color is a color resource id resolved through the head view's resources, not an ARGB
        // value.
        titleTextView.setTextColor(mHeadView.getResources().getColor(color));
    }

    public void setMiddleContainerVisibility(int visibility) {
        middleContainer.setVisibility(visibility);
    }

    public void setTitleTextViewVisibility(int visibility) {
        titleTextView.setVisibility(visibility);
    }

    public void setLeftContainerVisibility(int visibility) {
        leftContainer.setVisibility(visibility);
    }

    public void setLeftFirstButtonVisibility(int visibility) {
        leftFirstButton.setVisibility(visibility);
    }

    public void setLeftSecondButtonVisibility(int visibility) {
        leftSecondButton.setVisibility(visibility);
    }

    public void setRightFirstButtonVisibility(int visibility) {
        rightFirstButton.setVisibility(visibility);
    }

    public void setRightSecondButtonVisibility(int visibility) {
        rightSecondButton.setVisibility(visibility);
    }

    public View getHeadView() {
        // Returns the root view passed to the constructor. BasicActivity returns it from
        // initViewHead as the head bar.
        return mHeadView;
    }

    public LinearLayout getLeftContainer() {
        return leftContainer;
    }

    public ImageButton getLeftFirstButton() {
        return leftFirstButton;
    }

    public ImageButton getLeftSecondButton() {
        return leftSecondButton;
    }

    public void setLeftContainerBackground(int resources) {
        // The container is shown first, so the new background is visible even if the container was
        // hidden.
        leftContainer.setVisibility(View.VISIBLE);
        leftContainer.setBackgroundResource(resources);
    }

    public LinearLayout getRightContainer() {
        return rightContainer;
    }

    public ImageButton getRightFirstButton() {
        return rightFirstButton;
    }

    public ImageButton getRightSecondButton() {
        return rightSecondButton;
    }

    public void setRightContainerBackground(int resources) {
        rightContainer.setVisibility(View.VISIBLE);
        rightContainer.setBackgroundResource(resources);
    }

    public void setLeftContainerClickListener(View.OnClickListener listener) {
        // The container is made visible so it can receive clicks. BasicActivity relies on this
        // left container to finish the screen.
        leftContainer.setVisibility(View.VISIBLE);
        leftContainer.setOnClickListener(listener);
    }

    public void setRightContainerClickListener(View.OnClickListener listener) {
        rightContainer.setVisibility(View.VISIBLE);
        rightContainer.setOnClickListener(listener);
    }

    public void setLeftFirstButtonText(String resources) {
        leftFirstButton.setVisibility(View.VISIBLE);
        leftFirstButton.setText(resources);
    }

    public void setLeftFirstButtonImageResource(int resources) {
        leftFirstButton.setVisibility(View.VISIBLE);
        leftFirstButton.setImageResource(resources);
    }

    public void setLeftFirstButtonClickListener(View.OnClickListener listener) {
        leftFirstButton.setVisibility(View.VISIBLE);
        // A button and its container can both have listeners. BasicActivity makes the left buttons
        // non-clickable, so taps fall through to the container.
        leftFirstButton.setOnClickListener(listener);
    }

    public void setLeftSecondButtonText(String resources) {
        leftSecondButton.setVisibility(View.VISIBLE);
        leftSecondButton.setText(resources);
    }

    public void setLeftSecondButtonImageResource(int resources) {
        leftSecondButton.setVisibility(View.VISIBLE);
        leftSecondButton.setImageResource(resources);
    }

    public void setLeftSecondButtonClickListener(View.OnClickListener listener) {
        leftSecondButton.setVisibility(View.VISIBLE);
        leftSecondButton.setOnClickListener(listener);
    }

    public void setRightFirstButtonText(String resources) {
        rightFirstButton.setVisibility(View.VISIBLE);
        rightFirstButton.setText(resources);
    }
    public void setRightFirstButtonTextCorlor(String resources) {
        rightFirstButton.setVisibility(View.VISIBLE);
        // The text color is always white; the argument supplies only the button text.
        rightFirstButton.setTextColor(Color.WHITE);
        rightFirstButton.setText(resources);
    }

    public void setRightFirstButtonImageResource(int resources) {
        rightFirstButton.setVisibility(View.VISIBLE);
        rightFirstButton.setImageResource(resources);
    }

    public void setRightFirstButtonClickListener(View.OnClickListener listener) {
        rightFirstButton.setVisibility(View.VISIBLE);
        rightFirstButton.setOnClickListener(listener);
    }

    public void setRightSecondButtonText(String resources) {
        rightSecondButton.setVisibility(View.VISIBLE);
        rightSecondButton.setText(resources);
    }

    public void setRightSecondButtonImageResource(int resources) {
        rightSecondButton.setVisibility(View.VISIBLE);
        rightSecondButton.setImageResource(resources);
    }

    public void setRightSecondButtonClickListener(View.OnClickListener listener) {
        rightSecondButton.setVisibility(View.VISIBLE);
        rightSecondButton.setOnClickListener(listener);
    }

    public void showSearchView() {
        // Search mode keeps only the left first button beside the search bar. The middle area,
        // both second buttons and the right first button are set to gone.
        setMiddleContainerVisibility(View.GONE);
        setLeftSecondButtonVisibility(View.GONE);
        setRightSecondButtonVisibility(View.GONE);
        setLeftFirstButtonVisibility(View.VISIBLE);
        setRightFirstButtonVisibility(View.GONE);
        searchView.setVisibility(View.VISIBLE);
    }

    public void hideSearchView() {
        setMiddleContainerVisibility(View.VISIBLE);
        // Restores the middle area and both first buttons. Both second buttons stay gone, even if
        // they were visible before the search view was shown.
        setLeftSecondButtonVisibility(View.GONE);
        setRightSecondButtonVisibility(View.GONE);
        setLeftFirstButtonVisibility(View.VISIBLE);
        setRightFirstButtonVisibility(View.VISIBLE);
        searchView.setVisibility(View.GONE);
    }

    public EditText getSearchEditText() {
        return searchEditText;
    }

    public void setSearchHint(String text) {
        // Does nothing when the layout has no search edit text.
        if (null != searchEditText) {
            searchEditText.setHint(text);
        }
    }

    public void setSearchHint(int text) {
        if (null != searchEditText) {
            searchEditText.setHint(text);
        }
    }

    public void setHeadBackground(int resId) {
        // resId names a color resource, which is resolved to a color value rather than used as a
        // drawable.
        mHeadView.setBackgroundColor(mHeadView.getResources().getColor(resId));
    }

    public void setVisibility(int visibility) {
        // Shows or hides the whole bar and leaves each child's own visibility unchanged.
        mHeadView.setVisibility(visibility);
    }
}
