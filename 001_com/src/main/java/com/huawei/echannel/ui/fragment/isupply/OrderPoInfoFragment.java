/*
 * Shows one purchase order's header (contract number, status, project, customer group) and a list
 * of its stages, with pull-down refresh. getDataFromNet sends the contract number as a
 * "getpobasicinfo" request on PoOrderNetThread, and the handler parses the reply into
 * poBasicInfoResponseVo. On return code "100" it fills the views through initPoInfoView and swaps
 * the empty view for the info layout. Tapping a stage flagged as errored opens a popup that lists
 * its errors, titled from the stage code. Loading starts from onCreateView and again the first
 * time the fragment becomes visible with its views built.
 */
package com.huawei.echannel.ui.fragment.isupply;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.huawei.echannel.App;
import com.huawei.echannel.R;
import com.huawei.echannel.common.AppPreferences;
import com.huawei.echannel.model.order.OrderStageVo;
import com.huawei.echannel.model.response.OrderPoBasicInfoResponseVo;
import com.huawei.echannel.network.thread.PoOrderNetThread;
import com.huawei.echannel.ui.adapter.order.OrderPoInfoStatusAdapter;
import com.huawei.echannel.ui.adapter.order.PoInfoErrorAdapter;
import com.huawei.echannel.ui.widget.pulltorefresh.library.PullToRefreshBase;
import com.huawei.echannel.ui.widget.pulltorefresh.library.PullToRefreshScrollView;
import com.huawei.echannel.utils.AppUtils;
import com.huawei.echannel.utils.WaitDialog;
import com.huawei.it.hwa.android.mobstat.StatService;
import com.huawei.mjet.utility.DisplayUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * po订单信息页
 * 
 */
