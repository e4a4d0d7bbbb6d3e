/*
 * Builds the search-mode tab bar from a layout and passes its events on to a single listener. A
 * radio selection becomes tab number 1, 2 or 3, and a tap on the filter view calls toFilActivity.
 * The listener can be set after construction; events that arrive before it is set are dropped.
 * setRdCheckButton selects a tab from code and makes sure the listener hears about it even when
 * that tab is already selected.
 */
package com.huawei.echannel.logisticsvisibity.holder;

import android.app.Activity;
import android.view.View;
import android.widget.RadioGroup;

import com.huawei.echannel.logisticsvisibity.R;

/**
 * 搜索方式的选项卡：1 PO号，2 项目名称，3 送货地址；右侧“筛选”进入筛选页
 */
public class RidoGroupHolder
{
    private final View mRootView;
    
    private final RadioGroup mGroup;
    
    private OnTabchangeListner mListener;
    
    public interface OnTabchangeListner
    {
        void tabChange(int status);
        
        void toFilActivity();
    }
    
    public RidoGroupHolder(Activity activity)
    {
        mRootView = View.inflate(activity, R.layout.holder_search_tab, null);
        mGroup = (RadioGroup)mRootView.findViewById(R.id.rg_search_tab);
        mGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId)
            {
                // NO_ID is what the group reports when it is cleared; it is skipped so that no tab
                // number is invented.
                if (mListener != null && checkedId != View.NO_ID)
                {
                    mListener.tabChange(tabOf(checkedId));
                }
            }
        });
        mRootView.findViewById(R.id.tv_filter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                if (mListener != null)
                {
                    mListener.toFilActivity();
                }
            }
        });
    }
    
    private static int tabOf(int checkedId)
    {
        if (checkedId == R.id.rb_po)
        {
            return 1;
        }
        // Any id other than PO or project maps to 3, so an added radio button would also be
        // reported as tab 3.
        return checkedId == R.id.rb_project ? 2 : 3;
    }
    
    public View getRootView()
    {
        return mRootView;
    }
    
    public void setOnTabchangeListner(OnTabchangeListner listener)
    {
        mListener = listener;
    }
    
    /** 选中第 tab 项（1..3），并通知监听者 */
    public void setRdCheckButton(int tab)
    {
        // Any value other than 1 or 2, such as 0 or 5, selects the address button.
        int id = tab == 1 ? R.id.rb_po : (tab == 2 ? R.id.rb_project : R.id.rb_address);
        // RadioGroup.check does nothing when the id is already checked, so the listener is called
        // directly here; otherwise check fires onCheckedChanged, which notifies it once.
        if (mGroup.getCheckedRadioButtonId() == id && mListener != null)
        {
            mListener.tabChange(tab);
        }
        mGroup.check(id);
    }
}
