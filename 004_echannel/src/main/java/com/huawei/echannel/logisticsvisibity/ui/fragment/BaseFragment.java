/*
 * Base for fragments that build their view once and keep it. onCreateView calls getRootView,
 * initListener and getData in that order the first time; later it returns the same view, detached
 * from its old parent.
 */
package com.huawei.echannel.logisticsvisibity.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 宿主页面里的子页面：建好界面后设置监听、取数据；界面内的点击通过 FragmentCommunicateListener 交给宿主
 */
public abstract class BaseFragment extends Fragment
{
    protected Activity mContext;
    
    protected FragmentCommunicateListener mListener;
    
    private View mRootView;
    
    public interface FragmentCommunicateListener
    {
        void OnInnerViewClick(BaseFragment fragment, Object data);
    }
    
    public BaseFragment(Activity context, FragmentCommunicateListener listener)
    {
        this.mContext = context;
        this.mListener = listener;
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // A fragment the system re-creates from saved state gets no context through a constructor.
        mContext = getActivity();
        // Reusing the view keeps its state and avoids refetching when the fragment returns from
        // the back stack; a view still attached elsewhere must be removed first, or adding it
        // again throws.
        if (mRootView == null)
        {
            mRootView = getRootView();
            initListener();
            getData();
        }
        else if (mRootView.getParent() instanceof ViewGroup)
        {
            ((ViewGroup)mRootView.getParent()).removeView(mRootView);
        }
        return mRootView;
    }
    
    protected abstract View getRootView();
    
    protected void initListener()
    {
    }
    
    protected void getData()
    {
    }
}
