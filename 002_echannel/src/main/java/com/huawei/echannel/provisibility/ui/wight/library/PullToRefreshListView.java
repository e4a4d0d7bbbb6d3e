/*
 * Builds the ListView with a hidden refreshing label as its only header row, and shows that label
 * whenever the base reports any state other than reset.
 */
package com.huawei.echannel.provisibility.ui.wight.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.echannel.provisibility.R;

/**
 * Pull-to-refresh ListView. Its first header row is the refreshing label, so rows start at list
 * position 1.
 */
public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

    /**
     * Assigned inside createRefreshableView, which the base constructor calls, so this field must
     * have no initializer or the label would be overwritten with null.
     */
    private TextView mHeaderLabel;

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context);
        listView.setId(android.R.id.list);
        mHeaderLabel = new TextView(context);
        mHeaderLabel.setGravity(Gravity.CENTER);
        mHeaderLabel.setText(R.string.pull_to_refresh_refreshing_label);
        mHeaderLabel.setVisibility(View.GONE);
        // The frame stays in the list as a header row, and the gone label gives it zero height.
        FrameLayout header = new FrameLayout(context);
        header.addView(mHeaderLabel, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
        // Not selectable and counted as a header, so it holds list position 0.
        listView.addHeaderView(header, null, false);
        return listView;
    }

    @Override
    protected void onStateChanged(State state) {
        // Called from the base on every state change, so the label is visible for REFRESHING and
        // MANUAL_REFRESHING and gone after onRefreshComplete.
        mHeaderLabel.setVisibility(state == State.RESET ? View.GONE : View.VISIBLE);
    }
}
