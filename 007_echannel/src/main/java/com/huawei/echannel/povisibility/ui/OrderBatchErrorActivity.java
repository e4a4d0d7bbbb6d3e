/*
 * Shows the exception messages of one shipment batch as an expandable list with its groups
 * expanded. onCreate builds the list and loading dialog, then initData reads the contract and
 * batch numbers from the Intent and requests the messages. Pull-down from the top calls initData
 * again. The reply's first BO entry is parsed into errorResponseVo, whose result list replaces the
 * list shown.
 */
package com.huawei.echannel.povisibility.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;

import com.google.gson.Gson;
import com.huawei.echannel.povisibility.R;
import com.huawei.echannel.povisibility.net.RequestService;
import com.huawei.echannel.povisibility.ui.adpater.BatchErrorInfoAdapter;
import com.huawei.echannel.povisibility.ui.model.OrderBatchErrorVo;
import com.huawei.echannel.povisibility.ui.model.response.OrderBatchErrorResponseVo;
import com.huawei.echannel.povisibility.ui.widget.refresh.lib.IRefreshListener;
import com.huawei.echannel.povisibility.ui.widget.refresh.lib.PullToRefreshBase;
import com.huawei.echannel.povisibility.ui.widget.refresh.lib.PullToRefreshExpandableListView;
import com.huawei.echannel.utils.ConfigUtils;
import com.huawei.echannel.utils.JsonUtils;
import com.huawei.echannel.utils.log.LogUtils;
import com.huawei.echannel.utils.login.NetworkCallBack;
import com.huawei.echannel.utils.login.NetworkStringRequest;
import com.huawei.echannel.utils.ui.BasicActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 订单可视化-分批异常信息
 */
