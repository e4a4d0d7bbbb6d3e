/*
 * Shows the current account's followed purchase orders in a pull-to-refresh list and opens a
 * detail screen when a row is tapped. onCreate builds the list holder first, because both the item
 * listener and the request use it, and then starts a paged request whose hooks share curPage. The
 * JSON response carries a resultMsg string holding a nested array. Its "BO" rows are mapped to
 * OrderMyfaviInfo and either replace or extend listOrderPoInfoVo, which is then handed to the
 * holder. Row holders report removals through onRemoveData, which edits the adapter directly.
 */
package com.huawei.echannel.ui.activity.isupply;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huawei.echannel.R;
import com.huawei.echannel.common.AppConfiguration;
import com.huawei.echannel.common.AppPreferences;
import com.huawei.echannel.model.OrderMyfaviInfo;
import com.huawei.echannel.model.order.OrderPoInfoVo;
import com.huawei.echannel.network.RequestService;
import com.huawei.echannel.network.isupplyreqeust.business.MyfaviSupplyItemHolder;
import com.huawei.echannel.network.isupplyreqeust.refresh.BaseHolder;
import com.huawei.echannel.network.isupplyreqeust.refresh.OnPullRefreshHolderListenerImpl;
import com.huawei.echannel.network.isupplyreqeust.refresh.holder.PullToRefreshListViewHolder;
import com.huawei.echannel.network.isupplyreqeust.response.PullToRefreshOrderRequest;
import com.huawei.echannel.ui.activity.BasicActivity;
import com.huawei.echannel.ui.widget.HeadView;
import com.huawei.echannel.utils.AppUtils;
import com.huawei.mjet.utility.LogTools;
import com.huawei.mjet.utility.StringUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderMyFaviListActivity extends BasicActivity implements MyfaviSupplyItemHolder.OnDataChangeRemove {

	/**
	 * Created in initView; initListener and loadData both dereference it, so initView has to run
	 * before them.
	 */
	private PullToRefreshListViewHolder<OrderMyfaviInfo> pullHolder;
	private List<OrderMyfaviInfo> listOrderPoInfoVo;
	private static final String TAG = OrderMyFaviListActivity.class.getSimpleName();
	
	/**
	 * A 1-based page number sent as P_PAGE_CUR; only the paging hooks of the request built in
	 * loadData change it.
	 */
	private int curPage = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		initListener();
		loadData();
	}
	
	@Override
    protected void initHeadView(HeadView headView) {
	    super.initHeadView(headView);
	    headView.setTitleText(getString(R.string.home_mine_attention_out));
    }

	private void loadData() {
		listOrderPoInfoVo = new ArrayList<OrderMyfaviInfo>();
		
		PullToRefreshOrderRequest request = new PullToRefreshOrderRequest(this, pullHolder) {

		    @Override
		    protected String getHeadRequestMethod() {
			    return null;
		    }

			@Override
			protected String getServiceName() {
				String environResult = AppConfiguration.getInstance().getValueFromIsupply(
                        "environment_mode",
                        "release");
				// Reads environment_mode with a default of "release"; any other value, compared
				// ignoring case, selects the "visibility_pres" service.
				return "release".equalsIgnoreCase(environResult) ? "visibility_pro" : "visibility_pres";
			}

			@Override
			protected String getMethodUrl() {
				return "&method=postMap&rest/scmvisibiltyrestservice/security";
			}

			@Override
			protected Map<String, String> getTotolRequestParams() {
				// The unused filter fields are sent as empty strings rather than left out. The
				// filled ones ask for page curPage of 10 rows with follow flag "Y", and P_KHM is
				// filled only for a Uniportal account.
				Map<String, String> postParam = new HashMap<String, String>();
				postParam.put("P_USERACCOUNT", AppUtils.getCurrentAccount());
				postParam.put("P_POSTATUS", "");
				postParam.put("P_HTH", "");
				postParam.put("P_KHM", AppUtils.isUniportalAccount() ? AppPreferences.getKHM() : "");
				postParam.put("P_PROJECT_NAME", "");
				postParam.put("P_PROJECT_NUMBER", "");
				postParam.put("P_POORCON_NUMBER", "");
				postParam.put("P_PO_NUMBER", "");
				postParam.put("P_PAGE_NUM", "10");
				postParam.put("P_PAGE_CUR", curPage + "");
				postParam.put("P_DATE", "");
				postParam.put("P_PRODUCT_FLAG", "2");
				postParam.put("P_FOLLOW_FLAG", "Y");

				Map<String, String> param = new HashMap<String, String>();
				// Gson serializes the filter map to JSON, and RequestService.getSCMXMLParameter
				// wraps it into the single "xml" field; the other three fields name the server
				// module and method.
				param.put("xml", RequestService.getSCMXMLParameter(new Gson().toJson(postParam)));
				param.put("dataType", "json");
				param.put("module", "hana.order.visibilty");
				param.put("methodName", "getOpVisibilityApp");
				
				return param;
			}
			
			// These three hooks are the only writers of curPage, so the page that
			// getTotolRequestParams sends follows whichever ran last; for example, initPage
			// followed by nextPage twice sends page 3.
			@Override
			protected void nextPage() {
				curPage += 1;
			}

			@Override
			protected void prevPage() {
				curPage -= 1;
			}
			
			@Override
			protected void initPage() {
				curPage = 1;
			}
		};

		request.setPullRefreshListener(new OnPullRefreshHolderListenerImpl(this) {

			@Override
			public void onRefreshSuccess(JSONObject response, int pullMode) {
				super.onRefreshSuccess(response, pullMode);
				// Mode 1 replaces the shown rows and mode 2 appends to them; any other mode gets
				// only the handling in super.
				if (1 == pullMode) {
					if (!StringUtils.isEmptyOrNull(response.toString())) {
						// optString yields "" when resultMsg is missing; new JSONArray("") then
						// throws, the exception is logged and taskList stays null, so nothing on
						// screen changes.
						String result = response.optString("resultMsg");
						JSONArray taskList = null;
						try{
							taskList = new JSONArray(result).getJSONObject(0).getJSONArray("BO");
						} catch(JSONException e) {
							LogTools.d(TAG, e);
						}
						Gson gson = new Gson();
						Type listType = new TypeToken<ArrayList<OrderMyfaviInfo>>() {
						}.getType();
						// This is a raw substring test on the response text: a total of zero skips
						// the rows even when a BO array was parsed.
						if (!result.contains("X_RETURN_TOTAL\":0") && taskList != null) {

							List<OrderMyfaviInfo> orderPoList = gson.fromJson(taskList.toString(), listType);
							// An empty first page leaves the earlier rows on screen and the
							// load-more flag unchanged.
							if (orderPoList != null && !orderPoList.isEmpty()) {
								listOrderPoInfoVo.clear();
								listOrderPoInfoVo.addAll(orderPoList);
								pullHolder.setData(listOrderPoInfoVo);
								// More pages are offered only when this page came back full; for
								// example, 10 rows against a page size of 10 enables load-more,
								// while 7 disables it.
								setRefreshMore(orderPoList.size() >= request.getPageSize());
							}
						}
					}
				} else if(2 == pullMode){
					if (!StringUtils.isEmptyOrNull(response.toString())) {
						String result = response.optString("resultMsg");
						JSONArray taskList = null;
						try{
							taskList = new JSONArray(result).getJSONObject(0).getJSONArray("BO");
						} catch(JSONException e) {
							LogTools.d(TAG, e);
						}
						Gson gson = new Gson();
						Type listType = new TypeToken<ArrayList<OrderMyfaviInfo>>() {
						}.getType();
						if (!result.contains("X_RETURN_TOTAL\":0") && taskList != null) {

							List<OrderMyfaviInfo> orderPoList = gson.fromJson(taskList.toString(), listType);
							if (orderPoList != null && !orderPoList.isEmpty()) {
								listOrderPoInfoVo.addAll(orderPoList);
								pullHolder.setData(listOrderPoInfoVo);
								setRefreshMore(orderPoList.size() >= request.getPageSize());
							} else {
								setRefreshMore(false);
							}
						} else if (taskList != null) {
							setRefreshMore(false);
						}	
					}
				}
			}
			
			@Override
			public void onRefreshFail(String error) {
				super.onRefreshFail(error);
			}
		});
		
		request.setCurrentRequestMode(289);
		request.loadData();
	
	}

	private void initListener() {
		pullHolder.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				OrderMyfaviInfo currPo = pullHolder.getAdapter().getItem(position);
				OrderPoInfoVo poInfo = new OrderPoInfoVo();
				// Only the PO number and contract number are copied into the OrderPoInfoVo passed
				// under the "orderPoInfoVo" extra.
				poInfo.setPono(currPo.getPo_number());
				poInfo.setContractno(currPo.getContract_number());
				Intent intent = new Intent(context,
				        OrderPoDetailActivity.class);
				intent.putExtra("orderPoInfoVo", poInfo);
				OrderMyFaviListActivity.this.startActivity(intent);
			}
		});
	}

	private void initView() {
		pullHolder = new PullToRefreshListViewHolder<OrderMyfaviInfo>(this) {

			@Override
			protected BaseHolder<OrderMyfaviInfo> getHolder(int position) {
				// Every row gets a MyfaviSupplyItemHolder whatever its position.
				return new MyfaviSupplyItemHolder(mContext);
			}
		};
		// The holder's root view becomes the whole content view; no layout resource is inflated
		// here.
		setContentView(pullHolder.getRootView());
	}

	@Override
	public void onRemoveData(int position) {
		// This is the callback from MyfaviSupplyItemHolder.OnDataChangeRemove. The null checks
		// turn a call made before initView, or before an adapter exists, into a no-op. Only the
		// adapter's data is edited; listOrderPoInfoVo is left as it is.
		if(pullHolder != null && pullHolder.getAdapter() != null){
			pullHolder.getAdapter().removeData(position);
		}
	}

}
