/*
 * Wraps an inflated header view: it looks up a title, three containers and four buttons once at
 * construction, then offers setters that change their text, images, colours, listeners and
 * visibility. Most content and listener setters also force their target VISIBLE, so a later
 * visibility call wins over an earlier setter but not the reverse. showSearchView and
 * hideSearchView switch the header between a title layout and a search layout by toggling several
 * of these views together. ImageButton is resolved from this package, as the Android one is not
 * imported, and it takes both text and images.
 */
package com.huawei.echannel.order.ui.widget.headview;

import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.echannel.order.R;
import com.huawei.echannel.order.ui.widget.ClearEditText;

public class HeadView {
    
    /**
     * Root passed to the constructor; it supplies the resources for colour lookups and is the
     * target of setHeadBackground and setVisibility.
     */
    private View mHeadView;
    
    /**
     * title text view
     */
    private TextView titleTextView;
    /**
     * title container
     */
    private LinearLayout middleContainer;
    
    private LinearLayout leftContainer;
    
    private LinearLayout rightContainer;
    
    private ImageButton leftFirstButton;
    
    private ImageButton leftSecondButton;
    
    private ImageButton rightFirstButton;
    
    private ImageButton rightSecondButton;
    
    private RelativeLayout searchView;
    
    private ClearEditText searchEditText;
    
    public HeadView(View headView) {
        mHeadView = headView;
        
        // The root is stored before the lookups so that getHeadView and the resource-based setters
        // share the same view as the child fields.
        initView(headView);
    }
    
    /**
     * init head view
     * @param headView
     */
    public void initView(View headView) {
        // Each lookup casts by id; if the layout has no view with an id, that field stays null and
        // its setters will throw when called.
        titleTextView = (TextView)headView.findViewById(R.id.title_textview);
        /** title */
        middleContainer = (LinearLayout)headView.findViewById(R.id.head_middle_container);
        /** left container */
        leftContainer = (LinearLayout)headView.findViewById(R.id.head_left_container);
        /** right container */
        rightContainer = (LinearLayout)headView.findViewById(R.id.head_right_container);
        
        // "First" is the outer button on each side: left first is btn_left_left and right first is
        // btn_right_right, while the second buttons sit toward the middle.
        leftFirstButton = (ImageButton)headView.findViewById(R.id.btn_left_left);
        leftSecondButton = (ImageButton)headView.findViewById(R.id.btn_left_right);
        rightFirstButton = (ImageButton)headView.findViewById(R.id.btn_right_right);
        rightSecondButton = (ImageButton)headView.findViewById(R.id.btn_right_left);
    }
    
    /**
     * get title text view
     * @return TextView
     */
    public TextView getTitleTextView() {
        return titleTextView;
    }
    
    /**
     * set title
     * @param text
     */
    public void setTitleText(String text) {
        titleTextView.setText(text);
    }
    
    /**
     * set title
     * @param resid
     */
    public void setTitleText(int resid) {
        titleTextView.setText(resid);
    }
    
    /**
     * set title color
     * @param colorId
     */
    public void setTitleColor(int colorId) {
        // colorId is a colour resource id, not an ARGB value; it is resolved through the root
        // view's resources, so passing Color.WHITE here would be looked up as a resource id.
        titleTextView.setTextColor(mHeadView.getResources().getColor(colorId));
    }
    
    /**
     * set title visibility
     * @param visible
     */
    public void setMiddleContainerVisibility(int visible) {
        // Hides or shows the whole title container, unlike setTitleTextViewVisibility, which
        // affects only the text view inside it.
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
    
    /**
     * Head View
     * @return View
     */
    public View getHeadView() {
        return mHeadView;
    }
    
    public LinearLayout getLeftContainer() {
        return leftContainer;
    }
    
    /**
     * Left button
     * @return ImageButton
     */
    public ImageButton getLeftFirstButton() {
        return leftFirstButton;
    }
    
    /**
     * Left button
     * @return ImageButton
     */
    public ImageButton getLeftSecondButton() {
        return leftSecondButton;
    }
    
    /**
     * Left container background
     * @param resource
     */
    public void setLeftContainerBackground(int resource) {
        // Setting a background or listener on either container also makes it visible, so a
        // container hidden earlier reappears.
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
    
    /**
     * Right container background
     * @param resource
     */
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
    
    public void setLeftFirstButtonText(String text) {
        leftFirstButton.setVisibility(View.VISIBLE);
        // Setting text, an image or a listener on any button also shows it; to keep a button
        // hidden, call its visibility setter after these.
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
    
    public void setRightFirstButtonTextCorlor(String text) {
        rightFirstButton.setVisibility(View.VISIBLE);
        // The colour is always white whatever the caller passes; only the text comes from the
        // argument.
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
    
    public void showSearchView() {
        // Search mode hides the title, both second buttons and the right first button, leaving
        // only the left first button beside the search view.
        setMiddleContainerVisibility(View.GONE);
        
        setLeftSecondButtonVisibility(View.GONE);
        setRightSecondButtonVisibility(View.GONE);
        
        setLeftFirstButtonVisibility(View.VISIBLE);
        setRightFirstButtonVisibility(View.GONE);
        
        searchView.setVisibility(View.VISIBLE);
    }
    
    public void hideSearchView() {
        // Leaving search mode restores the title and both first buttons but keeps both second
        // buttons hidden, even if they were shown before showSearchView.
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
    
    public void setSearchHint(String hint) {
        // The hint is only set when a search edit text is held; otherwise the call does nothing.
        if (null != searchEditText) {
            searchEditText.setHint(hint);
        }
    }
    
    public void setHeadBackground(int colorId) {
        // As in setTitleColor, colorId is a resource id resolved to a colour before being applied
        // to the root.
        mHeadView.setBackgroundColor(mHeadView.getResources().getColor(colorId));
    }
    
    public void setVisibility(int visibility){
    	// Acts on the whole header root, hiding or showing every child at once.
    	mHeadView.setVisibility(visibility);
    }
    
}
