package com.huawei.echannel.utils.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.huawei.echannel.utils.widget.HeaderView;

/**
 * Fragment base that wraps content under a HeaderView. It loads data either when its view is
 * created or, when lazy, the first time it becomes visible.
 */
public abstract class BasicFragment extends Fragment implements Layyable,Loadable{

	private boolean isFirstLoad = true;

	protected Context context;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		return initBaseView();
	}

	private ViewGroup initBaseView() {
		context = getActivity();
		HeaderView mHeaderView = new HeaderView(getActivity());
		// A subclass head from initViewHead is shown instead of the HeaderView.
		View headView = initViewHead();

		// Subclasses receive the header before it is attached, so they can set it up while
		// building the content.
		View contentView = createContentViewWithHeader(mHeaderView);
		
		LinearLayout.LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		LinearLayout bodyView = new LinearLayout(getActivity());
		bodyView.setOrientation(LinearLayout.VERTICAL);
		bodyView.setLayoutParams(lp);
		if(null != contentView) {
			bodyView.addView(contentView);
		}

		LinearLayout llyBase = new LinearLayout(getActivity());
		llyBase.setOrientation(LinearLayout.VERTICAL);
		llyBase.setLayoutParams(lp);
		llyBase.addView(null != headView ? headView : mHeaderView);
		llyBase.addView(bodyView);

		return llyBase;
	}

	/**
	 * 子类自定义的头部，返回 null 时使用 HeaderView
	 * */
	protected View initViewHead() {
		return null;
	}

	protected View createContentViewWithHeader(HeaderView headView) {
		return null;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Runs on each view creation, so a non-lazy fragment reloads whenever its view is
		// recreated.
		if(!isLazyLoadData()) {
			loadData();
		} else {
			// a lazy page made visible before it was attached loads now
			lazyLoadWhenShown();
		}
	}
	
	/**  
	 * 是否需要懒加载
	 * 
	 * */
	@Override
	public boolean isLazyLoadData() {
		return false;
	}

	/**数据加载**/
	@Override
	public void loadData() {
		
	}
	
	/**  
	 * 如果需要懒加载数据则加载
	 * 
	 * */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		lazyLoadWhenShown();
	}

	/**
	 * isFirstLoad is never reset, so a lazy load happens at most once per instance: when the page is
	 * visible and its view exists. A hint that arrives before the view leaves the load to onViewCreated.
	 */
	private void lazyLoadWhenShown() {
		if (isLazyLoadData() && isFirstLoad && getUserVisibleHint() && getView() != null) {
			isFirstLoad = false;
			loadData();
		}
	}

    public void showLoadingDialog() {
        // Does nothing when detached (getActivity() is null) or when the host is not a
        // BasicActivity.
        FragmentActivity activity = getActivity();
        if (activity instanceof BasicActivity) {
            ((BasicActivity) activity).showLoadingDialog();
        }
    }

    public void dismissLoadingDialog() {
        FragmentActivity activity = getActivity();
        if (activity instanceof BasicActivity) {
            ((BasicActivity) activity).dismissLoadingDialog();
        }
    }
}
