/*
 * Wraps an already inflated header layout. The constructor looks up its title, containers, four
 * buttons and search box by id once, and getters and setters expose them. Most setters that assign
 * text, images or listeners also force the target view to VISIBLE, so configuring a view is enough
 * to show it. showSearchView and hideSearchView switch the bar between the search box and the
 * middle container by toggling several views together.
 */
package com.huawei.echannel.draftattend.ui.widget;

import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.echannel.draftattend.R;

/**
 * HeadView，标题最多四个图片按钮一个编辑框一个title
 */
public class HeadView
{
    
    private View mHeadView;
    
    private TextView titleTextView;
    
    private LinearLayout middleContainer;
    
    private LinearLayout leftContainer;
    
    private LinearLayout rightContainer;
    
    /**
     * The first buttons are bound to btn_left_left and btn_right_right, the second ones to
     * btn_left_right and btn_right_left; see initView.
     */
    private ImageButton leftFirstButton;
    
    private ImageButton leftSecondButton;
    
    private ImageButton rightFirstButton;
    
    private ImageButton rightSecondButton;
    
    private RelativeLayout searchView;
    
    private ClearEditText searchEditText;
    
    /**
     * The view must contain every id looked up in initView. A missing id leaves that field null,
     * and a later unguarded setter on it throws NullPointerException.
     */
    public HeadView(View mHeadView)
    {
        this.mHeadView = mHeadView;
        initView(mHeadView);
    }
    
    /**
     * Calling it again rebinds only the child fields; getHeadView, setHeadBackground,
     * setTitleColor and setVisibility still use the view passed to the constructor.
     */
    public void initView(View mHeadView)
    {
        titleTextView = (TextView)mHeadView.findViewById(R.id.title_textview);
        
        middleContainer = (LinearLayout)mHeadView.findViewById(R.id.head_middle_container);
        
        leftContainer = (LinearLayout)mHeadView.findViewById(R.id.head_left_container);
        rightContainer = (LinearLayout)mHeadView.findViewById(R.id.head_right_container);
        
        leftFirstButton = (ImageButton)mHeadView.findViewById(R.id.btn_left_left);
        leftSecondButton = (ImageButton)mHeadView.findViewById(R.id.btn_left_right);
        
        rightFirstButton = (ImageButton)mHeadView.findViewById(R.id.btn_right_right);
        rightSecondButton = (ImageButton)mHeadView.findViewById(R.id.btn_right_left);
        
        searchView = (RelativeLayout)mHeadView.findViewById(R.id.searchview_container);
        searchEditText = (ClearEditText)mHeadView.findViewById(R.id.searchview_edittext);
    }
    
    public TextView getTitleTextView()
    {
        return titleTextView;
    }
    
    public void setTitleText(String text)
    {
        titleTextView.setText(text);
    }
    
    public void setTitleText(int resid)
    {
        titleTextView.setText(resid);
    }
    
    /**
     * Takes a color resource id, not a color value, and resolves it through the header's
     * resources.
     */
    public void setTitleColor(int colorId)
    {
        titleTextView.setTextColor(mHeadView.getResources().getColor(colorId));
    }
    
    public void setMiddleContainerVisibility(int visible)
    {
        middleContainer.setVisibility(visible);
    }
    
    public void setTitleTextViewVisibility(int visible)
    {
        titleTextView.setVisibility(visible);
    }
    
    public void setLeftContainerVisibility(int visible)
    {
        leftContainer.setVisibility(visible);
    }
    
    public void setLeftFirstButtonVisibility(int visible)
    {
        leftFirstButton.setVisibility(visible);
    }
    
    public void setLeftSecondButtonVisibility(int visible)
    {
        leftSecondButton.setVisibility(visible);
    }
    
    public void setRightFirstButtonVisibility(int visible)
    {
        rightFirstButton.setVisibility(visible);
    }
    
    public void setRightSecondButtonVisibility(int visible)
    {
        rightSecondButton.setVisibility(visible);
    }
    
    public View getHeadView()
    {
        return mHeadView;
    }
    
    public LinearLayout getLeftContainer()
    {
        return leftContainer;
    }
    
    public ImageButton getLeftFirstButton()
    {
        return leftFirstButton;
    }
    
    public ImageButton getLeftSecondButton()
    {
        return leftSecondButton;
    }
    
    public void setLeftContainerBackground(int resource)
    {
        leftContainer.setVisibility(View.VISIBLE);
        leftContainer.setBackgroundResource(resource);
    }
    
    public LinearLayout getRightContainer()
    {
        return rightContainer;
    }
    
    public ImageButton getRightFirstButton()
    {
        return rightFirstButton;
    }
    
    public ImageButton getRightSecondButton()
    {
        return rightSecondButton;
    }
    
    public void setRightContainerBackground(int resource)
    {
        rightContainer.setVisibility(View.VISIBLE);
        rightContainer.setBackgroundResource(resource);
    }
    
