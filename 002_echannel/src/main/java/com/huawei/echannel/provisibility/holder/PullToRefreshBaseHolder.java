/*
 * Wraps a pull-to-refresh list widget in the holder model, where the holder's data is a whole list
 * of items. The constructor gets the widget from the subclass before initView runs. initView
 * attaches an inflated no-data view. Each refreshView then toggles that view and either creates
 * the adapter on first use or pushes the new list into the existing one. Row holders come from the
 * subclass's getHolder through an anonymous adapter. Tapping the no-data text puts the widget into
 * its refreshing state.
 */
package com.huawei.echannel.provisibility.holder;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.huawei.echannel.provisibility.R;
import com.huawei.echannel.provisibility.adapter.BaseOrderAdapter;
import com.huawei.echannel.provisibility.adapter.PullViewAdapter;
import com.huawei.echannel.provisibility.ui.wight.library.PullToRefreshAdapterViewBase;

import java.util.List;

public abstract class PullToRefreshBaseHolder<T, LISTVIEW extends PullToRefreshAdapterViewBase<?>> extends
        BaseHolder<List<T>>
{

    /**
     * Null until the first refreshView. After cleanAdapter sets it back to null, the next
     * refreshView builds a new adapter and sets it on the widget again.
     */
    protected BaseOrderAdapter<T> mProAdapter;
    private LISTVIEW mProPullView;
    /**
     * Defaults to true, so a null or empty list shows the no-data view unless setShowNoData(false)
     * is called first.
     */
    private boolean isProShowEmpty = true;
    private View view;
    private TextView tv_warn;
    private FrameLayout content;
    
    
    @Override
    protected View initView()
    {
        // The empty view starts hidden; refreshView decides later whether it becomes visible.
        mProPullView.setEmptyView(getEmptyView());
        ((AbsListView) mProPullView.getRefreshableView()).getEmptyView().setVisibility(View.GONE);
        return mProPullView;
    }

    /**
     * getPullBaseView is an overridable call made during construction, before subclass field
     * initializers run. A subclass field that has an initializer would overwrite what
     * getPullBaseView set; a field without one keeps it.
     */
    public PullToRefreshBaseHolder(Context context)
    {
        super(context);
        getPullViewIntance();
    }

    protected View getEmptyView()
    {
        View view = View.inflate(mProContext, R.layout.order_nodata_found, null);
        TextView tv_warn = (TextView) view.findViewById(R.id.warn_info);
        tv_warn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Tapping the warning text on the empty view sets the widget to its refreshing
                // state.
                mProPullView.setRefreshing(true);
            }
        });
        return view;
    }

    /**
     * Creates the widget only once; later calls keep the first instance.
     */
    protected void getPullViewIntance()
    {
        if (this.mProPullView == null)
        {
            this.mProPullView = getPullBaseView();
        }
    }

    protected abstract BaseHolder<T> getHolder(int pos);

    protected abstract LISTVIEW getPullBaseView();
    
    public void cleanAdapter()
    {
        mProAdapter = null;
    }
    
    public BaseOrderAdapter<T> getAdapter()
    {
        return mProAdapter;
    }

    public boolean isShowNoData()
    {
        return isProShowEmpty;
    }

    public void setShowNoData(boolean isShow)
    {
        isProShowEmpty = isShow;
    }

    /**
     * Does nothing until refreshView has created the adapter.
     */
    public void notifyDataSetChanged()
    {
        if (mProAdapter != null)
        {
            mProAdapter.notifyDataSetChanged();
        }
    }

    public void notifyDataSetInvalidated()
    {
        if (mProAdapter != null)
        {
            mProAdapter.notifyDataSetInvalidated();
        }
    }

    @Override
    protected void refreshView()
    {
        // A null or empty list shows the no-data view only when isShowNoData is true; otherwise
        // the view stays hidden.
        if (getData() != null && !getData().isEmpty())
        {
            ((AbsListView) mProPullView.getRefreshableView()).getEmptyView().setVisibility(View.GONE);
        } else
        {
            ((AbsListView) mProPullView.getRefreshableView()).getEmptyView().setVisibility(
                    isShowNoData() ? View.VISIBLE : View.GONE);
        }


        // The first refresh creates the adapter and binds it to the widget. Later refreshes reuse
        // it with the new list.
        if (this.mProAdapter == null)
        {
            this.mProAdapter = new PullViewAdapter<T>(mProContext, getData())
            {
                @Override
                protected BaseHolder<T> getHolder(int position)
                {
                    // Delegates to the outer holder so that subclasses choose the row holder for
                    // each position.
                    return PullToRefreshBaseHolder.this.getHolder(position);
                }
            };
            this.mProPullView.setAdapter(this.mProAdapter);
        } else
        {
            this.mProAdapter.setData(getData());
            this.mProAdapter.notifyDataSetChanged();
        }
    }

    public LISTVIEW getPullTorefreshListView()
    {
        return this.mProPullView;
    }

    
}
