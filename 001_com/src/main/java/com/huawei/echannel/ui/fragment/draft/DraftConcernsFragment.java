/*
 * Lists the drafts the user follows, reusing the list behaviour of BaseDraftListFragment and
 * supplying only the detail intent, the adapter and the query calls. Tapping a row opens
 * DraftDetailActivity with that draft's number and id. Queries go through
 * draftService.queryConcerDraftList with draftNO and the current page.
 */
package com.huawei.echannel.ui.fragment.draft;

import android.content.Intent;
import android.widget.BaseAdapter;

import com.huawei.echannel.model.DraftInfo;
import com.huawei.echannel.ui.activity.order.DraftDetailActivity;
import com.huawei.echannel.ui.adapter.DraftListAdapter;
import com.huawei.echannel.ui.fragment.order.BaseDraftListFragment;

import java.util.List;
import java.util.Map;

public class DraftConcernsFragment extends BaseDraftListFragment {
	
	@Override
	protected Intent getIntent(Intent intent) {
		// The incoming intent is replaced. itemIndex picks the tapped row from getOrderList(), and
		// that row's number and id are added as extras before the base class finishes the intent.
		intent = new Intent(getActivity(), DraftDetailActivity.class);
        DraftInfo draft = getOrderList().get(itemIndex);
        intent.putExtra("draftNO", draft.getDraftNO());
        intent.putExtra("draftId", draft.getDraftID());
		return super.getIntent(intent);
	}
	
	@Override
	protected BaseAdapter getAdapter(List<DraftInfo> orderList) {
		return new DraftListAdapter(getActivity(), orderList);
	}
	
	@Override
	protected void getDatas() {
		// Loads only while isFindData is set, and then delegates to findInterestData.
		if(isFindData) {
			findData();
		}
	}
	
	@Override
	protected void findData() {
		findInterestData();
	}
	
	@Override
	protected void findData(boolean isAll) {
		// Both findData overloads send the same query, with the page number turned into a string,
		// so page 2 is sent as "2".
		draftService.queryConcerDraftList(draftNO, currentPage + "");
	}
	
	@Override
	protected void findData(Map<String, String> data) {
		setParams(draftNO);
		draftService.queryConcerDraftList(draftNO, currentPage + "");
	}
	
	@Override
	protected void setParams(String orderid) {
		super.setParams(orderid);
	}
}
