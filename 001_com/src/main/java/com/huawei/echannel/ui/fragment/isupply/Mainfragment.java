/*
 * Builds the home menu of four icon tiles and routes taps on them. onCreateView inflates the
 * layout, then initView finds each tile and fills in its icon and title, then initEvent registers
 * this fragment as the click listener. The PO tile and the favorites tile open activities, and the
 * other two tiles only show a toast.
 */
package com.huawei.echannel.ui.fragment.isupply;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.huawei.echannel.R;
import com.huawei.echannel.ui.activity.isupply.OrderMyFaviListActivity;
import com.huawei.echannel.ui.fragment.BasicFragment;
import com.huawei.echannel.ui.widget.FragmnetFirstItem;

@SuppressLint("NewApi")
public class Mainfragment extends BasicFragment implements View.OnClickListener {
	private FragmnetFirstItem mPo;
	private FragmnetFirstItem mProject;
	private FragmnetFirstItem mMessage;
	private FragmnetFirstItem mFarvert;
	/**
	 * imgs and fonts are parallel arrays in the order po, project, message, favorites, and
	 * initView reads both by the same index. Reordering one array without the other mismatches
	 * icons and titles.
	 */
	private int[] imgs = { R.drawable.po_visibility, R.drawable.project_visibility, R.drawable.my_message,
			R.drawable.my_favorites };
	private int[] fonts = { R.string.po_visibility_main, R.string.po_project_main, R.string.po_my_message_main,
			R.string.po_my_favorites_main };

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The layout is inflated with no parent, so it gets no layout params from container.
		View mainView = View.inflate(getActivity(), R.layout.fragment_main, null);
		initView(mainView);
		// initEvent must run after initView, because it sets listeners on the fields that initView
		// assigns; in the other order those fields are still null.
		initEvent();
		return mainView;
	}

	private void initEvent() {
		mPo.setOnClickListener(this);
		mProject.setOnClickListener(this);
		mMessage.setOnClickListener(this);
		mFarvert.setOnClickListener(this);
	}

	private void initView(View mainView) {
		mPo = (FragmnetFirstItem) mainView.findViewById(R.id.ll_po_visialbe);
		mPo.setImage(imgs[0]);
		mPo.setTitleText(fonts[0]);
		// Every title is set to 16 in scaled pixels, so it follows the user's font-size setting.
		mPo.setTitleTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		mProject = (FragmnetFirstItem) mainView.findViewById(R.id.ll_project_visiable);
		mProject.setImage(imgs[1]);
		mProject.setTitleText(fonts[1]);
		mProject.setTitleTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		mMessage = (FragmnetFirstItem) mainView.findViewById(R.id.ll_my_message);
		mMessage.setImage(imgs[2]);
		mMessage.setTitleText(fonts[2]);
		mMessage.setTitleTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		mFarvert = (FragmnetFirstItem) mainView.findViewById(R.id.ll_my_farvert);
		mFarvert.setImage(imgs[3]);
		mFarvert.setTitleText(fonts[3]);
		mFarvert.setTitleTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
	}

	@Override
	public void onClick(View v) {
		// Dispatches on the tapped view's id. The project and message tiles both just show the
		// tellCustomer toast.
		switch (v.getId()) {
		case R.id.ll_po_visialbe:
			Intent intent = new Intent(getActivity(), OrderPoSearchActivity.class);
			startActivity(intent);
			break;
		case R.id.ll_project_visiable:
			Toast.makeText(getActivity(), getString(R.string.tellCustomer), Toast.LENGTH_SHORT).show();
			break;
		case R.id.ll_my_message:
			Toast.makeText(getActivity(), getString(R.string.tellCustomer), Toast.LENGTH_SHORT).show();
			break;
		case R.id.ll_my_farvert:
			startActivity(new Intent(getActivity(), OrderMyFaviListActivity.class));
			break;
		default:
			break;
		}
	}
}
