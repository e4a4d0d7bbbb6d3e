package com.huawei.echannel.orderquery.ui.widget;

import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.echannel.orderquery.R;

/**
 * HeadView
 * head view manager
 */
public class HeadView {

    private TextView titleTextView;
    private LinearLayout leftContainer;
    private LinearLayout middleContainer;
    private LinearLayout rightContainer;
    private ImageButton leftFirstButton;
    private ImageButton leftSecondButton;
    private ImageButton rightFirstButton;
    private ImageButton rightSecondButton;
    private RelativeLayout searchView;
    private ClearEditText searchEditText;
    private View mHeadView;

    public HeadView(View headView) {
        mHeadView = headView;
        initView(headView);
    }

    public void initView(View headView) {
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

    /**
     * @return the titleTextView
     */
    public TextView getTitleTextView() {
        return titleTextView;
    }

    /**
     * @param title the titleTextView to set
     */
    public void setTitleText(String title) {
        titleTextView.setText(title);
    }

    public void setTitleText(int titleId) {
        titleTextView.setText(titleId);
    }

    /**
     * @param colorId the TitleColor to set
     */
    public void setTitleColor(int colorId) {
        titleTextView.setTextColor(mHeadView.getResources().getColor(colorId));
    }

    public void setMiddleContainerVisibility(int visibility) {
        middleContainer.setVisibility(visibility);
    }

    /**
     * @param visibility the titleTextViewVisibility to set
     */
    public void setTitleTextViewVisibility(int visibility) {
        titleTextView.setVisibility(visibility);
    }

    /**
     * @param visibility the leftContainerVisibility to set
     */
    public void setLeftContainerVisibility(int visibility) {
        leftContainer.setVisibility(visibility);
    }

    /**
     * @param visibility the leftFirstButtonVisibility to set
     */
    public void setLeftFirstButtonVisibility(int visibility) {
        leftFirstButton.setVisibility(visibility);
    }

    /**
     * @param visibility the leftSecondButtonVisibility to set
     */
    public void setLeftSecondButtonVisibility(int visibility) {
        leftSecondButton.setVisibility(visibility);
    }

    /**
     * @param visibility the rightFirstButtonVisibility to set
     */
    public void setRightFirstButtonVisibility(int visibility) {
        rightFirstButton.setVisibility(visibility);
    }

    /**
     * @param visibility the rightSecondButtonVisibility to set
     */
    public void setRightSecondButtonVisibility(int visibility) {
        rightSecondButton.setVisibility(visibility);
    }

    /**
     * @return the head view
     */
    public View getHeadView() {
        return mHeadView;
    }

    /**
     * @return the leftContainer
     */
    public LinearLayout getLeftContainer() {
        return leftContainer;
    }

    /**
     * @return the leftFirstButton
     */
    public ImageButton getLeftFirstButton() {
        return leftFirstButton;
    }

    /**
     * @return the leftSecondButton
     */
    public ImageButton getLeftSecondButton() {
        return leftSecondButton;
    }

    /**
     * @param left container background drawable id
     */
    public void setLeftContainerBackground(int drawableId) {
        leftContainer.setVisibility(View.VISIBLE);
        leftContainer.setBackgroundResource(drawableId);
    }

    /**
     * @return the rightContainer
     */
    public LinearLayout getRightContainer() {
        return rightContainer;
    }

    /**
     * @return the rightFirstButton
     */
    public ImageButton getRightFirstButton() {
        return rightFirstButton;
    }

    /**
     * @return the rightSecondButton
     */
    public ImageButton getRightSecondButton() {
        return rightSecondButton;
    }

    /**
     * @param right container background drawable id
     */
    public void setRightContainerBackground(int drawableId) {
        rightContainer.setVisibility(View.VISIBLE);
        rightContainer.setBackgroundResource(drawableId);
    }

    /**
     * @param leftContainer click listener
     */
    public void setLeftContainerClickListener(View.OnClickListener listener) {
        leftContainer.setVisibility(View.VISIBLE);
        leftContainer.setOnClickListener(listener);
    }

    /**
     * @param right container click listener
     */
    public void setRightContainerClickListener(View.OnClickListener listener) {
        rightContainer.setVisibility(View.VISIBLE);
        rightContainer.setOnClickListener(listener);
    }

    /**
     * @param left first button text
     */
    public void setLeftFirstButtonText(String text) {
        leftFirstButton.setVisibility(View.VISIBLE);
        leftFirstButton.setText(text);
    }

    /**
     * @param left first button image drawable id
     */
    public void setLeftFirstButtonImageResource(int drawableId) {
        leftFirstButton.setVisibility(View.VISIBLE);
        leftFirstButton.setImageResource(drawableId);
    }

    /**
     * @param left first button click listener
     */
    public void setLeftFirstButtonClickListener(View.OnClickListener listener) {
        leftFirstButton.setVisibility(View.VISIBLE);
        leftFirstButton.setOnClickListener(listener);
    }

    /**
     * @param left second button text
     */
    public void setLeftSecondButtonText(String text) {
        leftSecondButton.setVisibility(View.VISIBLE);
        leftSecondButton.setText(text);
    }

    /**
     * @param left second button image drawable id
     */
    public void setLeftSecondButtonImageResource(int drawableId) {
        leftSecondButton.setVisibility(View.VISIBLE);
        leftSecondButton.setImageResource(drawableId);
    }

    /**
     * @param left second button click listener
     */
    public void setLeftSecondButtonClickListener(View.OnClickListener listener) {
        leftSecondButton.setVisibility(View.VISIBLE);
        leftSecondButton.setOnClickListener(listener);
    }

    /**
     * @param right first button text
     */
    public void setRightFirstButtonText(String text) {
        rightFirstButton.setVisibility(View.VISIBLE);
        rightFirstButton.setText(text);
    }
    
    public void setRightFirstButtonTextCorlor(String text) {
        rightFirstButton.setVisibility(View.VISIBLE);
        rightFirstButton.setTextColor(Color.WHITE);
        rightFirstButton.setText(text);
    }

    /**
     * @param right first button image drawable id
     */
    public void setRightFirstButtonImageResource(int drawableId) {
        rightFirstButton.setVisibility(View.VISIBLE);
        rightFirstButton.setImageResource(drawableId);
    }

    /**
     * @param right first button click listener
     */
    public void setRightFirstButtonClickListener(View.OnClickListener listener) {
        rightFirstButton.setVisibility(View.VISIBLE);
        rightFirstButton.setOnClickListener(listener);
    }

    /**
     * @param right second button text
     */
    public void setRightSecondButtonText(String text) {
        rightSecondButton.setVisibility(View.VISIBLE);
        rightSecondButton.setText(text);
    }

    /**
     * @param right second button image drawable id
     */
    public void setRightSecondButtonImageResource(int drawableId) {
        rightSecondButton.setVisibility(View.VISIBLE);
        rightSecondButton.setImageResource(drawableId);
    }

    /**
     * @param right second button click listener
     */
    public void setRightSecondButtonClickListener(View.OnClickListener listener) {
        rightSecondButton.setVisibility(View.VISIBLE);
        rightSecondButton.setOnClickListener(listener);
    }

    /**
     * show search view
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
     * hide search view
     */
    public void hideSearchView() {
        setMiddleContainerVisibility(View.VISIBLE);
        setLeftSecondButtonVisibility(View.GONE);
        setRightSecondButtonVisibility(View.GONE);
        setLeftFirstButtonVisibility(View.VISIBLE);
        setRightFirstButtonVisibility(View.VISIBLE);
        searchView.setVisibility(View.GONE);
    }

    /**
     * @return the searchEditText
     */
    public EditText getSearchEditText() {
        return searchEditText;
    }

    /**
     * @param hint the searchEditText hint to set
     */
    public void setSearchHint(String hint) {
        if (searchEditText != null) {
            searchEditText.setHint(hint);
        }
    }

    /**
     * @param resid the searchEditText hint to set
     */
    public void setSearchHint(int resid) {
        if (searchEditText != null) {
            searchEditText.setHint(resid);
        }
    }

    /**
     * @param colorId the setHeadBackgroundColo to set
     */
    public void setHeadBackground(int colorId) {
        mHeadView.setBackgroundColor(mHeadView.getResources().getColor(colorId));
    }

    /**
     * @param visibility the ViewsVisibility to set
     */
    public void setVisibility(int visibility) {
        mHeadView.setVisibility(visibility);
    }
}
