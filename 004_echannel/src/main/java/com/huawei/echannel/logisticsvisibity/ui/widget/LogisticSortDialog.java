/*
 * Builds a plain vertical list of four tappable labels; a tap closes the dialog and passes that
 * label's day count to the activity's searchByTime.
 */
package com.huawei.echannel.logisticsvisibity.ui.widget;

import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.echannel.logisticsvisibity.R;
import com.huawei.echannel.logisticsvisibity.ui.activity.ScanMainActivity;

/**
 * 收货单的时间筛选：全部、未来三天、七天、三十天
 */
public class LogisticSortDialog extends Dialog
{
    /**
     * Paired by index with LABELS, so both arrays must keep the same length and order; -1 goes
     * with sort_all.
     */
    private static final long[] DAYS = {-1, 3, 7, 30};
    
    private static final int[] LABELS = {R.string.sort_all, R.string.sort_three_days, R.string.sort_seven_days,
        R.string.sort_thirty_days};
    
    public LogisticSortDialog(final ScanMainActivity activity)
    {
        super(activity, R.style.wait_dialog);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        for (int i = 0; i < DAYS.length; i++)
        {
            // Copied into a final local per item so each click listener keeps its own value.
            final long days = DAYS[i];
            TextView item = new TextView(activity);
            item.setText(LABELS[i]);
            item.setTextColor(0xFF333333);
            item.setPadding(40, 30, 40, 30);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    // Closes before searching, so the dialog is gone while the activity runs the
                    // search.
                    dismiss();
                    activity.searchByTime(days);
                }
            });
            root.addView(item);
        }
        setContentView(root);
        setCanceledOnTouchOutside(true);
    }
}