    /**
     * Setting a click listener also shows the container, so BasicActivity's back handler makes the
     * left container visible.
     */
    public void setLeftContainerClickListener(View.OnClickListener listener)
    {
        leftContainer.setVisibility(View.VISIBLE);
        leftContainer.setOnClickListener(listener);
    }
    
    public void setRightContainerClickListener(View.OnClickListener listener)
    {
        rightContainer.setVisibility(View.VISIBLE);
        rightContainer.setOnClickListener(listener);
    }
    
    public void setLeftFirstButtonText(String text)
    {
        leftFirstButton.setVisibility(View.VISIBLE);
        leftFirstButton.setText(text);
    }
    
    public void setLeftFirstButtonImageResource(int resId)
    {
        leftFirstButton.setVisibility(View.VISIBLE);
        leftFirstButton.setImageResource(resId);
    }
    
    public void setLeftFirstButtonClickListener(View.OnClickListener listener)
    {
        leftFirstButton.setVisibility(View.VISIBLE);
        leftFirstButton.setOnClickListener(listener);
    }
    
    public void setLeftSecondButtonText(String text)
    {
        leftSecondButton.setVisibility(View.VISIBLE);
        leftSecondButton.setText(text);
    }
    
    public void setLeftSecondButtonImageResource(int resId)
    {
        leftSecondButton.setVisibility(View.VISIBLE);
        leftSecondButton.setImageResource(resId);
    }
    
    public void setLeftSecondButtonClickListener(View.OnClickListener listener)
    {
        leftSecondButton.setVisibility(View.VISIBLE);
        leftSecondButton.setOnClickListener(listener);
    }
    
    public void setRightFirstButtonText(String text)
    {
        rightFirstButton.setVisibility(View.VISIBLE);
        rightFirstButton.setText(text);
    }
    
    /**
     * The argument is the button text; the text color is always white.
     */
    public void setRightFirstButtonTextCorlor(String text)
    {
        rightFirstButton.setVisibility(View.VISIBLE);
        rightFirstButton.setTextColor(Color.WHITE);
        rightFirstButton.setText(text);
    }
    
    public void setRightFirstButtonImageResource(int resId)
    {
        rightFirstButton.setVisibility(View.VISIBLE);
        rightFirstButton.setImageResource(resId);
    }
    
    public void setRightFirstButtonClickListener(View.OnClickListener listener)
    {
        rightFirstButton.setVisibility(View.VISIBLE);
        rightFirstButton.setOnClickListener(listener);
    }
    
    public void setRightSecondButtonText(String text)
    {
        rightSecondButton.setVisibility(View.VISIBLE);
        rightSecondButton.setText(text);
    }
    
    public void setRightSecondButtonImageResource(int resId)
    {
        rightSecondButton.setVisibility(View.VISIBLE);
        rightSecondButton.setImageResource(resId);
    }
    
    public void setRightSecondButtonClickListener(View.OnClickListener listener)
    {
        rightSecondButton.setVisibility(View.VISIBLE);
        rightSecondButton.setOnClickListener(listener);
    }
    
    /**
     * Search mode keeps only the left first button beside the search box; the middle container and
     * the other three buttons are hidden.
     */
    public void showSearchView()
    {
        setMiddleContainerVisibility(View.GONE);
        setLeftSecondButtonVisibility(View.GONE);
        setRightSecondButtonVisibility(View.GONE);
        setLeftFirstButtonVisibility(View.VISIBLE);
        setRightFirstButtonVisibility(View.GONE);
        searchView.setVisibility(View.VISIBLE);
    }
    
    /**
     * Restores the middle container and both first buttons but leaves both second buttons hidden.
     * Second buttons that were shown before a show and hide cycle therefore stay gone afterwards.
     */
    public void hideSearchView()
    {
        setMiddleContainerVisibility(View.VISIBLE);
        setLeftSecondButtonVisibility(View.GONE);
        setRightSecondButtonVisibility(View.GONE);
        setLeftFirstButtonVisibility(View.VISIBLE);
        setRightFirstButtonVisibility(View.VISIBLE);
        searchView.setVisibility(View.GONE);
    }
    
    /**
     * Returned as EditText, which ClearEditText must extend for this to compile; it is null if the
     * layout lacks the search edit text id.
     */
    public EditText getSearchEditText()
    {
        return searchEditText;
    }
    
    /**
     * Unlike the other setters, both search hint setters do nothing when the search box was not
     * found.
     */
    public void setSearchHint(String hint)
    {
        if (searchEditText != null)
        {
            searchEditText.setHint(hint);
        }
    }
    
    public void setSearchHint(int resId)
    {
        if (searchEditText != null)
        {
            searchEditText.setHint(resId);
        }
    }
    
    /**
     * Like setTitleColor, takes a color resource id, and it colors the whole header root.
     */
    public void setHeadBackground(int colorId)
    {
        mHeadView.setBackgroundColor(mHeadView.getResources().getColor(colorId));
    }
    
    /**
     * Hides or shows the whole header without changing the children's own visibility settings.
     */
    public void setVisibility(int visibility)
    {
        mHeadView.setVisibility(visibility);
    }
}
