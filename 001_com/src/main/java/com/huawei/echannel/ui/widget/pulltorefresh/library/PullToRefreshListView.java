/*
 * Pull-to-refresh container whose refreshable view is a ListView with a blank, unselectable header
 * row in front of the data.
 */
package com.huawei.echannel.ui.widget.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context);
        // Gives the inner list the framework's list id.
        listView.setId(android.R.id.list);
        // 第 0 行留给下拉提示，数据从第 1 行开始
        listView.addHeaderView(new View(context), null, false);
        return listView;
    }
}
