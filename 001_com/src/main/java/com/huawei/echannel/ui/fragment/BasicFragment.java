/*
 * Base fragment that inflates a shared layout made of a header bar and an empty body frame, and
 * lets subclasses put their own content into that body. onCreateView caches the host activity,
 * context, resources and inflater and builds the header. It must run before any setContentView or
 * header method, because until then those fields are null. Subclasses override initHeadView to
 * change the default header, which shows the app name and a left button that finishes the
 * activity. showSearchView switches the header to a search layout with its own images, padding and
 * back listener.
 */
package com.huawei.echannel.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.huawei.echannel.R;
import com.huawei.echannel.ui.widget.HeadView;
import com.huawei.mjet.utility.DisplayUtils;

public class BasicFragment extends Fragment {
    
    protected String tag = getClass().getSimpleName();
    
    protected Activity activity;
    
    protected Context context;
    
    protected Resources resources;
    
    protected LayoutInflater inflater;
    
    protected HeadView headView;
    
    protected FrameLayout bodyView;
    
    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        this.inflater = inflater;
        activity = getActivity();
        context = getActivity();
        resources = getResources();
        
        // Inflated with a null parent, so the layout's root is not attached to the container and
        // becomes the fragment's root view as returned.
        View view = inflater.inflate(R.layout.layout_base, null);
        headView = new HeadView(view.findViewById(R.id.head_view));
        bodyView = (FrameLayout) view.findViewById(R.id.body_view);
        
        // Runs after bodyView is assigned, so an override may use both the header and the body.
        initHeadView(headView);
        
        return view;
    }
    
    /**
     * Inflates the resource and makes it the only child of the body, filling it in both
     * directions.
     */
    protected void setContentView(int layoutResID) {
        View view = inflater.inflate(layoutResID, null);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT);
        // Clearing first makes each call replace the body content rather than stack views.
        bodyView.removeAllViews();
        bodyView.addView(view, lp);
    }
    
    protected void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
        bodyView.removeAllViews();
        bodyView.addView(view, params);
    }
    
    protected void setContentView(View view) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT);
        bodyView.removeAllViews();
        bodyView.addView(view, lp);
    }
    
    protected void initHeadView(HeadView headView) {
        headView.setTitleText(R.string.app_name);
        headView.setLeftContainerVisibility(View.VISIBLE);
        headView.setLeftFirstButtonVisibility(View.VISIBLE);
        headView.setLeftFirstButtonImageResource(R.drawable.head_left);
        // Clicks on the left container close the host activity.
        headView.setLeftContainerClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                activity.finish();          
            }
        });
        // The left buttons and their content views are made non-clickable so they do not consume
        // taps meant for the container's listener.
        headView.getLeftSecondButton().getContentView().setClickable(false);
        headView.getLeftSecondButton().setClickable(false);
        headView.getLeftFirstButton().getContentView().setClickable(false);
        headView.getLeftFirstButton().setClickable(false);
    }
    
    public void hideHeadView() {
        headView.setVisibility(View.GONE);
    }
    
    public void showHeadView() {
        headView.setVisibility(View.VISIBLE);
    }
    
    public HeadView getHeadView() {
        return headView;
    }
    
    public void showSearchView() {
        headView.showSearchView();
        headView.setLeftFirstButtonImageResource(R.drawable.head_left);
        headView.setRightFirstButtonImageResource(R.drawable.order_select);
        headView.getLeftFirstButton().setBackgroundResource(R.drawable.main_bg);
        // 10dp converted to pixels pads both sides of the right button; the left button gets 15dp
        // only on its right side.
        int padding = DisplayUtils.dip2px(context, 10);
        headView.getLeftFirstButton().setPadding(0, 0, DisplayUtils.dip2px(context, 15), 0);
        headView.getRightFirstButton().setPadding(padding, 0, padding, 0);
        headView.setLeftFirstButtonClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }
}
