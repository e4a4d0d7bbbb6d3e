/*
 * Builds the home screen from fragment_main: four FragmnetFirstItem tiles, each given an image, a
 * title and a 16 sp title size, with every tap routed to one click handler. onCreateView inflates
 * the layout and then calls initView to look up and fill the tiles. After that, initEvent
 * registers the fragment as the listener of each tile. This order is needed because initEvent uses
 * the fields that initView sets. The handler tells the tiles apart by view id, and each branch
 * only writes a log line through LogUtils.test.
 */
package com.huawei.echannel.povisibility.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.echannel.povisibility.R;
import com.huawei.echannel.povisibility.ui.widget.FragmnetFirstItem;
import com.huawei.echannel.utils.log.LogUtils;

/**
 * 
 * HomeFragment 首页主页面
 */
public class HomeFragment extends Fragment implements View.OnClickListener
{
	// 首页Item图片
	private int[] imgs =
	{ R.drawable.po_visibility, R.drawable.project_visibility, R.drawable.my_message, R.drawable.my_favorites };

	// 首页Item标题
	private int[] fonts =
	{ R.string.po_visibility_main, R.string.po_project_main, R.string.po_my_message_main,
			R.string.po_my_favorites_main, };

	// PO，项目，消息，关注
	private FragmnetFirstItem mPo;
	private FragmnetFirstItem mProject;
	private FragmnetFirstItem mMessage;
	private FragmnetFirstItem mFarvert;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Inflated with no parent, so the layout's root gets no params from the container.
		View mainView = View.inflate(getActivity(), R.layout.fragment_main, null);

		// 初始化控件
		initView(mainView);

		// 初始化事件
		initEvent();

		return mainView;
	}

	private void initEvent()
	{
		mPo.setOnClickListener(this);
		mProject.setOnClickListener(this);
		mMessage.setOnClickListener(this);
		mFarvert.setOnClickListener(this);
	}

	private void initView(View mainView)
	{
		// 获取PO可视
		mPo = (FragmnetFirstItem) mainView.findViewById(R.id.ll_po_visialbe);
		// The same index picks a tile's image and title, so imgs and fonts must stay in the same
		// order. For example, index 1 gives the project tile project_visibility and
		// po_project_main.
		mPo.setImage(imgs[0]);
		mPo.setTitleText(fonts[0]);
		// The size is in scaled pixels, so it follows the user's font-size setting.
		mPo.setTitleTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

		// 获取项目可视
		mProject = (FragmnetFirstItem) mainView.findViewById(R.id.ll_project_visiable);
		mProject.setImage(imgs[1]);
		mProject.setTitleText(fonts[1]);
		mProject.setTitleTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

		// 获取我的消息
		mMessage = (FragmnetFirstItem) mainView.findViewById(R.id.ll_my_message);
		mMessage.setImage(imgs[2]);
		mMessage.setTitleText(fonts[2]);
		mMessage.setTitleTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

		// 我的关注
		mFarvert = (FragmnetFirstItem) mainView.findViewById(R.id.ll_my_farvert);
		mFarvert.setImage(imgs[3]);
		mFarvert.setTitleText(fonts[3]);
		mFarvert.setTitleTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
	}

	/**
	 * Dispatches on the tapped view's id. Ids other than the four tiles match no case and are
	 * ignored.
	 */
	@Override
	public void onClick(View v)
	{
		// 添加跳转日志
		switch (v.getId())
		{
		case R.id.ll_po_visialbe:
			LogUtils.test(getActivity(), "跳转的PO可视");
			break;
		case R.id.ll_project_visiable:
			LogUtils.test(getActivity(), "跳转的项目可视");
			break;
		case R.id.ll_my_message:
			LogUtils.test(getActivity(), "跳转的我的消息");
			break;
		case R.id.ll_my_farvert:
			LogUtils.test(getActivity(), "跳转的我的关注");
			break;
		}
	}
}
