/*
 * Composite list item that inflates R.layout.fragment_first_item into itself and exposes setters
 * for a title text, a smaller text and an image. Each constructor inflates the layout before
 * looking up the three views, so the setters work on any instance built through them.
 */
package com.huawei.echannel.povisibility.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.echannel.povisibility.R;

public class FragmnetFirstItem extends RelativeLayout {
	/**
	 * Bound to R.id.item_text; the setTitle methods act on it.
	 */
	private TextView mTitleView;
	/**
	 * Bound to R.id.item_title_message; the setSmall methods and setTextVisibility act on it.
	 */
	private TextView mTextView;
	private ImageView mImageView;
	private LayoutInflater mInflater;

	public FragmnetFirstItem(Context context) {
		super(context);
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Passing this as root attaches the inflated views as children of this RelativeLayout,
		// which is why findViewById on this finds them.
		mInflater.inflate(R.layout.fragment_first_item, this);

		mTitleView = (TextView) findViewById(R.id.item_text);
		mImageView = (ImageView) findViewById(R.id.item_img);
		mTextView = (TextView) findViewById(R.id.item_title_message);
	}

	public FragmnetFirstItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                mInflater.inflate(R.layout.fragment_first_item, this);
		mTitleView = (TextView) findViewById(R.id.item_text);
		mTextView = (TextView) findViewById(R.id.item_title_message);
		mImageView = (ImageView) findViewById(R.id.item_img);
	}

	public void setTitleText(String text) {
		mTitleView.setText(text);
	}

	public void setTitleText(int resid) {
		mTitleView.setText(resid);
	}

	public FragmnetFirstItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mInflater.inflate(R.layout.fragment_first_item, this);
		mTitleView = (TextView) findViewById(R.id.item_text);
		mTextView = (TextView) findViewById(R.id.item_title_message);
		mImageView = (ImageView) findViewById(R.id.item_img);
	}

	/**
	 * The one-argument size uses TextView's default unit, scaled pixels; the two-argument overload
	 * takes an explicit TypedValue unit.
	 */
	public void setTitleTextSize(float size) {
		mTitleView.setTextSize(size);
	}

	public void setTitleTextColor(int color) {
		mTitleView.setTextColor(color);
	}

	public void setTitleTextSize(int unit, float size) {
		mTitleView.setTextSize(unit, size);
	}

	public void setSmallText(String text) {
		mTextView.setText(text);
	}

	public void setSmallText(int resid) {
		mTextView.setText(resid);
	}

	public void setSmallTextSize(float size) {
		mTextView.setTextSize(size);
	}

	public void setSmallTextSize(int unit, float size) {
		mTextView.setTextSize(unit, size);
	}

	public void setImage(int resId) {
		mImageView.setImageResource(resId);
	}

	/**
	 * Takes a View visibility constant such as View.GONE and affects only the small text.
	 */
	public void setTextVisibility(int visibility) {
		mTextView.setVisibility(visibility);
	}

	public void setSmallTextColor(int color) {
		mTextView.setTextColor(color);
	}
}