@SuppressLint("HandlerLeak")
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class OrderPoInfoFragment extends Fragment implements PullToRefreshBase.OnRefreshListener<ScrollView> {
	// LOG TAG
	private static final String TAG = "OrderPoInfoFragment";
	/* 处理进度提示 	*/
	private static WaitDialog waitDialog = new WaitDialog();
	//订单状态码
	private static String ACCEPTANCE = "1";
	/**
	 * The codes "1" to "6" are compared with OrderStageVo.getStagecode() in initStageName to
	 * choose the popup title; any other code leaves the title text as inflated.
	 */
	private static String PROCESSING = "2";
	private static String MANUFACTURE = "3";
	private static String SHIPMENT = "4";
	private static String ARRIVAL = "5";
	private static String CLOSED = "6";
	private Context mContext;
	private TextView contractTxv;
	private TextView poStatusTxv;
	private TextView projectNameTxv;
	private TextView customerGroupTxv;
	private ListView stageStatusLsv;
	/**
	 * Taken from the same reply list that feeds the adapter, so an adapter position indexes the
	 * matching stage in initErrorWindow.
	 */
	private List<OrderStageVo> stageInfoList;
	
	private OrderPoInfoStatusAdapter poInfoStatusAdapter;
	private PullToRefreshScrollView poInfoSlv;
	private LinearLayout emptyView;
	private LinearLayout poinfoLyt;
	/**
	 * A new popup is built on each qualifying tap; this keeps only the latest one.
	 */
	private PopupWindow errorWinodw;
	/** 合同号*/
	private String contractNo;
	/** 是否找到数据 */
	public boolean isFindData = true;
	/** 是否首次查询 */
	public boolean isFristFind = true;
	private Gson gson = new Gson();
	
	/**
	 * Starts as an empty reply and is replaced on each parsed response; initData reuses it when it
	 * already holds stages, for example when the view is rebuilt after an earlier successful load.
	 */
	private OrderPoBasicInfoResponseVo poBasicInfoResponseVo = new OrderPoBasicInfoResponseVo();
	
	//处理查询返回数据
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			
			// The indicator is stopped before parsing, so it ends even if parsing throws.
			poInfoSlv.onRefreshComplete();// 停止刷新
			
			String result;
			try {
				if (msg.arg1 == 0) {
					
					JSONObject jsonObject = (JSONObject)msg.obj;
					result = jsonObject.toString();
					poBasicInfoResponseVo = gson.fromJson(result, OrderPoBasicInfoResponseVo.class);
					// Only a success updates the views; other codes leave the current content and
					// the visibility of the empty view as they were.
					if ("100".equals(poBasicInfoResponseVo.getReturnCode())) {
						initPoInfoView(poBasicInfoResponseVo);
						emptyView.setVisibility(View.GONE);
						poinfoLyt.setVisibility(View.VISIBLE);
					}

				}else if (2 == msg.arg1) {//请求超时
	    			//提示用户
	    			AppUtils.toast(mContext, getResources().getString(R.string.login_txt_timeout));
	    			// A timeout blanks the saved password and exits the application through
	    			// App.exit.
	    			Activity activity = (Activity) mContext;
	    			App application = (App) activity.getApplication();
	    			AppPreferences.saveLoginPass("");
	    			application.exit(mContext);
		    	}
			}catch(Exception e){
				Log.e(TAG, e.toString());
			}
			waitDialog.dismiss(mContext);
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		contractNo = getArguments().getString("contractno");
	}
	
	@Override
	public void onResume() {
		//参数依次为上下文，事件id，此事件的标签，当前事件发生后所携带的数据
		//基础模块统计
		StatService.onEvent(mContext, "Carrier Business_info", "p_058", true);
		super.onResume();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.order_po_info, container, false);
		// 初始化控件
		initWidget(view);
		//加载展示信息
		initData();
		return view;
	}

	/**
	 * 设置点击监听
	 */
	private void setListener() {
		poInfoStatusAdapter.setOnErrorClickListener(new OrderPoInfoStatusAdapter.OnErrorClickListener() {

			@Override
			public void setPosition(int position, View view) {
				initErrorWindow(position,view);

			}
		});
	}

	/**
	 * 初始化弹窗
	 * @param position
	 */
	private void initErrorWindow(int position,View view) {
		OrderStageVo orderStageVo = stageInfoList.get(position);
		// Only stages whose error flag is "Y", in any letter case, open a popup; taps on other
		// rows do nothing.
		if(orderStageVo != null && "Y".equalsIgnoreCase(orderStageVo.getIserrored())){
			
			View poinfoWindowView = LayoutInflater.from(mContext).inflate(R.layout.order_errorinfo_popwindow, null);
			TextView errorTitle = (TextView) poinfoWindowView.findViewById(R.id.error_title_txv);
			ListView errorList = (ListView) poinfoWindowView.findViewById(R.id.errorList);
			PoInfoErrorAdapter errorAdapter = new PoInfoErrorAdapter(mContext, orderStageVo.getErrorinfolist());
			errorList.setAdapter(errorAdapter);
			initStageName(orderStageVo,errorTitle);
			errorWinodw = new PopupWindow(poinfoWindowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			// The background drawable is set together with outside-touchable, so touching outside
			// the popup closes it.
			errorWinodw.setBackgroundDrawable(new BitmapDrawable());
			errorWinodw.setFocusable(true);
			errorWinodw.setOutsideTouchable(true);
			// Anchored directly below the tapped row view, with no offset.
			errorWinodw.showAsDropDown(view, 0, 0);
		}
	}

	/**
	 * 初始化节点
	 * @param orderStageVo
	 * @param stageNameTxv
	 */
	private void initStageName(OrderStageVo orderStageVo ,TextView stageNameTxv) {
		if(ACCEPTANCE.equals(orderStageVo.getStagecode())){
			stageNameTxv.setText(R.string.order_po_info_acceptance);
		}else if(PROCESSING.equals(orderStageVo.getStagecode())){
			stageNameTxv.setText(R.string.order_po_info_processing);
		}else if(MANUFACTURE.equals(orderStageVo.getStagecode())){
			stageNameTxv.setText(R.string.order_po_info_manufacture);
		}else if(SHIPMENT.equals(orderStageVo.getStagecode())){
			stageNameTxv.setText(R.string.order_po_info_shipment);
		}else if(ARRIVAL.equals(orderStageVo.getStagecode())){
			stageNameTxv.setText(R.string.order_po_info_arrival);
		}else if(CLOSED.equals(orderStageVo.getStagecode())){
			stageNameTxv.setText(R.string.order_po_info_closed);
		}
	}
	
	
	/**
	 * 初始化数据
	 */
	private void initData() {
		// Existing stages are drawn at once from the last reply, and a fresh request is then sent
		// over the network.
		if(poBasicInfoResponseVo != null && poBasicInfoResponseVo.getResultlist() != null && !poBasicInfoResponseVo.getResultlist().isEmpty()){
			poinfoLyt.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			//展示加载数据
			initPoInfoView(poBasicInfoResponseVo);
		}else{
			//从网络端请求数据
			getDataFromNet();
		}
		//从网络端请求数据
		getDataFromNet();
	}

	/**
	 * 从网络端请求数据
	 */
	private void getDataFromNet() {
		
		// During a pull refresh the scroll view's indicator already shows progress, so the dialog
		// is dismissed instead of shown.
		if(poInfoSlv.isRefreshing()) {
			waitDialog.dismiss(mContext);
		}else{
			waitDialog.show(mContext, getResources().getString(R.string.loading_data));
		}
		
		Map<String, String> map = new HashMap<String, String>();
		// The request body is a JSON object with a single "contractno" key holding the argument
		// passed to the fragment.
		map.put("contractno", contractNo);
		PoOrderNetThread orderThread = new PoOrderNetThread(mContext,handler,gson.toJson(map),"getpobasicinfo");
		orderThread.start();
	}

	/**
	 * 展示加载数据
	 * @param basicInfoResponseVo
	 */
	private void initPoInfoView(OrderPoBasicInfoResponseVo basicInfoResponseVo) {
		
		stageInfoList = basicInfoResponseVo.getResultlist();
		//展示基本信息
		contractTxv.setText(basicInfoResponseVo.getContractno());
		poStatusTxv.setText(basicInfoResponseVo.getPostatus());
		projectNameTxv.setText(basicInfoResponseVo.getProjectname());
		customerGroupTxv.setText(basicInfoResponseVo.getCustomergroup());
		// Each reply gets a new adapter, so the error-click listener is attached again through
		// setListener after the adapter is bound.
		poInfoStatusAdapter = new OrderPoInfoStatusAdapter(mContext, basicInfoResponseVo.getResultlist());
		stageStatusLsv.setAdapter(poInfoStatusAdapter);
		setListener();
	}
	
	/**
	 * 功能描述：界面控件初始化
	 */
	private void initWidget(View view) {
		
		if (view != null) {
			contractTxv = (TextView)view.findViewById(R.id.contractno_val);
			poStatusTxv = (TextView)view.findViewById(R.id.po_status_val);
			projectNameTxv = (TextView)view.findViewById(R.id.delivery_project_val);
			customerGroupTxv = (TextView)view.findViewById(R.id.customer_group_val);
			stageStatusLsv = (ListView) view.findViewById(R.id.order_poinfo_lsv);
			
			poinfoLyt = (LinearLayout) view.findViewById(R.id.po_info_lyt);
			poInfoSlv = (PullToRefreshScrollView) view.findViewById(R.id.po_info_slv);
			// Only pulling from the top triggers onRefresh; there is no paging here.
			poInfoSlv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			poInfoSlv.setOnRefreshListener(this);
			emptyView = (LinearLayout) view.findViewById(R.id.empty);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
			// Pushes the empty view down by a top margin of 170, converted through
			// DisplayUtils.dip2px, with zero on the other sides.
			int topMargin = DisplayUtils.dip2px(mContext, 170.0F);
			params.setMargins(0, topMargin, 0, 0);
			emptyView.setLayoutParams(params);
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}
	
	@Override
	public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
		
		// Called by the pull gesture; isRefreshing is then true, so getDataFromNet skips the wait
		// dialog.
		getDataFromNet();
	}
	private boolean isLoaded = false;
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		
		// Loads once, the first time the fragment becomes visible with its views made (before
		// that, onCreateView loads). Later visibility changes do not reload.
		if(isVisibleToUser && !isLoaded && poInfoSlv != null) {
			initData();
			isLoaded = true;
		}
		
	}
}
