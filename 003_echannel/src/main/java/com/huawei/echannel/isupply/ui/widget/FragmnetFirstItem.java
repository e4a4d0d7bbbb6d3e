/*
 * Compound view for one home tile. The constructor inflates fragment_first_item into this
 * RelativeLayout and looks up the icon, title and badge views once. Each setter then writes
 * straight to one of those views.
 */
package com.huawei.echannel.isupply.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.echannel.isupply.R;

/**
 * Home tile: an icon, its title and a small badge text (the unread count on the messages tile).
 */
public class FragmnetFirstItem extends RelativeLayout
{
    private ImageView icon;

    private TextView title;

    private TextView badge;

    public FragmnetFirstItem(Context context)
    {
        this(context, null);
    }

    public FragmnetFirstItem(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // Inflating with this view as the root attaches the layout's children to the tile itself.
        // The three lookups below therefore search the tile's own children.
        LayoutInflater.from(context).inflate(R.layout.fragment_first_item, this);
        icon = (ImageView)findViewById(R.id.item_img);
        title = (TextView)findViewById(R.id.item_text);
        badge = (TextView)findViewById(R.id.item_title_message);
    }

    public void setImage(int resId)
    {
        icon.setImageResource(resId);
    }

    public void setTitleText(int resId)
    {
        title.setText(resId);
    }

    public void setTitleTextSize(int unit, float size)
    {
        title.setTextSize(unit, size);
    }

    public void setSmallText(String text)
    {
        badge.setText(text);
    }

    /** Shows or hides the badge only. */
    public void setTextVisibility(int visibility)
    {
        badge.setVisibility(visibility);
    }
}