public class OrderBatchErrorActivity extends BasicActivity implements
		IRefreshListener<ExpandableListView> {

	private PullToRefreshExpandableListView errorElv;// 错误列表
	private ExpandableListView actualListview;// 实际列表
	private BatchErrorInfoAdapter errorInfoAdapter;// 错误列表适配器
	private List<OrderBatchErrorVo> errorInfoList = new ArrayList<OrderBatchErrorVo>();
	private Context mContext;
	/**
	 * Read from the Intent in initData on each load; contractNo and batchNo go into the request
	 * body.
	 */
	private String contractNo, batchNo, batchStatus, fullStatus;
	private boolean isRefresh = false;
	private OrderBatchErrorResponseVo errorResponseVo;
	private Dialog mWaitDialog;
	private Gson gson = new Gson();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_batch_error_info);
		mContext = this;
		initWidget();
		initWaitDialog();
		initData();
	}

	private void initWidget() {

		setTitle(R.string.order_exception);
		errorElv = (PullToRefreshExpandableListView) findViewById(R.id.batch_error_elv);
		actualListview = errorElv.getRefreshableView();
		actualListview.setGroupIndicator(null);
		actualListview.setDividerHeight(0);
		errorElv.setEmptyView(LayoutInflater.from(this).inflate(
				R.layout.order_nodata_found, null));
		errorElv.setOnRefreshListener(this);
		// Only pull-down from the top is enabled; this list has no paging.
		errorElv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

		errorInfoAdapter = new BatchErrorInfoAdapter(mContext);
		actualListview.setAdapter(errorInfoAdapter);
	}

	private void initData() {

		Intent data = getIntent();
		contractNo = data.getStringExtra("contractno");
		batchNo = data.getStringExtra("batchno");
		batchStatus = data.getStringExtra("batchStatus");
		fullStatus = data.getStringExtra("fullStatus");

		requestDatas();
	}

	private void initWaitDialog() {
		mWaitDialog = new Dialog(this, R.style.wait_dialog);

		View view = View.inflate(this, R.layout.wait_dialog_normal, null);
		View mLoadingView = view.findViewById(R.id.iv_wait_dialog);

		AnimationDrawable mAnimation = (AnimationDrawable) mLoadingView
				.getBackground();

		mAnimation.start();

		mWaitDialog.setContentView(view);
	}

	// 隐藏加载对话框
	private void onDismissDialog() {
		if (mWaitDialog != null) {
			mWaitDialog.dismiss();
		}
	}

	// 显示加载对话框
	private void onShowDialog() {
		if (mWaitDialog != null) {
			mWaitDialog.show();
		}
	}

	private void requestDatas() {
		// A pull gesture shows its own indicator, so the modal dialog is shown only when no pull
		// is in progress, as on the first load.
		if (errorElv.isRefreshing()) {
			onDismissDialog();
		} else {
			onShowDialog();
		}
		
		NetworkStringRequest request = new NetworkStringRequest(this,
				new NetworkCallBack() {

					@Override
					public void onDualSuccess(String result) {
						
						
						try {
							// 异常信息解析
							JSONObject json = new JSONObject(result);
							String status = json.optString("status", "");
							// A status other than "0", or an empty result, shows a no-data toast.
							// The return still runs the finally block, so the refresh indicator
							// and dialog are cleared.
							if (!"0".equals(status)) {
								LogUtils.toast(context,
										R.string.order_no_data);
								return;
							}

							String resultJson = json.optString("result", "");
							
							if (TextUtils.isEmpty(resultJson)) {
								LogUtils.toast(context,
										R.string.order_no_data);
								return;
							}
			
							JSONArray busJSArray = new JSONArray(resultJson);// 获取业务数据
							// An empty array leaves the list as it was with no toast. Otherwise
							// only BO[0] of the first entry is parsed.
							if (busJSArray != null
									&& busJSArray.length() != 0) {
								JSONObject jsonObject = busJSArray.getJSONObject(0);

								JSONObject jsonObject1 = jsonObject.getJSONArray("BO")
										.getJSONObject(0);

								errorResponseVo = JsonUtils.parseJson2Object2(
										jsonObject1.toString(), OrderBatchErrorResponseVo.class);

								if (errorResponseVo != null) {
									updateView();
								}
							}
						} catch (Exception e) {
							LogUtils.toast(context,
									R.string.order_no_data);
						} finally {
							// Runs on every path out of the try, including the early returns.
							if (errorElv.isRefreshing()) {
								errorElv.onRefreshComplete();
								isRefresh = false;
							}

							onDismissDialog();
						}
						
					}

					@Override
					public void onDualFail(String er) {
						if ("NetworkUnAvailable".equals(er)) {
							LogUtils.toast(context, R.string.no_network);
						}
						if (errorElv.isRefreshing()) {
							errorElv.onRefreshComplete();
							isRefresh = false;
						}
						onDismissDialog();

					}
					
				}) {

			@Override
			protected String getHttpGetMethod() {
				return "services/customer/getCustomerScmServer";
			}

			@Override
			protected Map<String, Object> getBodyRequestParams() {
				Map<String, Object> parameterHashMap = new HashMap<String, Object>();
				
				Map<String, String> params = new HashMap<String, String>();
				params.put("P_SHIPMENT_BATCH", batchNo);
				params.put("P_CONTRACT_NUMBER", contractNo);
				params.put("P_FULFILL_TYPE", "");
				// The login name is read from stored config with an empty default, and
				// P_FULFILL_TYPE is sent empty.
				params.put("P_W3_ACCOUNT",ConfigUtils.getCommentValue("login_name", ""));
				
				String jsonString = RequestService.getXMLParameter2(gson
						.toJson(params));

				parameterHashMap.put("xml", jsonString);
				parameterHashMap.put("dataType", "json");
				parameterHashMap.put("module", "hana.po.exception");
				parameterHashMap.put("methodName", "getShipErrorMsgShow");
				return parameterHashMap;
			}
		};
		
		request.initHttpMode(547);
		request.requestData();
	}

	private void updateView() {
		List<OrderBatchErrorVo> resultList = errorResponseVo.getResultList();
		// A null or empty result list keeps the rows shown before, so a refresh that returns
		// nothing does not clear the list.
		if (resultList != null && !resultList.isEmpty()) {
			errorInfoList.clear();
			errorInfoList.addAll(resultList);
			errorInfoAdapter.setData(errorInfoList);
		}

		// Expands one group per entry in errorInfoList.
		if (errorInfoList != null && !errorInfoList.isEmpty()) {
			for (int i = 0; i < errorInfoList.size(); i++) {
				actualListview.expandGroup(i);
			}
		}
	}

	@Override
	public void onRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
		// Reloading goes through initData, which reads the Intent extras again before requesting.
		isRefresh = true;
		initData();
	}

}
