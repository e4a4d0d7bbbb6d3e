/*
 * Wraps an already inflated header view. The constructor looks up its title, its left, middle and
 * right containers, four buttons and a search box once, and the other methods get or set those
 * children. The button and container setters for text, image, listener and background also make
 * their view visible, so configuring a button is enough to show it. showSearchView and
 * hideSearchView switch between a search mode and a title mode. Both leave the second buttons
 * hidden, so show them again after switching if they are needed.
 */
package com.huawei.echannel.ui.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.echannel.R;

public class HeadView {
	private View mHeadView;

	private TextView titleTextView;
	private LinearLayout middleContainer,leftContainer, rightContainer;
	private ImageButton leftFirstButton, leftSecondButton, rightFirstButton,rightSecondButton;
	private RelativeLayout  searchView;
	private ClearEditText searchEditText;

	/**
	 * headView must already hold the header layout; the child lookups happen once and are kept in
	 * fields.
	 */
	public HeadView(View headView) {
		this.mHeadView = headView;
		initView(headView);
	}

	/**
	 * Public, so it can rebind the child fields to another view, while mHeadView keeps the one
	 * given to the constructor.
	 */
	public void initView(View headView) {
		titleTextView = (TextView) headView.findViewById(R.id.title_textview);

		middleContainer = (LinearLayout) headView
				.findViewById(R.id.head_middle_container);

		leftContainer = (LinearLayout) headView
				.findViewById(R.id.head_left_container);
		rightContainer = (LinearLayout) headView
				.findViewById(R.id.head_right_container);

		// Ids pair up as: left first is btn_left_left, left second btn_left_right, right first
		// btn_right_right, right second btn_right_left.
		leftFirstButton = (ImageButton) headView
				.findViewById(R.id.btn_left_left);
		leftSecondButton = (ImageButton) headView
				.findViewById(R.id.btn_left_right);
		rightFirstButton = (ImageButton) headView
				.findViewById(R.id.btn_right_right);
		rightSecondButton = (ImageButton) headView
				.findViewById(R.id.btn_right_left);

		searchView = (RelativeLayout) headView.findViewById(R.id.searchview_container);
		searchEditText = (ClearEditText) headView.findViewById(R.id.searchview_edittext);
	}

	///以下为中间标题相关
	public TextView getTitleTextView() {
		return titleTextView;
	}

	public void setTitleText(String titleText) {
		this.titleTextView.setText(titleText);
	}
	
	public void setTitleText(int res) {
		this.titleTextView.setText(res);
	}

	public void setTitleColor(int resId) {
		// resId is a color resource id resolved through the header's resources, not an ARGB value.
		this.titleTextView.setTextColor(mHeadView.getResources().getColor(resId));
	}

	//控制中间标题是否显示
	public void setMiddleContainerVisibility(int visible) {
		// Acts on the whole middle container; setTitleTextViewVisibility below acts on the title
		// view alone.
		this.middleContainer.setVisibility(visible);
	}

	public void setTitleTextViewVisibility(int visible) {
		this.titleTextView.setVisibility(visible);
	}


	//以下为左侧方法
	public void setLeftContainerVisibility(int visible) {
		this.leftContainer.setVisibility(visible);
	}
	
	public void setLeftFirstButtonVisibility(int visible) {
		this.leftFirstButton.setVisibility(visible);
	}

	public void setLeftSecondButtonVisibility(int visible) {
		this.leftSecondButton.setVisibility(visible);
	}
	
	//以下为右侧方法
	public void setRightFirstButtonVisibility(int visible) {
		this.rightFirstButton.setVisibility(visible);
	}

	public void setRightSecondButtonVisibility(int visible) {
		this.rightSecondButton.setVisibility(visible);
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

	public void setLeftContainerBackground(int resource) {
		// Setting a background also forces the container visible, as the click-listener setters
		// below do.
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
    	// The listener goes on the whole container, not on the buttons inside it.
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
     * Forces the text to opaque white, 0xffffffff in ARGB, whatever color the button had before.
     */
    public void setRightFirstButtonTextCorlor(String text) {
    	rightFirstButton.setVisibility(View.VISIBLE);
    	rightFirstButton.setTextColor(0xffffffff);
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

    public void showSearchView(){
		// Search mode hides the middle title, both second buttons and the first right button,
		// leaving the first left button beside the search box.
		this.setMiddleContainerVisibility(View.GONE);
		this.setLeftSecondButtonVisibility(View.GONE);
		this.setRightSecondButtonVisibility(View.GONE);
		this.setLeftFirstButtonVisibility(View.VISIBLE);
		this.setRightFirstButtonVisibility(View.GONE);
		this.searchView.setVisibility(View.VISIBLE);
    }

    public void hideSearchView(){
    	// Title mode restores the middle container and both first buttons; the second buttons stay
    	// hidden even if they were shown before.
    	this.setMiddleContainerVisibility(View.VISIBLE);
		this.setLeftSecondButtonVisibility(View.GONE);
		this.setRightSecondButtonVisibility(View.GONE);
		this.setLeftFirstButtonVisibility(View.VISIBLE);
		this.setRightFirstButtonVisibility(View.VISIBLE);
		this.searchView.setVisibility(View.GONE);
    }

    /**
     * Returns the ClearEditText typed as EditText; it is null when the header layout has no
     * searchview_edittext.
     */
    public EditText getSearchEditText() {
		return searchEditText;
	}

	public void setSearchHint(String searchHint) {
		// Checked for null, so a header without a search box ignores the hint.
		if(searchEditText !=null)
		searchEditText.setHint(searchHint);
	}

	public void setSearchHint(int res) {
		if(searchEditText !=null)
		searchEditText.setHint(res);
	}

	public void setHeadBackground(int resId){
    	// resId is a color resource resolved to a color, and the background becomes that flat
    	// color.
    	mHeadView.setBackgroundColor(mHeadView.getResources().getColor(resId));
    }
	
	public void setVisibility(int visibility) {
		// Shows or hides the whole header view, not just its children.
		mHeadView.setVisibility(visibility);
	}
}
