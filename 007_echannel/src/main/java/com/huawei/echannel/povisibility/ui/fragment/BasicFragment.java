/*
 * Gives subclasses a shared screen shell: a header bar wrapped in a HeadView above a FrameLayout
 * body that they fill through the setContentView overloads. onCreateView stores the inflater,
 * activity, context and resources in protected fields, inflates the shell, wraps the header and
 * then calls initHeadView, which subclasses can override to change the default header. The
 * setContentView overloads use the stored inflater and bodyView, so they work only after
 * onCreateView has run. Each overload empties the body first, so the body holds one content view
 * at a time. The remaining helpers hide, show or restyle the header, and wire back taps to finish
 * the hosting activity.
 */
package com.huawei.echannel.povisibility.ui.fragment;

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

import com.huawei.echannel.povisibility.R;
import com.huawei.echannel.utils.DisplayUtils;
import com.huawei.echannel.povisibility.ui.widget.HeadView;

public class BasicFragment extends Fragment {

    /**
     * Uses the runtime class, so a subclass gets its own simple name here rather than
     * BasicFragment.
     */
    protected String tag = this.getClass().getSimpleName();

    protected Resources resources;

    protected HeadView headView;

    protected FrameLayout bodyView;

    protected Activity activity;

    protected Context context;

    protected LayoutInflater inflater;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        activity = getActivity();
        // Holds the same object as activity, kept as a Context for calls that only need one.
        context = getActivity();
        resources = getResources();
        // Inflated with a null parent, so the root of layout_base gets no layout params from a
        // container; this view becomes the fragment's root.
        View view = inflater.inflate(R.layout.layout_base, null);
        headView = new HeadView(view.findViewById(R.id.head_view));
        bodyView = (FrameLayout) view.findViewById(R.id.body_view);
        // Runs after headView and bodyView are assigned, so an override can use both.
        initHeadView(headView);
        return view;
    }

    protected void setContentView(int layoutResID) {
        View view = this.inflater.inflate(layoutResID, null);
        // Makes the inflated content fill the body in both directions.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        // Clears any earlier content so that a later call replaces the body instead of stacking
        // views.
        bodyView.removeAllViews();
        bodyView.addView(view, params);
    }

    protected void setContentView(View view, ViewGroup.LayoutParams params) {
        bodyView.removeAllViews();
        bodyView.addView(view, params);
    }

    protected void setContentView(View view) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        bodyView.removeAllViews();
        bodyView.addView(view, params);
    }

    protected void initHeadView(HeadView headView) {
        headView.setTitleText(R.string.app_name);
        headView.setLeftContainerVisibility(View.VISIBLE);
        headView.setLeftFirstButtonVisibility(View.VISIBLE);
        headView.setLeftFirstButtonImageResource(R.drawable.head_left);

        // A tap anywhere in the left container closes the hosting activity.
        headView.setLeftContainerClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });

        // Leaving both left buttons and their content views unclickable means they do not handle
        // taps themselves, so the container listener above is the one that reacts.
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

    /**
     * Switches the header to its search look, restyles the left and right first buttons, and makes
     * the left button close the activity.
     */
    public void showSearchView() {
        headView.showSearchView();
        headView.setLeftFirstButtonImageResource(R.drawable.head_left);
        headView.setRightFirstButtonImageResource(R.drawable.order_select);
        headView.getLeftFirstButton().setBackgroundResource(R.drawable.main_bg);
        // Converts 10 dp to pixels for the screen's density. The same padding goes on both sides
        // of the right button, while the left button gets 15 dp on its right only.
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
