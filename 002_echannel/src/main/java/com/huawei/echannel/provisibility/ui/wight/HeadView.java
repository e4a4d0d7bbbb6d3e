/*
 * Wraps an already inflated title-bar view and offers setters over its parts. At construction it
 * finds, once, the title, the middle area, the left and right containers with two buttons each,
 * and the search field. Most text, image, listener and background setters also force their target
 * visible, so a caller need not set visibility separately. showSearchView and hideSearchView
 * switch the bar between a search field and the normal title layout, and all state lives in the
 * child views rather than in this class.
 */
package com.huawei.echannel.provisibility.ui.wight;

import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.echannel.provisibility.R;

/**
 * 功能简述：标题栏 HeadView
 * 
 */
public class HeadView {

	/**
	 * Root of the bar; its resources resolve colour ids, and setVisibility and setHeadBackground
	 * act on it as a whole.
	 */
	private View mHeadView;

	// title
	private TextView titleTextView;

	private LinearLayout middleContainer;

	// left part
	private LinearLayout leftContainer;
	private ImageButton leftFirstButton;
	private ImageButton leftSecondButton;

	// right part
	private LinearLayout rightContainer;
	private ImageButton rightFirstButton;
	private ImageButton rightSecondButton;

	// search part
	private RelativeLayout searchView;
	private ClearEditText searchEditText;

	/**
	 * The view must already contain the expected ids: findViewById returns null for a missing one,
	 * and the setters for that field then throw NullPointerException.
	 */
	public HeadView(View view) {
		mHeadView = view;
		initView(view);
	}

	public void initView(View view) {

		titleTextView = (TextView) view.findViewById(R.id.title_textview);
		middleContainer = (LinearLayout) view.findViewById(R.id.head_middle_container);
		leftContainer = (LinearLayout) view.findViewById(R.id.head_left_container);
		rightContainer = (LinearLayout) view.findViewById(R.id.head_right_container);

		// On each side the first button is the one whose id repeats that side (btn_left_left,
		// btn_right_right), and the second is the other one.
		leftFirstButton = (ImageButton) view.findViewById(R.id.btn_left_left);
		leftSecondButton = (ImageButton) view.findViewById(R.id.btn_left_right);

		rightFirstButton = (ImageButton) view.findViewById(R.id.btn_right_right);
		rightSecondButton = (ImageButton) view.findViewById(R.id.btn_right_left);

		searchView = (RelativeLayout) view.findViewById(R.id.searchview_container);
		// Only the search hint setters check this field for null, so they are ignored on a layout
		// without a search field.
		searchEditText = (ClearEditText) view.findViewById(R.id.searchview_edittext);
	}

	public TextView getTitleTextView() {
		return titleTextView;
	}

	public void setTitleText(String title) {
		titleTextView.setText(title);
	}

	public void setTitleText(int resId) {
		titleTextView.setText(resId);
	}

	/**
	 * Takes a colour resource id, not a colour value, and resolves it through the root view's
	 * resources.
	 */
	public void setTitleColor(int colorresId) {
		titleTextView.setTextColor(mHeadView.getResources().getColor(colorresId));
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
	 * Setting a background also makes the container visible, even if it was hidden before.
	 */
	public void setLeftContainerBackground(int resId) {
		leftContainer.setVisibility(View.VISIBLE);
		leftContainer.setBackgroundResource(resId);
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

	public void setRightContainerBackground(int resId) {
		rightContainer.setVisibility(View.VISIBLE);
		rightContainer.setBackgroundResource(resId);
	}

	/**
	 * Assigning a listener shows the container as a side effect; call setLeftContainerVisibility
	 * afterwards if it must stay hidden.
	 */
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
	 * The colour is fixed at white whatever is passed; the argument is only the button text.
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
	 * Search mode hides the middle container with the title, both second buttons and the right
	 * first button, keeps the left first button shown and shows the search container.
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
	 * Leaves both second buttons GONE even if they were visible before search mode, so screens
	 * that use them must show them again after calling this.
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
	 * Does nothing when the layout has no search field.
	 */
	public void setSearchHint(String hint) {
		if (searchEditText != null) {
			searchEditText.setHint(hint);
		}
	}

	public void setSearchHint(int resId) {
		if (searchEditText != null) {
			searchEditText.setHint(resId);
		}
	}

	/**
	 * Resolves the colour resource and replaces the whole bar background with that solid colour.
	 */
	public void setHeadBackground(int colorresId) {
		mHeadView.setBackgroundColor(mHeadView.getResources().getColor(
				colorresId));
	}

	public void setVisibility(int visibility) {
		mHeadView.setVisibility(visibility);
	}

}
