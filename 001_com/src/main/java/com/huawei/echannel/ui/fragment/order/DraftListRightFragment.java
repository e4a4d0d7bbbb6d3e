/*
 * Draft list page built on BaseDraftListFragment: it supplies a DraftListAdapter for the rows,
 * opens DraftDetailActivity for a tapped row, and loads data only while isFindData is set.
 */
package com.huawei.echannel.ui.fragment.order;

import android.content.Intent;
import android.widget.BaseAdapter;

import com.huawei.echannel.model.DraftInfo;
import com.huawei.echannel.ui.activity.order.DraftDetailActivity;
import com.huawei.echannel.ui.adapter.DraftListAdapter;

import java.util.List;

/**
 * 草单列表
 */
public class DraftListRightFragment extends BaseDraftListFragment {

	@Override
	protected Intent getIntent(Intent intent) {
		// Ignores the passed intent and builds a new one for the row at itemIndex; draftId is the
		// extra that DraftStatuFragment later reads to open the check screen.
		Intent aIntent = new Intent(getActivity(), DraftDetailActivity.class);
		String draftNO = getOrderList().get(itemIndex).getDraftNO();
		String draftId = getOrderList().get(itemIndex).getDraftID();
		aIntent.putExtra("draftNO", draftNO);
		aIntent.putExtra("draftId", draftId);
		return super.getIntent(aIntent);
	}

	@Override
	protected BaseAdapter getAdapter(List<DraftInfo> orderList) {
		return new DraftListAdapter(getActivity(), orderList);
	}

	@Override
	protected void getDatas() {
		// Skips fetching entirely while isFindData is false.
		if (isFindData)
			findData();
	}

	@Override
	protected void setParams(String currentPage) {
		super.setParams(currentPage);
	}

}
