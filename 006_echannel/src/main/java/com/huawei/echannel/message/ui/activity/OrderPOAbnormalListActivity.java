/*
 * Shows a paged, pull-to-refresh list of abnormal purchase-order records for the value passed in
 * the "msg_time" extra, and opens a PO detail screen when a row is tapped. initDatas builds a
 * request bound to pullHolder, so createContentView must already have created that holder. The
 * request's paging hooks share curPage, and each response is parsed into listOrderPoInfoVo before
 * that same list is handed back to the holder. Tapping a row first fetches the PO's country
 * through a second request and starts the detail screen from its success callback.
 * onFavariteListener flips a row's follow flag in the shared list and redisplays it.
 */
package com.huawei.echannel.message.ui.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.huawei.echannel.message.R;
import com.huawei.echannel.message.bean.OrderMymsgPoAbnormalInfo;
import com.huawei.echannel.message.bean.OrderPOAbnormalVo;
import com.huawei.echannel.message.network.RequestService;
import com.huawei.echannel.message.network.holder.IFavariteListener;
import com.huawei.echannel.message.network.holder.MymsgPoAbnormalItemHolder;
import com.huawei.echannel.message.network.request.BaseHolder;
import com.huawei.echannel.message.network.request.OnPullRefreshHolderListenerImpl;
import com.huawei.echannel.message.network.request.holder.PullToRefreshListViewHolder;
import com.huawei.echannel.message.network.response.PullToRefreshDataRequest;
import com.huawei.echannel.message.ui.widget.LoadingDialog;
import com.huawei.echannel.message.utils.DialogUtils;
import com.huawei.echannel.midl.PoVisibilityBundleService;
import com.huawei.echannel.utils.AppPreferences;
import com.huawei.echannel.utils.ConfigUtils;
import com.huawei.echannel.utils.EtextUtils;
import com.huawei.echannel.utils.JsonUtils;
import com.huawei.echannel.utils.ReqeustParamUtils;
import com.huawei.echannel.utils.log.LogUtils;
import com.huawei.echannel.utils.login.NetworkCallBack;
import com.huawei.echannel.utils.login.NetworkStringRequest;
import com.huawei.echannel.utils.ui.BasicActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ClassName:OrderPOAbnormalListActivity
 * Function: 异常PO列表界面
 */
