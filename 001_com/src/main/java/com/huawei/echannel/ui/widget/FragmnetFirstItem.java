/*
 * Compound view that inflates a fixed layout into itself and exposes setters for three children:
 * an image, a central title text and a small message text. All three constructors perform the same
 * inflation and lookups, so the item can be built from code or from XML. Each setter forwards
 * straight to its child.
 */
package com.huawei.echannel.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.echannel.R;

public class FragmnetFirstItem extends RelativeLayout {

	/**
	 * 分界占位提示
	 */
	private TextView mTextView;

	/**
	 * 中部标题
	 */
	private TextView mTitleView;

	/**
	 * 被点击图片
	 */
	private ImageView mImageView;

	private LayoutInflater mInflater;

	public FragmnetFirstItem(Context context) {
		super(context);
		this.mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Passing this as root attaches the inflated views as children of this layout, which is
		// why findViewById on this finds them on the next lines.
		this.mInflater.inflate(R.layout.fragment_first_item, this);
		this.mImageView = (ImageView) findViewById(R.id.item_img);
		this.mTitleView = (TextView) findViewById(R.id.item_text);
		this.mTextView = (TextView) findViewById(R.id.item_title_message);
	}

	public FragmnetFirstItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.mInflater.inflate(R.layout.fragment_first_item, this);
		this.mImageView = (ImageView) findViewById(R.id.item_img);
		this.mTitleView = (TextView) findViewById(R.id.item_text);
		this.mTextView = (TextView) findViewById(R.id.item_title_message);
	}

	public FragmnetFirstItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.mInflater.inflate(R.layout.fragment_first_item, this);
		this.mImageView = (ImageView) findViewById(R.id.item_img);
		this.mTitleView = (TextView) findViewById(R.id.item_text);
		this.mTextView = (TextView) findViewById(R.id.item_title_message);
	}

	/**
	 * 设置文本
	 *
	 * @param text
	 */
	public void setTitleText(String text) {
		this.mTitleView.setText(text);
	}

	/**
	 * 设置文本
	 *
	 * @param resid
	 */
	public void setTitleText(int resid) {
		// resid is a string resource id, resolved to its text rather than shown as a number.
		this.mTitleView.setText(resid);
	}

	/**
	 * 设置字体颜色
	 *
	 * @param color
	 */
	public void setTitleTextColor(int color) {
		this.mTitleView.setTextColor(color);
	}

	/**
	 * 设置文本默认单位sp
	 *
	 * @param size
	 */
	public void setTitleTextSize(float size) {
		// The single-argument form takes the size in scaled pixels (sp); the overload below
		// accepts another unit.
		this.mTitleView.setTextSize(size);
	}

	/**
	 * 设置字体单位
	 *
	 * @param unit
	 * @param size
	 */
	public void setTitleTextSize(int unit, float size) {
		// unit is a TypedValue unit constant such as COMPLEX_UNIT_DIP, applied to size.
		this.mTitleView.setTextSize(unit, size);
	}

	/**
	 * The small text is a separate view from the title, set and styled by its own group of
	 * setters.
	 */
	public void setSmallText(String text) {
		this.mTextView.setText(text);
	}

	public void setSmallText(int resid) {
		this.mTextView.setText(resid);
	}

	public void setSmallTextColor(int color) {
		this.mTextView.setTextColor(color);
	}

	public void setSmallTextSize(float size) {
		this.mTextView.setTextSize(size);
	}

	public void setSmallTextSize(int unit, float size) {
		this.mTextView.setTextSize(unit, size);
	}

	public void setImage(int resId) {
		this.mImageView.setImageResource(resId);
	}

	/**
	 * 设置提示文本自否可见
	 * 
	 * @param visibility
	 */
	public void setTextVisibility(int visibility) {
		// Takes View.VISIBLE, INVISIBLE or GONE and affects only the small message text.
		this.mTextView.setVisibility(visibility);
	}
}
