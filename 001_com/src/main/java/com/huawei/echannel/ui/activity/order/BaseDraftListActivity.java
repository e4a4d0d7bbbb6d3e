/*
 * Base screen for a paged, pull-to-refresh list of drafts that belong to one draft number. A pull
 * down reloads page 1 and replaces the list. A pull up requests the next page and appends it.
 * Results come back through vhandler, and failures come back through the error handler built in
 * onCreate. Tapping a row opens its details for a result, and the result code then sets that row's
 * interest and rebuilds the adapter. Touches are blocked while isRefresh is true.
 */
package com.huawei.echannel.ui.activity.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.huawei.echannel.R;
import com.huawei.echannel.model.DraftInfo;
import com.huawei.echannel.model.DraftList;
import com.huawei.echannel.network.error.CommonHttpErrorHandler;
import com.huawei.echannel.network.service.impl.DraftService;
import com.huawei.echannel.ui.activity.BasicActivity;
import com.huawei.echannel.ui.widget.HeadView;
import com.huawei.echannel.ui.widget.MultifunctionListView;
import com.huawei.echannel.utils.AppUtils;
import com.huawei.mjet.request.error.MPHttpErrorHandler;
import com.huawei.mjet.widget.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseDraftListActivity extends BasicActivity {

	/**
	 * Result code 1 from the details screen means interest "Y"; 0 means "N". Request code 3 marks
	 * that launch.
	 */
	private final static int CN_RESULTCODE = 1;
	private final static int CN_REQUESTCODE = 3;

	private static final int MODE_RESET = 0;
	private static final int MODE_APPEND = 1;
	private MultifunctionListView pullToRefreshListView;
	private ListView listView;
	protected ListView searchHistoryLv;
	private List<DraftInfo> orderList;
	private Context context;
	private int itemIndex = 0;
	private int mode = MODE_RESET;
	/**
	 * The page number starts at 1 and is sent to the service as a string.
	 */
	private int currentPage = 1;
	private BaseAdapter adapter;
	protected DraftService draftService;
	protected String draftNO = "";
	/**
	 * Set after a pull starts a query. It is cleared by the list result in vhandler or by the
	 * error handler, and while it is set, dispatchTouchEvent swallows all touches.
	 */
	boolean isRefresh = false;
	/**
	 * The tapped row's top offset, used to restore the scroll position after the adapter is
	 * rebuilt.
	 */
	private int listTop;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_pulllistview);

		context = this;
		currentPage = 1;
		mode = MODE_RESET;
		// orderList is still null here, so the first adapter is built over null.
		adapter = getAdapter(orderList);
		initView();
		bindListener();

		MPHttpErrorHandler errorHandler = new CommonHttpErrorHandler(this, pullToRefreshListView) {
			protected void handleErrorMessage(Message msg) {
				super.handleErrorMessage(msg);
				if (isRefresh) {
					isRefresh = false;
					// A failed append undoes the page step, so the next pull asks for the same
					// page again. For example, page 2 fails, currentPage goes back to 1, and the
					// next pull up asks for 2 again.
					if (mode == MODE_APPEND && currentPage > 1) {
						currentPage--;
					}
				}
			}
		};
		// The service reports results to vhandler and errors to errorHandler, so both must exist
		// before it is built.
		draftService = new DraftService(this, errorHandler, vhandler);
		setParams(draftNO);
	}

	protected void initHeadView(HeadView headView) {
		super.initHeadView(headView);
		headView.setTitleText(R.string.text_order_query);
	}

	private void initView() {
		pullToRefreshListView = (MultifunctionListView) this.findViewById(R.id.lay_pulllistview);
		listView = pullToRefreshListView.getRefreshableView();
		searchHistoryLv = (ListView) this.findViewById(R.id.search_history);
	}

	private void bindListener() {
		pullToRefreshListView.setOnRefreshListener(new OnRefreshListener2() {
			@Override
			public void onPullDownToRefresh() {
				mode = MODE_RESET;
				currentPage = 1;
				findData(true);
				isRefresh = true;
			}

			@Override
			public void onPullUpToRefresh() {
				// With nothing loaded yet, a pull up acts like a reset to page 1.
				if (orderList == null || orderList.isEmpty()) {
					mode = MODE_RESET;
					currentPage = 1;
				} else {
					mode = MODE_APPEND;
					currentPage++;
				}
				findData(true);
				isRefresh = true;
			}
		});

		listView.setOnItemClickListener(itemClickListener);
	}

	private OnItemClickListener itemClickListener = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// 列表带有下拉刷新头，位置需减一
			itemIndex = position - 1;
			listTop  =view.getTop();
			Intent intent = new Intent(context, DraftDetailActivity.class);
			// The position is counted without the header, so it indexes getOrderList directly.
			DraftInfo draftNO = getOrderList().get(itemIndex);
			intent.putExtra("draftNO", draftNO.getDraftNO());
			intent.putExtra("draftId", draftNO.getDraftID());
			String draftId = getOrderList().get(itemIndex).getDraftID();
			intent.putExtra("draftId", draftId);
			// The result comes back in onActivityResult with CN_REQUESTCODE.
			startActivityForResult(intent, CN_REQUESTCODE);
		}
	};

	protected void findData() {
		draftService.queryDraftList(draftNO, "" + currentPage);
	}

	protected void findData(boolean isRefresh) {
		draftService.queryDraftList(draftNO, "" + currentPage);
	}

	/**
	 * Queries with currentPage as it stands. To start from page 1, call modeReset first.
	 */
	protected void findData(String draftNo) {
		setParams(draftNo);
		draftService.queryDraftList(draftNo, "" + currentPage);
	}

	protected void setParams(String draftNo) {
		this.draftNO = draftNo;
	}
	
	private Handler vhandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			// Only message 11001 is handled. Returning false lets the Handler's own handleMessage
			// run as well.
			if (11001 == msg.what) {
				pullToRefreshListView.onRefreshComplete();
				if (isRefresh) {
					isRefresh = false;
				}
				DraftList orderList = (DraftList)msg.obj;
				// A null or empty result shows the empty view. On a reset the list is cleared and
				// an error toast is shown; on an append only "no more data" is shown, and
				// currentPage is not rolled back. For example, if page 3 is empty, the next pull
				// up asks for page 4.
				if (orderList != null && orderList.getResult() != null && orderList.getResult().size() > 0) {
					refreshListData(orderList.getResult());
				} else {
					pullToRefreshListView.showEmptyView();
					if (isReset()) {
						resetData(new ArrayList<DraftInfo>());
						AppUtils.toast(context, R.string.query_request_error);
					} else {
						AppUtils.toast(context, R.string.no_more_data);
					}
				}
			}
			return false;
		}
	});

	@SuppressWarnings("rawtypes")
	protected abstract BaseAdapter getAdapter(List<DraftInfo> orderList);

	private void refreshListData(List<DraftInfo> orderList) {
		if (isReset()) {
			resetData(orderList);
		} else {
			appendData(orderList);
		}
	}

	@SuppressWarnings("unchecked")
	private void resetData(List<DraftInfo> orderList) {
		// Replaces the list and builds a new adapter over it, so the list starts again from page
		// 1.
		this.orderList = orderList;
		adapter = getAdapter(orderList);
		listView.setAdapter(adapter);
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	private void appendData(List<DraftInfo> orderList) {
		// If nothing was loaded before, a new list is created to take the appended page.
		if(this.orderList == null){
			this.orderList = new ArrayList<DraftInfo>();
		}
		this.orderList.addAll(orderList);
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	private void updateData(String interest, int itemIndex) {
		// The subclass first changes the row at itemIndex; the adapter is then rebuilt over the
		// changed list.
		refreshOrderStatus(interest, itemIndex);
		adapter = getAdapter(orderList);
		listView.setAdapter(adapter);
		// itemIndex + 1 skips the header row, and listTop puts the row back at the same offset it
		// had when tapped.
		listView.setSelectionFromTop(this.itemIndex + 1, listTop);
		adapter.notifyDataSetChanged();
	}
	
	protected void refreshOrderStatus(String interest, int itemIndex) {
		orderList.get(itemIndex).setInterest(interest);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == CN_REQUESTCODE) {
			if (resultCode == CN_RESULTCODE) {
				// Any result code other than 1 or 0 leaves the list unchanged.
				updateData("Y", itemIndex);
			} else if (resultCode == 0) {
				updateData("N", itemIndex);
			}
		}
	}

	public boolean isReset() {
		return mode == MODE_RESET;
	}

	public void modeReset() {
		mode = MODE_RESET;
		currentPage = 1;
	}

	public DraftService getService() {
		// Built on demand if onCreate has not built the service yet; this one has no rollback on
		// error.
		if (draftService == null) {
			draftService = new DraftService(this,new CommonHttpErrorHandler(context, pullToRefreshListView), vhandler);
		}
		return draftService;
	}

	public List<DraftInfo> getOrderList() {
		// Never returns null, so callers can index into the list or add to it directly.
		if (orderList == null) {
			orderList = new ArrayList<DraftInfo>();
		}
		return orderList;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (isRefresh) {
			return true;
		}
		return super.dispatchTouchEvent(ev);
	}
}
