/*
 * Shows a contract's BOQ product list in a pull-to-refresh list, fetched ten rows per page through
 * PoOrderNetThread, which reports back through the handler field. Pulling down resets to page 1
 * and replaces the list; pulling up asks for the next page and appends it, but only when the
 * current row count is a whole number of pages. The handler parses the JSON reply and routes a
 * success either to pullUpView or to updateView, using the isPullUp flag. The isPullUp flag stays
 * set until stopRefresh runs a second after the view update. The first load runs when the fragment
 * first becomes visible after its view exists.
 */
package com.huawei.echannel.ui.fragment.isupply;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.huawei.echannel.App;
import com.huawei.echannel.R;
import com.huawei.echannel.common.AppPreferences;
import com.huawei.echannel.model.order.OrderBoqProductVo;
import com.huawei.echannel.model.request.OrderBoqRequestVo;
import com.huawei.echannel.model.response.OrderPerformResponseVo;
import com.huawei.echannel.network.thread.PoOrderNetThread;
import com.huawei.echannel.ui.adapter.order.BoqListAdapter;
import com.huawei.echannel.ui.widget.pulltorefresh.library.PullToRefreshBase;
import com.huawei.echannel.ui.widget.pulltorefresh.library.PullToRefreshListView;
import com.huawei.echannel.utils.AppUtils;
import com.huawei.echannel.utils.WaitDialog;
import com.huawei.it.hwa.android.mobstat.StatService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class OrderPoBoqFragment extends Fragment {

	/**
	 * Static, so every instance of this fragment uses one dialog; loadBoq shows it and each
	 * handled message dismisses it.
	 */
	private static WaitDialog waitDialog = new WaitDialog();// 等待框

	private Context context;// 上下文

	private PullToRefreshListView boqListView = null;// boq产品列表

	private OrderPerformResponseVo boqResponse;
	/** 存储请求响应对象数据列表 */
	private List<OrderBoqProductVo> boqList = new ArrayList<OrderBoqProductVo>();

	/** 保存单一结果 */
	List<OrderBoqProductVo> oneList = new ArrayList<OrderBoqProductVo>();

	/** 请求页数 */
	private int currPageNo = 1;

	private String contractno;// 合同号

	private BoqListAdapter boqListAdapter = null;

	private boolean isFirst = true;
	
	private Gson gson = new Gson();

	/** 列表刷新模式，有追加和重置两种 */
	private static final int MODE_RESET = 0;
	private static final int MODE_APPEND = 1;
	/**
	 * Only used to word a failed reply: reset clears the rows and reports a query error, while
	 * append keeps the rows and reports that there is no more data.
	 */
	private int mode = MODE_RESET;

	/** 是否是上翻 */
	private boolean isPullUp = false;
	/** 是否是下翻 */
	private boolean isRefresh = false;

	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {// 接到请求响应

			// arg1 0 carries the JSON reply in obj and arg1 2 marks a timeout; any other value
			// only stops the refresh indicator and dismisses the dialog.
			boqListView.onRefreshComplete();// 停止刷新

			try {
				if (msg.arg1 == 0) {

					JSONObject jsonObject = (JSONObject) msg.obj;
					boqResponse = gson.fromJson(jsonObject.toString(), OrderPerformResponseVo.class);
					// Return code "100" is success; anything else is reported according to the
					// current mode.
					if (!"100".equals(boqResponse.getReturnCode())) {
						if (isReset()) {
							boqList.clear();
							boqListAdapter.setData(boqList);
							AppUtils.toast(context, R.string.query_request_error);
						} else {
							AppUtils.toast(context, R.string.no_more_data);
						}

					} else if (isPullUp) {
						pullUpView();
					} else {
						updateView(boqResponse);
					}

				} else if (2 == msg.arg1) {// 请求超时
					// 提示用户
					AppUtils.toast(context, getResources().getString(R.string.login_txt_timeout));
					// On timeout the saved password is blanked before the application exits, so
					// the next login has to re-enter it.
					Activity activity = (Activity) context;
					App application = (App) activity.getApplication();
					AppPreferences.saveLoginPass("");
					application.exit(context);
				}
			} catch (Exception e) {
				// Parse or cast failures are only logged; the dialog below is still dismissed.
				Log.e("OrderPoBoqFragment", e.toString());
			}
			waitDialog.dismiss(context);
		}

	};

	/**
	 * 初始化视图
	 * 
	 * @param view
	 */
	public void initView(View view) {

		boqListView = (PullToRefreshListView) view.findViewById(R.id.boq_main_exlv);
		boqListAdapter = new BoqListAdapter(context, boqList);
		boqListView.setAdapter(boqListAdapter);
		boqListView.setEmptyView(LayoutInflater.from(context).inflate(R.layout.order_nodata_found, null));
		// BOTH enables pull-down to reset and pull-up to page.
		boqListView.setMode(PullToRefreshBase.Mode.BOTH);
		bindListener();
	}

	/**
	 * 绑定监听
	 */
	private void bindListener() {

		boqListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {// 下翻
				mode = MODE_RESET;
				currPageNo = 1;
				loadBoq();

			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {// 上翻
				isPullUp = true;
				// With no rows a pull-up fetches page 1, but isPullUp is already set, so the
				// result is appended by pullUpView to the empty list.
				if (boqList == null || boqList.isEmpty()) {
					mode = MODE_RESET;
					currPageNo = 1;
				} else {
					// Ten matches the page size sent in loadBoq: 23 rows gives 23 % 10 = 3, a
					// short last page, so no request is made and the indicator stops after a
					// second; 30 rows moves to page 4.
					if ((boqList.size() % Integer.parseInt("10")) != 0) {
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								stopRefresh();
								Toast.makeText(context, R.string.not_more_data, 0).show();
							}
						}, 1 * 1000);
						return;
					} else {
						mode = MODE_APPEND;
						currPageNo++;
					}
				}
				loadBoq();
			}
		});

	}

	public void loadBoqData() {
		if (isFirst) {
			loadBoq();
		}
	}

	@Override
	public void onResume() {
		// 基础模块统计
		StatService.onEvent(context, "Carrier Business_Product", "p_060", true);
		super.onResume();
	}

	/**
	 * 获取boq列表数据
	 */
	private void loadBoq() {

		// A pull gesture already shows the list's own indicator, so the blocking dialog is hidden
		// instead of shown.
		if (boqListView.isRefreshing()) {
			waitDialog.dismiss(context);
		} else {
			waitDialog.show(context, getResources().getString(R.string.loading_data));
		}
		OrderBoqRequestVo orderBatchRequestVo = new OrderBoqRequestVo(contractno, "test1", "" + currPageNo, "10");

		Gson gson = new Gson();
		PoOrderNetThread batPoThread = new PoOrderNetThread(context, handler, gson.toJson(orderBatchRequestVo),"getpoproductsinfo");

		batPoThread.start();

	}

	/**
	 * 上翻加载视图
	 */
	private void pullUpView() {
		// Appends the new page; an empty page leaves the rows unchanged and only shows a toast.
		oneList = boqResponse.getResultList();
		// 判断是否存在数据
		if (oneList != null && oneList.size() > 0) {
			boqList.addAll(oneList);
			boqListAdapter.setData(boqList);
		} else {
			AppUtils.toast(context, R.string.not_more_data);
		}
		delayStopRefresh();

	}

	public boolean isReset() {
		return (mode == MODE_RESET);
	}

	private void updateView(OrderPerformResponseVo boqResponse) {

		// Replaces all rows; an empty result clears the list so the empty view appears.
		oneList = boqResponse.getResultList();
		// 判断是否存在数据
		if (oneList != null && oneList.size() > 0) {

			boqList.clear();
			boqList.addAll(oneList);
			boqListAdapter.setData(boqList);
		} else {
			boqList.clear();
			boqListAdapter.setData(boqList);
		}
		delayStopRefresh();
	}

	// 停止刷新
	private void stopRefresh() {
		if (boqListView.isRefreshing()) {
			boqListView.onRefreshComplete();
		}
		isRefresh = false;
		isPullUp = false;
	}

	// 延迟停止刷新
	private void delayStopRefresh() {
		// The one-second delay keeps isPullUp set while this reply is handled; stopRefresh clears
		// it afterwards.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				stopRefresh();
			}
		}, 1 * 1000);
	}
	
	private boolean isLoaded = false;
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		
		// isLoaded limits listener binding and the first load to the first time the fragment
		// becomes visible. A tab tapped before its page is built has no view yet; the page
		// selection loads it then.
		if(isVisibleToUser && !isLoaded && boqListView != null) {
			bindListener();
			loadBoqData();
			isLoaded = true;
		}
		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.context = getActivity();
		// The fragment must be created with an arguments bundle, or getArguments returns null
		// here.
		contractno = getArguments().getString("contractno");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.boq_info_main, container, false);
		initView(view);
		return view;
	}

}
