/*
 * Home-screen tile that inflates fragment_first_item into itself and exposes setters for the
 * image, the title and the small text beside the title. The small text serves as the badge, for
 * example "(3)" for three unread messages. Its visibility is set on its own through
 * setTextVisibility.
 */
package com.huawei.echannel.order.ui.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.echannel.order.R;

/**
 * 首页的一个入口：图片、标题和标题旁的小字(例如未读数)
 */
public class FragmnetFirstItem extends RelativeLayout
{
    private ImageView mImageView;
    
    private TextView mTitleView;
    
    private TextView mTextView;
    
    public FragmnetFirstItem(Context context)
    {
        super(context);
        View.inflate(context, R.layout.fragment_first_item, this);
        mImageView = (ImageView)findViewById(R.id.item_img);
        mTitleView = (TextView)findViewById(R.id.item_text);
        mTextView = (TextView)findViewById(R.id.item_title_message);
    }
    
    public void setImage(int resId)
    {
        mImageView.setImageResource(resId);
    }
    
    public void setTitleText(int resid)
    {
        mTitleView.setText(resid);
    }
    
    public void setTitleTextSize(int unit, float size)
    {
        mTitleView.setTextSize(unit, size);
    }
    
    public void setSmallText(String text)
    {
        mTextView.setText(text);
    }
    
    public void setSmallTextColor(int color)
    {
        mTextView.setTextColor(color);
    }
    
    public void setSmallTextSize(int unit, float size)
    {
        mTextView.setTextSize(unit, size);
    }
    
    /**
     * Takes View.VISIBLE, INVISIBLE or GONE; the text stays set while it is hidden.
     */
    public void setTextVisibility(int visibility)
    {
        mTextView.setVisibility(visibility);
    }
}
