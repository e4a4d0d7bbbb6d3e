/*
 * Wraps an already-inflated header bar view and gives typed access to its title, left and right
 * containers, four buttons and search field. The constructor looks each child up once by id and
 * caches it in fields, so all later setters and getters act on those cached references. Most
 * content setters for a button or side container also force it VISIBLE, so configuring an element
 * reveals it. showSearchView and hideSearchView switch the bar between a search layout and a title
 * layout by toggling several of these elements together.
 */
package com.huawei.echannel.povisibility.ui.widget;

import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.echannel.povisibility.R;

public class HeadView {

    /**
     * Root header view passed in by the caller; used for resources, the background color and
     * whole-bar visibility.
     */
    private View         mHeadView;

    private TextView     titleTextView;

    private LinearLayout middleContainer;

    private LinearLayout leftContainer;

    private LinearLayout rightContainer;

    private ImageButton  leftFirstButton;

    private ImageButton  leftSecondButton;

    private ImageButton  rightFirstButton;

    private ImageButton  rightSecondButton;

    private RelativeLayout searchView;

    private ClearEditText searchEditText;

    /**
     * Expects a view whose layout holds the ids looked up in initView; any missing id leaves the
     * matching field null.
     */
    public HeadView(View headView) {
        mHeadView = headView;
        initView(headView);
    }

