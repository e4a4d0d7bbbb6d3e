/*
 * Lays out a horizontal row of equal-width TextView tabs built from a title list, with mCheckedPos
 * tracking the one selected tab. setTitleStrs must run before check or setTabTags, because both
 * act only on existing children. A rebuild clears the selection, so the next check of any position
 * restyles the tabs and notifies again.
 */
package com.huawei.echannel.utils.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.echannel.utils.R;

import java.util.Arrays;
import java.util.List;

/**
 * 页签栏：一排等宽的页签，点击或 check 选中其中一个并通知 OnTabChangeListener。
 */
public class PagerTabGroup extends LinearLayout {

    public interface OnTabChangeListener {
        void onTabChange(int selectedPos, View selectedView);
    }

    private OnTabChangeListener mListener;

    /**
     * -1 means no tab is selected, so the first check(0) gets past the equality guard.
     */
    private int mCheckedPos = -1;

    public PagerTabGroup(Context context) {
        this(context, null);
    }

    public PagerTabGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTitleStrs(String[] titles) {
        // The explicit type argument makes Arrays.asList produce a List<CharSequence>, so the list
        // overload can be reused.
        setTitleStrs(Arrays.<CharSequence>asList(titles));
    }

    /**
     * Rebuilds the tabs, one per title, none selected.
     */
    public void setTitleStrs(List<CharSequence> titles) {
        removeAllViews();
        // Reset so a selection from the old tabs cannot block check on the new ones.
        mCheckedPos = -1;
        for (int i = 0; i < titles.size(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles.get(i));
            tab.setGravity(Gravity.CENTER);
            // Gives 10dp of vertical padding, converted to pixels.
            int padding = (int) (10 * getResources().getDisplayMetrics().density);
            tab.setPadding(0, padding, 0, padding);
            tab.setBackgroundResource(R.drawable.ulib_pager_tab_itembg1);
            tab.setTextColor(getResources().getColor(R.color.ulib_pager_tab_itemtxt_s2));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    check(position);
                }
            });
            // Width 0 with weight 1 shares the row equally; for example, three tabs each take a
            // third.
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    /** 每个页签的 tag，与标题一一对应 */
    public void setTabTags(List<Object> tags) {
        // Stops at the shorter of tabs and tags. Extra tags are ignored, and tabs beyond the tag
        // list keep their previous tag.
        for (int i = 0; i < getChildCount() && i < tags.size(); i++) {
            getChildAt(i).setTag(tags.get(i));
        }
    }

    public void setOnTabChangeListener(OnTabChangeListener listener) {
        mListener = listener;
    }

    /**
     * Selects the tab at position; the listener hears of it only when the selection changes.
     */
    public void check(int position) {
        // Out-of-range positions and the current selection are ignored, so tapping the selected
        // tab again neither restyles nor notifies.
        if (position < 0 || position >= getChildCount() || position == mCheckedPos) {
            return;
        }
        mCheckedPos = position;
        // Every tab is restyled: the selected one gets selected state and colour s1, and the rest
        // get s2.
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setSelected(i == position);
            tab.setTextColor(getResources().getColor(i == position ? R.color.ulib_pager_tab_itemtxt_s1
                    : R.color.ulib_pager_tab_itemtxt_s2));
        }
        // The listener is called after restyling, so it sees the new selected state.
        if (mListener != null) {
            mListener.onTabChange(position, getChildAt(position));
        }
    }
}