public class OrderPOAbnormalListActivity extends BasicActivity implements
		IFavariteListener {
	private static final String TAG = OrderPOAbnormalListActivity.class.getSimpleName();
	
	/**
	 * Owns the list view and its adapter; it is created in createContentView and passed to the
	 * request in initDatas.
	 */
	private PullToRefreshListViewHolder<OrderMymsgPoAbnormalInfo> pullHolder;// PO异常信息展示Holder

	/**
	 * The same list instance is always passed to setData: a refresh clears and refills it, a
	 * load-more appends to it, and onFavariteListener indexes into it by row position.
	 */
	private List<OrderMymsgPoAbnormalInfo> listOrderPoInfoVo;// PO异常信息列表数据
	
	/**
	 * One-based page number sent as "pageno"; only the request's initPage, nextPage and prevPage
	 * hooks change it.
	 */
	private int curPage = 1; // 当前页

	@Override
	protected void initDatas() {
		// Captured by getBodyRequestParams below, so every page request for this screen sends the
		// same value as "erroredno".
		String msg_time = getIntent().getStringExtra("msg_time");
		listOrderPoInfoVo = new ArrayList<OrderMymsgPoAbnormalInfo>();
		// The anonymous subclass supplies the endpoint path, the request body and the hooks that
		// move curPage.
		PullToRefreshDataRequest request = new PullToRefreshDataRequest(this,
				pullHolder) {
			@Override
			protected String getHttpGetMethod() {
				return "services/customer/getCustomerIsupplyServer";
			}

			@Override
			protected int getAssetTestFileID() {
				return 0;
			}

			@Override
			protected Map<String, Object> getBodyRequestParams() {
				// The inner payload is turned into JSON with Gson and wrapped by
				// getSCMXMLParameter under "xml"; pageno is a string and pagesize a number, so
				// page 3 serialises as "pageno":"3" and "pagesize":10.
				Map<String, Object> postParam = new HashMap<String, Object>();
				postParam.put("useraccount",
						AppPreferences.getLoginName());
				postParam.put("erroredno", msg_time);
				postParam.put("productflag", "2");
				postParam.put("pageno", "" + curPage);
				postParam.put("pagesize", 10);
				
				Map<String, Object> param = new HashMap<String, Object>();
				param.put(
						"xml",
						RequestService.getSCMXMLParameter(new Gson()
								.toJson(postParam)));
				param.put("dataType", "json");
				param.put("module", "order");
				param.put("methodName", "geterroredpolist");
				return param;
			}
			
			@Override
            protected void initPage() {
                // Resets paging to the first page.
                curPage = 1;
            }
			
			@Override
            protected void nextPage() {
                // Moves the counter by one so the next body built carries the new pageno, e.g. 2
                // becomes 3, and prevPage takes it back to 2.
                curPage++;
            }

			@Override
            protected void prevPage() {
                curPage--;
            }
			
			@Override
            protected boolean isLoadingDialog() {
                // The loading dialog is shown only while getRequestData() still returns null, that
                // is before any data has arrived.
                return getRequestData() == null;
            }
		};

		// Both pull modes parse the same shape: resultMsg is a JSON array in string form whose
		// first object holds a "BO" array, and the first BO element becomes an OrderPOAbnormalVo
		// whose result list holds the rows. Mode 1 replaces the rows and mode 2 appends to them.
		request.setPullRefreshListener(new OnPullRefreshHolderListenerImpl(this) {
			@Override
			public void onRefreshSuccess(JSONObject response, int pullMode) {
				super.onRefreshSuccess(response, pullMode);
				// 如果是下拉刷新
				if (1 == pullMode) {
					if (!EtextUtils.isEmpty(response.toString())) {
						// 获取解析主体数据
						String result = response.optString("resultMsg");
						JSONArray taskListM = null;
						// A malformed resultMsg is only logged; taskListM stays null and the shown
						// rows are left as they were.
						try {
							taskListM = new JSONArray(result).getJSONObject(0)
									.getJSONArray("BO");
						} catch (JSONException e) {
							LogUtils.logDebug(TAG, e);
						}
						if (taskListM != null && taskListM.length() > 0) {
							JSONObject task = taskListM.optJSONObject(0);
							if (task != null) {
								OrderPOAbnormalVo abnormal = JsonUtils
										.parseJson2Object(task.toString(),
												OrderPOAbnormalVo.class);
								List<OrderMymsgPoAbnormalInfo> orderPoList = abnormal
										.getResultlist();
								// An empty or missing page clears the previous rows and turns
								// load-more off.
								// The list is cleared before it is refilled, so a refresh
								// never keeps stale rows from earlier pages.
								listOrderPoInfoVo.clear();
								if (orderPoList != null) {
									listOrderPoInfoVo.addAll(orderPoList);
								}
								pullHolder.setData(listOrderPoInfoVo);
								// Load-more stays on only for a full page: with a page size of 10,
								// ten rows keep it on and seven turn it off.
								setRefreshMore(orderPoList != null
										&& orderPoList.size() >= request.getPageSize());
							}
						}
					}
				} else if (2 == pullMode) { // 加载更多数据
					if (!EtextUtils.isEmpty(response.toString())) {
						// 获取解析主体数据
						String result = response.optString("resultMsg");
						JSONArray taskList = null;
						try {
							taskList = new JSONArray(result).getJSONObject(0)
									.getJSONArray("BO");
						} catch (JSONException e) {
							LogUtils.logDebug(TAG, e);
						}
						if (taskList != null && taskList.length() > 0) {
							JSONObject task = taskList.optJSONObject(0);
							if (task != null) {
								OrderPOAbnormalVo abnormal = JsonUtils
										.parseJson2Object(task.toString(),
												OrderPOAbnormalVo.class);
								List<OrderMymsgPoAbnormalInfo> orderPoList = abnormal
										.getResultlist();
								// In load-more mode an empty or missing page changes nothing, so
								// neither the rows nor the load-more state are touched.
								if (orderPoList != null
										&& !orderPoList.isEmpty()) {
									listOrderPoInfoVo.addAll(orderPoList);
									pullHolder.setData(listOrderPoInfoVo);
									// Same full-page rule as in the refresh branch.
									setRefreshMore(orderPoList.size() >= request.getPageSize());
								}
							}
						}
					}
				}
			}

			@Override
			public void onRefreshFail(String error) {
				// A failure only reaches the base handler; the current rows stay on screen.
				super.onRefreshFail(error);
			}
		});
		// The dialog is attached before requestData so that the first load can show it.
		request.setLoadingDialog(DialogUtils.getLoadingDialog(context));
		request.initHttpMode(547).requestData();
	}

	@Override
	protected void initListener() {
		pullHolder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int index, long id) {
				// The row is taken from the adapter at the clicked index, not from
				// listOrderPoInfoVo.
				OrderMymsgPoAbnormalInfo currPo = (OrderMymsgPoAbnormalInfo) pullHolder.getAdapter()
						.getItem(index);
				requestCountryInfo(currPo);
			}

			/**
			 * 请求国家信息
			 * 
			 * @param currPo
			 */
			private void requestCountryInfo(final OrderMymsgPoAbnormalInfo currPo) {
				NetworkStringRequest request = new NetworkStringRequest(
						context, new NetworkCallBack() {
							@Override
							public void onDualSuccess(String result) {
								// If any level of result[0].BO[0] is missing, an opt call returns
								// null and the next call throws. Catching Exception turns such a
								// gap into an empty country, and the detail screen still opens.
								String country = "";
								try {
									country = new JSONObject(result).optJSONArray("result").optJSONObject(0).optJSONArray("BO")
									.optJSONObject(0).optString("country_number");
								} catch (Exception e) {
									LogUtils.logTest(TAG, Log.getStackTraceString(e));
								}
								Intent intent = new Intent();
								intent.putExtra("country", country);
								intent.putExtra("pono", currPo.getPono());
								intent.putExtra("contractno", currPo.getContractno());
								// 传递PO详情搜索范围
								intent.putExtra("po_postion", 0);
								PoVisibilityBundleService.Proxy.asInterface().startPoDetailForCountryActivityAsync(null, context, intent);
							}

							@Override
							public void onDualFail(String error) {
								// The "NetworkUnAvailable" error string selects the no-network
								// toast; any other error shows the generic request-error toast.
								if ("NetworkUnAvailable".equals(error)) {
									LogUtils.toast(context, R.string.no_network);
								} else {
									LogUtils.toast(context, R.string.request_error);
								}
							}
						}) {
					@Override
					protected Map<String, Object> getBodyRequestParams() {
						// json格式字符串
						Map<String, String> mapXML = new HashMap<String, String>();
						// The PO is identified by project name, contract number and PO number,
						// asking for the first page only. The account and customer code come from
						// ConfigUtils with an empty default, and most other filters are sent
						// blank.
						mapXML.put("P_USERACCOUNT", ConfigUtils.getCommentValue("login_name", ""));
						mapXML.put("P_SITE_NAME", "");
						mapXML.put("P_DU_NAME", "");
						mapXML.put("P_COMPLETED_SEQ", "");
						mapXML.put("P_POSTATUS", "");
						mapXML.put("P_HTH", "");
						mapXML.put("P_COUNTRY", "");
						mapXML.put("P_KHM", ConfigUtils.getCommentValue("customer_code", ""));
						mapXML.put("P_PROJECT_NAME", currPo.getProjectname());
						mapXML.put("P_PROJECT_NUMBER", "");
						mapXML.put("P_POORCON_NUMBER", currPo.getContractno());
						mapXML.put("P_PO_NUMBER", currPo.getPono());
						mapXML.put("P_PAGE_NUM", "1");
						mapXML.put("P_PAGE_CUR", "1");
						mapXML.put("P_DATE", "");
						mapXML.put("P_PRODUCT_FLAG", "2");
						mapXML.put("P_FOLLOW_FLAG", "N");
						mapXML.put("P_GET_MSG_FLAG", "Y");
						mapXML.put("P_REGION", "");
						mapXML.put("P_OFFICE", "");
						mapXML.put("P_COUNTRY", "");
						Map<String, Object> param = new HashMap<String, Object>();
						param.put("module", "hana.order.visibilty.app");
						param.put("methodName", "getPoVisibilityApp");
						param.put("dataType", "json");
						// The JSON form of mapXML is wrapped by getScmXMLParameter with "uat" and
						// sent under "xml".
						param.put("xml", ReqeustParamUtils.getScmXMLParameter("uat", new JSONObject(mapXML).toString()));
						return param;
					}

					@Override
					protected String getHttpGetMethod() {
						return "services/customer/getCustomerScmServer";
					}
				};
				// The dialog is set after initHttpMode and before requestData, so the lookup shows
				// its own loading dialog.
				request.initHttpMode(547).setLoadingDialog(
						new LoadingDialog(context));
				request.requestData();
			}
		});
	}
	
	@Override
	protected View createContentView() {
		setTitle(R.string.order_po_abnoraml_list);		
		
		// Every row gets a new MymsgPoAbnormalItemHolder, and the holder's root view becomes the
		// activity content.
		pullHolder = new PullToRefreshListViewHolder<OrderMymsgPoAbnormalInfo>(
				this) {
			@Override
			protected BaseHolder<OrderMymsgPoAbnormalInfo> getHolder(int position) {
				return new MymsgPoAbnormalItemHolder(mContext);
			}
		};
		return pullHolder.getRootView();
	}
	
	@Override
	public void onFavariteListener(int position, boolean isSuccess) {
		// A position past the end of the list is ignored. Otherwise "y" or "Y" becomes "N", and
		// any other value, including null, becomes "Y".
		if (listOrderPoInfoVo != null && listOrderPoInfoVo.size() > position) {
			boolean isInterest = "y".equalsIgnoreCase(listOrderPoInfoVo.get(position).getIsfollowed());
			listOrderPoInfoVo.get(position).setIsfollowed(isInterest ? "N" : "Y");
			pullHolder.setData(listOrderPoInfoVo);
		}
	}
	
}