    /**
     * Public, so calling it again with another view rebinds the child fields but leaves mHeadView
     * pointing at the constructor's view.
     */
    public void initView(View headView) {
        titleTextView = (TextView) headView.findViewById(R.id.title_textview);
        middleContainer = (LinearLayout) headView.findViewById(R.id.head_middle_container);
        leftContainer = (LinearLayout) headView.findViewById(R.id.head_left_container);
        rightContainer = (LinearLayout) headView.findViewById(R.id.head_right_container);
        // First means outermost: the left first button is bound to btn_left_left and the right
        // first button to btn_right_right, while each second button is the inner one.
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

    public void setTitleText(String text) {
        titleTextView.setText(text);
    }

    public void setTitleText(int resid) {
        titleTextView.setText(resid);
    }

    /**
     * Takes a color resource id, not a color value; it is resolved through the header view's
     * resources before being applied.
     */
    public void setTitleColor(int colorId) {
        titleTextView.setTextColor(mHeadView.getResources().getColor(colorId));
    }

    /**
     * Expects a View visibility constant such as VISIBLE, INVISIBLE or GONE; the same holds for
     * the other visibility setters below.
     */
    public void setMiddleContainerVisibility(int visible) {
        middleContainer.setVisibility(visible);
    }

    public void setTitleTextViewVisibility(int visible) {
        titleTextView.setVisibility(visible);
    }

    public void setLeftContainerVisibility(int visible) {
        leftContainer.setVisibility(visible);
    }

    public void setLeftFirstButtonVisibility(int visible) {
        leftFirstButton.setVisibility(visible);
    }

    public void setLeftSecondButtonVisibility(int visible) {
        leftSecondButton.setVisibility(visible);
    }

    public void setRightFirstButtonVisibility(int visible) {
        rightFirstButton.setVisibility(visible);
    }

    public void setRightSecondButtonVisibility(int visible) {
        rightSecondButton.setVisibility(visible);
    }

    public View getHeadView() {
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

    /**
     * Also shows the left container, since a background on a hidden container would not appear;
     * the container click listener setters below do the same.
     */
    public void setLeftContainerBackground(int resource) {
        leftContainer.setVisibility(View.VISIBLE);
        leftContainer.setBackgroundResource(resource);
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

    public void setRightContainerBackground(int resource) {
        rightContainer.setVisibility(View.VISIBLE);
        rightContainer.setBackgroundResource(resource);
    }

    public void setLeftContainerClickListener(View.OnClickListener listener) {
        leftContainer.setVisibility(View.VISIBLE);
        leftContainer.setOnClickListener(listener);
    }

    public void setRightContainerClickListener(View.OnClickListener listener) {
        rightContainer.setVisibility(View.VISIBLE);
        rightContainer.setOnClickListener(listener);
    }

    /**
     * Each text, image and listener setter for a button makes it VISIBLE first, so configuring a
     * button displays it and hiding it afterwards needs an explicit visibility call.
     */
    public void setLeftFirstButtonText(String text) {
        leftFirstButton.setVisibility(View.VISIBLE);
        leftFirstButton.setText(text);
    }

    public void setLeftFirstButtonImageResource(int resId) {
        leftFirstButton.setVisibility(View.VISIBLE);
        leftFirstButton.setImageResource(resId);
    }

    public void setLeftFirstButtonClickListener(View.OnClickListener listener) {
        leftFirstButton.setVisibility(View.VISIBLE);
        leftFirstButton.setOnClickListener(listener);
    }

    public void setLeftSecondButtonText(String text) {
        leftSecondButton.setVisibility(View.VISIBLE);
        leftSecondButton.setText(text);
    }

    public void setLeftSecondButtonImageResource(int resId) {
        leftSecondButton.setVisibility(View.VISIBLE);
        leftSecondButton.setImageResource(resId);
    }

    public void setLeftSecondButtonClickListener(View.OnClickListener listener) {
        leftSecondButton.setVisibility(View.VISIBLE);
        leftSecondButton.setOnClickListener(listener);
    }

    public void setRightFirstButtonText(String text) {
        rightFirstButton.setVisibility(View.VISIBLE);
        rightFirstButton.setText(text);
    }

    /**
     * Always applies white text color, then sets the text; no other color can be chosen through
     * this method.
     */
    public void setRightFirstButtonTextCorlor(String text) {
        rightFirstButton.setVisibility(View.VISIBLE);
        rightFirstButton.setTextColor(Color.WHITE);
        rightFirstButton.setText(text);
    }

    public void setRightFirstButtonImageResource(int resId) {
        rightFirstButton.setVisibility(View.VISIBLE);
        rightFirstButton.setImageResource(resId);
    }

    public void setRightFirstButtonClickListener(View.OnClickListener listener) {
        rightFirstButton.setVisibility(View.VISIBLE);
        rightFirstButton.setOnClickListener(listener);
    }

    public void setRightSecondButtonText(String text) {
        rightSecondButton.setVisibility(View.VISIBLE);
        rightSecondButton.setText(text);
    }

    public void setRightSecondButtonImageResource(int resId) {
        rightSecondButton.setVisibility(View.VISIBLE);
        rightSecondButton.setImageResource(resId);
    }

    public void setRightSecondButtonClickListener(View.OnClickListener listener) {
        rightSecondButton.setVisibility(View.VISIBLE);
        rightSecondButton.setOnClickListener(listener);
    }

    /**
     * Search mode hides the title area, both second buttons and the right first button, leaving
     * only the left first button beside the search field.
     */
    public void showSearchView() {
        setMiddleContainerVisibility(View.GONE);
        setLeftSecondButtonVisibility(View.GONE);
        setRightSecondButtonVisibility(View.GONE);
        setLeftFirstButtonVisibility(View.VISIBLE);
        setRightFirstButtonVisibility(View.GONE);
        searchView.setVisibility(View.VISIBLE);
    }

    /**
     * Restores the title area and both first buttons but keeps both second buttons GONE, so a
     * screen that showed a second button must show it again after leaving search mode.
     */
    public void hideSearchView() {
        setMiddleContainerVisibility(View.VISIBLE);
        setLeftSecondButtonVisibility(View.GONE);
        setRightSecondButtonVisibility(View.GONE);
        setLeftFirstButtonVisibility(View.VISIBLE);
        setRightFirstButtonVisibility(View.VISIBLE);
        searchView.setVisibility(View.GONE);
    }

    public EditText getSearchEditText() {
        return searchEditText;
    }

    /**
     * findViewById returns null when the layout has no search field; in that case the hint is
     * dropped without error.
     */
    public void setSearchHint(String hint) {
        if (searchEditText != null) {
            searchEditText.setHint(hint);
        }
    }

    /**
     * Like setTitleColor, takes a color resource id and resolves it before painting the whole bar.
     */
    public void setHeadBackground(int colorId) {
        mHeadView.setBackgroundColor(mHeadView.getResources().getColor(colorId));
    }

    public void setVisibility(int visibility) {
        mHeadView.setVisibility(visibility);
    }
}
