/*
 * Shows a paged, pull-to-refresh list of batches for the contract number passed in the fragment
 * arguments, filtered by a category picked from a popup. loadBatchData builds a JSON request from
 * contractno, currCategory, currPageNo and a page size of "10", and hands it to a PoOrderNetThread
 * that reports back through handler. Depending on isPullUp and mode, the handler either replaces
 * batchList or appends to it. The first load waits until the fragment is visible:
 * setUserVisibleHint and onCreateView share isLoaded and pendingLoad so data loads once, after the
 * views exist.
 */
package com.huawei.echannel.ui.fragment.isupply;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.huawei.echannel.App;
import com.huawei.echannel.R;
import com.huawei.echannel.common.AppPreferences;
import com.huawei.echannel.model.order.OrderBatchVo;
import com.huawei.echannel.model.request.OrderBatchRequestVo;
import com.huawei.echannel.model.response.OrderBatchResponseVo;
import com.huawei.echannel.network.thread.PoOrderNetThread;
import com.huawei.echannel.ui.activity.isupply.OrderBatchDetailActivity;
import com.huawei.echannel.ui.adapter.order.OrderBatchListAdapter;
import com.huawei.echannel.ui.widget.isupply.LeavePopListener;
import com.huawei.echannel.ui.widget.isupply.SelectBatchType;
import com.huawei.echannel.ui.widget.pulltorefresh.library.PullToRefreshBase;
import com.huawei.echannel.ui.widget.pulltorefresh.library.PullToRefreshListView;
import com.huawei.echannel.utils.AppUtils;
import com.huawei.echannel.utils.WaitDialog;
import com.huawei.it.hwa.android.mobstat.StatService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class OrderPoBatchFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {

	private Context context;
	private PullToRefreshListView batchListView;
	private OrderBatchListAdapter adapter;
	private TextView changeStatusTv;
	/**
	 * Static, so every instance of this fragment shares one WaitDialog.
	 */
	private static WaitDialog waitDialog = new WaitDialog();
	private List<OrderBatchVo> batchList = new ArrayList<OrderBatchVo>();
	/**
	 * oneList holds only the most recently returned page, while batchList accumulates the rows the
	 * adapter shows.
	 */
	private List<OrderBatchVo> oneList = new ArrayList<OrderBatchVo>();
	private ImageView imgPressDown;
	private PopupWindow popupWindow;
	private View anchorLine;

	/**
	 * A numeric string used both as the request category and, once parsed, as an index into
	 * batchStrs.
	 */
	private String currCategory = "0";// 默认全部状态
	private int currPageNo = 1;// 默认第一页
	private boolean isFirst = true;
	public boolean isFindData = true;
	public boolean isFristFind = true;

	private boolean isPullUp = false;
	private boolean isRefresh = false;
	private OrderBatchResponseVo batchResponse;
	private String[] batchStrs;
	private String contractno;

	private static final int MODE_RESET = 0;
	private static final int MODE_APPEND = 1;
	/**
	 * Tells the handler what to do on a failed response: MODE_RESET clears the list, while
	 * MODE_APPEND keeps it and reports that there is no more data.
	 */
	private int mode = MODE_RESET;

	private Gson gson = new Gson();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		Bundle argument = getArguments();
		// The arguments must be present, or getString is called on null.
		contractno = argument.getString("contractno");
		batchStrs = context.getResources().getStringArray(R.array.batch_categorystrs);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.order_po_batch, container, false);
		initView(view);
		// Handles the case where the fragment became visible before its views existed:
		// setUserVisibleHint set pendingLoad, and the load runs here once batchListView has been
		// assigned.
		if (pendingLoad && !isLoaded) {
			pendingLoad = false;
			loadBatchData();
			isLoaded = true;
		}
		return view;
	}

	@Override
	public void onResume() {
		StatService.onEvent(context, "Carrier Business_Batch", "p_059", true);
		super.onResume();
	}

	public void initView(View view) {
		batchListView = (PullToRefreshListView) view.findViewById(R.id.batchList);
		changeStatusTv = (TextView) view.findViewById(R.id.changeStatusTv);
		anchorLine = view.findViewById(R.id.anchorLine);
		imgPressDown = (ImageView) view.findViewById(R.id.img_press_down);
		imgPressDown.setOnClickListener(this);
		batchListView.setOnItemClickListener(this);
		adapter = new OrderBatchListAdapter(context, batchList, contractno);
		batchListView.setAdapter(adapter);
		batchListView.setEmptyView(LayoutInflater.from(context).inflate(R.layout.order_nodata_found, null));
		batchListView.setMode(PullToRefreshBase.Mode.BOTH);
		batchListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pull-down always restarts from page 1 and replaces the list.
				mode = MODE_RESET;
				isRefresh = true;
				currPageNo = 1;
				loadBatchData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				isPullUp = true;
				if (batchList == null || batchList.isEmpty()) {
					mode = MODE_RESET;
					currPageNo = 1;
				} else {
					// Matches the "10" sent with each request. With 30 rows, 30 % 10 == 0, so page
					// 4 is requested and appended. With 25 rows, 25 % 10 == 5, so no request is
					// sent; after one second the spinner stops and a toast appears.
					int count = Integer.parseInt("10");
					// a partial page means the last page was already loaded
					if (batchList.size() % count != 0) {
						Handler handler = new Handler();
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								stopRefresh();
								Toast.makeText(context, R.string.not_more_data, Toast.LENGTH_SHORT).show();
							}
						}, 1000);
						return;
					}
					mode = MODE_APPEND;
					currPageNo += 1;
				}
				loadBatchData();
			}

		});
		
		
	}

	public void loadBatchData() {
		// If the list's own spinner is already running, the modal dialog is dismissed instead of
		// shown, so two loading indicators never appear together.
		if (batchListView.isRefreshing()) {
			waitDialog.dismiss(context);
		} else {
			waitDialog.show(context, getResources().getString(R.string.loading_data));
		}

		OrderBatchRequestVo orderBatchRequestVo = new OrderBatchRequestVo(contractno, currCategory,
				Integer.toString(currPageNo), "10");
		// The result arrives later through handler; this method returns as soon as the thread has
		// started.
		PoOrderNetThread orderThread = new PoOrderNetThread(context, handler,
				gson.toJson(orderBatchRequestVo), "getpobatchplan");
		orderThread.start();
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Both indicators are cleared before the result is examined, so they stop even if
			// parsing throws.
			waitDialog.dismiss(context);
			batchListView.onRefreshComplete();
			try {
				// arg1 0 carries a JSONObject in msg.obj, arg1 2 is handled as a login timeout,
				// and any other value is ignored.
				if (msg.arg1 == 0) {
					JSONObject jsonObject = (JSONObject) msg.obj;
					batchResponse = gson.fromJson(jsonObject.toString(),OrderBatchResponseVo.class);
					// Only return code "100" takes the success path. isPullUp is set by a pull-up
					// gesture and cleared one second after a result; it decides between appending
					// and replacing.
					if ("100".equals(batchResponse.getReturnCode())) {
						if (isPullUp) {
							pullUpView();
						} else {
							updateView(batchResponse);
						}
					} else {
						// A failed append returns early, keeping the loaded rows. A failed reset
						// clears the list, and updateView then refreshes the header count from the
						// response.
						if (mode == MODE_RESET) {
							batchList.clear();
							adapter.setData(batchList);
							AppUtils.toast(context, R.string.query_request_error);
						} else if (mode == MODE_APPEND) {
							AppUtils.toast(context, R.string.no_more_data);
							return;
						}
						updateView(batchResponse);

					}

				} else if (2 == msg.arg1) {
					AppUtils.toast(context, getResources().getString(R.string.login_txt_timeout));
					// context is the host Activity saved in onCreate, cast here to reach the App
					// instance used for exit.
					Activity activity = (Activity) context;
					App myApp = (App) activity.getApplication();
					AppPreferences.saveLoginPass("");// 清空密码，重新登录状态
					myApp.exit(context);
				}
			} catch (Exception e) {
				// Parsing or view errors are only logged, and the list keeps its previous
				// contents.
				Log.e("OrderPoBatchFragment", e.toString());
			}
		}
	};

	/**
	 * 
	 * 方法作用：上拉加载数据
	 */
	private void pullUpView() {
		// The header shows the category label followed by the server's total, so batchcount 42
		// shows the label and then "(42)".
		changeStatusTv.setText(new StringBuilder(batchStrs[Integer.parseInt(currCategory)]).append("(").append(
				batchResponse.getBatchcount()).append(")").toString());
		oneList = batchResponse.getResultlist();
		if (oneList == null || oneList.size() <= 0) {
			Toast.makeText(context, R.string.not_more_data, Toast.LENGTH_SHORT).show();
		} else {
			batchList.addAll(oneList);
			adapter.setData(batchList);
		}
		delayStopRefresh();
	}

	/**
	 * 方法说明: 选中一条状态重新加载数据
	 * 
	 * 
	 */
	private void requestCategoty() {
		mode = MODE_RESET;
		// Clearing first makes the header read "(0)" until the new response arrives.
		batchList.clear();
		adapter.setData(batchList);
		changeStatusTv.setText(new StringBuilder(batchStrs[Integer.parseInt(currCategory)]).append("(").append(
				batchList.size()).append(")").toString());
		currPageNo = 1;
		loadBatchData();
	}

	/**
	 * 更新View
	 * 
	 * @param batchResponse
	 *            服务器相应的对象
	 */
	private void updateView(OrderBatchResponseVo batchResponse) {
		// Both branches leave batchList equal to the returned page, and a null or empty result
		// leaves the list empty so the empty view shows.
		changeStatusTv.setText(new StringBuilder(batchStrs[Integer.valueOf(currCategory)]).append("(").append(
				batchResponse.getBatchcount()).append(")").toString());
		oneList = batchResponse.getResultlist();
		if (oneList == null || oneList.isEmpty()) {
			batchList.clear();
			adapter.setData(batchList);
		} else {
			batchList.clear();
			batchList.addAll(oneList);
			adapter.setData(batchList);
		}
		// The refresh flags are reset one second later, not right away.
		delayStopRefresh();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_press_down:// 切换订单状态
			showStatusWindow();
			break;
		default:
			break;
		}
	}

	/**
	 * 方法说明: 显示弹出窗口
	 * 
	 */
	private void showStatusWindow() {
		// 一览页面点击按钮popwindow
		popupWindow = new SelectBatchType(context, currCategory, new LeavePopListener() {

			@Override
			public void getPosition(int position) {
				// The popup's row index becomes the category, so row 2 selects batchStrs[2] and
				// sends "2" in the next request.
				currCategory = Integer.toString(position);
				requestCategoty();
			}
		});
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				imgPressDown.setImageResource(R.drawable.order_arrow_down);
			}
		});
		// A new SelectBatchType is built on every click. The arrow points up while the popup is
		// shown and is set back down by the dismiss listener.
		if (!popupWindow.isShowing()) {
			popupWindow.showAsDropDown(anchorLine);
			imgPressDown.setImageResource(R.drawable.order_arrow_up);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Log.i("position", "position" + position);
		// The position is reduced by one for the header row that the pull-to-refresh list adds, so
		// position 1 maps to the first batch.
		OrderBatchVo currBatch = adapter.getItem(position - 1);
		Intent intent = new Intent(context, OrderBatchDetailActivity.class);
		intent.putExtra("contractno", contractno);
		intent.putExtra("batchno", currBatch.getBatchno());
		intent.putExtra("userAccount", currBatch.getCurrentowneraccount());
		intent.putExtra("ishortage", currBatch.getIsshortage());
		startActivity(intent);
	}

	private void stopRefresh() {
		// Resets both flags, so the next result is treated as a replace unless another pull-up
		// happens first.
		if (batchListView.isRefreshing()) {
			batchListView.onRefreshComplete();
		}
		isRefresh = false;
		isPullUp = false;
	}

	private void delayStopRefresh() {
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				stopRefresh();
			}
		}, 1000);
	}

	/**
	 * isLoaded limits the first load to once per instance, and pendingLoad records a load
	 * requested before the views existed.
	 */
	private boolean isLoaded = false;
	private boolean pendingLoad = false;

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			if (!isLoaded) {
				// batchListView is null until onCreateView runs, so the load is deferred there
				// instead of running now.
				if (batchListView == null) {
					pendingLoad = true;
				} else {
					loadBatchData();
					isLoaded = true;
				}
			}
		}
	}
}
