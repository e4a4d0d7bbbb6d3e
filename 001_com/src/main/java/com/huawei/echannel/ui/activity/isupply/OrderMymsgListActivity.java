/*
 * Lists PO status messages for the current account with paging, and adds an edit mode in which
 * rows can be selected, all selected, and removed from the list. One list, listOrderMessageInfoVo,
 * is shared by the request callback, the click handlers and the selection helpers, and each change
 * is pushed to the list holder with setData. The mode field decides what a row tap does. It also
 * sets the per-row mode flag (1 in edit, 0 otherwise) that the helpers write into every row. A
 * first-page refresh always drops back to normal mode.
 */
package com.huawei.echannel.ui.activity.isupply;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.huawei.echannel.R;
import com.huawei.echannel.common.AppConfiguration;
import com.huawei.echannel.model.order.OrderMessageInfoVo;
import com.huawei.echannel.network.RequestService;
import com.huawei.echannel.network.isupplyreqeust.business.MymessageItemHolder;
import com.huawei.echannel.network.isupplyreqeust.refresh.BaseHolder;
import com.huawei.echannel.network.isupplyreqeust.refresh.OnPullRefreshHolderListenerImpl;
import com.huawei.echannel.network.isupplyreqeust.refresh.holder.PullToRefreshListViewHolder;
import com.huawei.echannel.network.isupplyreqeust.response.PullToRefreshOrderRequest;
import com.huawei.echannel.ui.activity.BasicActivity;
import com.huawei.echannel.ui.widget.HeadView;
import com.huawei.echannel.utils.AppUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderMymsgListActivity extends BasicActivity implements View.OnClickListener {

	private PullToRefreshListViewHolder<OrderMessageInfoVo> pullHolder;
	private List<OrderMessageInfoVo> listOrderMessageInfoVo;

	/**
	 * The bar holding the select-all and delete controls; the header button checks its visibility
	 * to decide which way the mode switches.
	 */
	private LinearLayout select_layout;
	private LinearLayout lly_left;
	private LinearLayout lly_right;
	private CheckBox tv_selectall;
	private FrameLayout frame_contain;
	/**
	 * Holds EDIT_MODE or NORMAL_MODE; the two constants are only compared against this field, so
	 * all that matters is that they differ.
	 */
	private int mode = NORMAL_MODE;
	
	private int curPage = 1;
	private static final String TAG = OrderMymsgListActivity.class.getSimpleName();
	private final static int EDIT_MODE = 17;
	private final static int NORMAL_MODE = 18;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		initListener();
		loadData();
	}

	private void initView() {
		// The layout is inflated with no parent, and the list holder's own view is added into
		// frame_contain before the whole tree becomes the content view.
		View rootView = LayoutInflater.from(this).inflate(R.layout.order_my_message, null);
		select_layout = (LinearLayout) rootView.findViewById(R.id.select_layout);
		lly_left = (LinearLayout) rootView.findViewById(R.id.lly_left);
		lly_right = (LinearLayout) rootView.findViewById(R.id.lly_right);
		tv_selectall = (CheckBox) rootView.findViewById(R.id.tv_selectall);
		frame_contain = (FrameLayout) rootView.findViewById(R.id.frame_contain);

		// Every row gets a MymessageItemHolder whatever its position.
		pullHolder = new PullToRefreshListViewHolder<OrderMessageInfoVo>(this) {

			@Override
			protected BaseHolder<OrderMessageInfoVo> getHolder(int position) {
				return new MymessageItemHolder(mContext);
			}
		};
		frame_contain.addView(pullHolder.getRootView());
		setContentView(rootView);
	}

	@Override
	protected void initHeadView(HeadView headView) {
		super.initHeadView(headView);
		headView.setTitleText(getString(R.string.home_mine_information_out));
		// onNormalSelect restores this delete icon, and onEditSelect replaces it with the "Cancel"
		// text.
		headView.setRightFirstButtonImageResource(R.drawable.message_delete);
		headView.setRightFirstButtonClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// With no rows loaded, edit mode cannot be entered and the button shows a toast,
				// unless edit mode is already on. Otherwise the select bar's visibility decides
				// which way it switches.
				if (select_layout.isShown() || (listOrderMessageInfoVo != null && !listOrderMessageInfoVo.isEmpty())) {
					if (select_layout.isShown()) {
						// N模式

						onNormalSelect();
					} else {
						// E模式

						onEditSelect();
					}
				} else {
					AppUtils.toast(OrderMymsgListActivity.this, R.string.order_no_data);
				}
			}
		});
	}

	private void loadData() {
		listOrderMessageInfoVo = new ArrayList<OrderMessageInfoVo>();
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
				// Asks for page curPage of 10 messages starting from batch 0; the remaining flags
				// are fixed values sent as given.
				Map<String, String> postParam = new HashMap<String, String>();
				postParam.put("P_W3_ACCOUNT", AppUtils.getCurrentAccount());
				postParam.put("P_BATCH_NUMBER", "0");
				postParam.put("P_PAGE_FLAG", "S");
				postParam.put("P_PAGE_CUR", curPage + "");
				postParam.put("P_PAGE_NUM", "10");
				postParam.put("P_TOTAL_FLAG", "0");

				Map<String, String> param = new HashMap<String, String>();
				param.put("xml", RequestService.getSCMXMLParameter(new Gson().toJson(postParam)));
				param.put("dataType", "json");
				param.put("module", "hana.order.visibilty");
				param.put("methodName", "getPoStatusMessage");
				return param;
			}

			// These hooks are the only writers of curPage, so the P_PAGE_CUR sent follows
			// whichever ran last; for example, initPage then nextPage sends page 2.
			@Override
			protected void initPage() {
				curPage = 1;
			}

			@Override
			protected void nextPage() {
				curPage += 1;
			}

			@Override
			protected void prevPage() {
				curPage -= 1;
			}

			@Override
			public boolean isLoadLocal() {
				return false;
			}
		};
		request.setPullRefreshListener(new OnPullRefreshHolderListenerImpl(this) {

			@Override
			public void onRefreshSuccess(JSONObject response, int pullMode) {
				super.onRefreshSuccess(response, pullMode);
				if (1 == pullMode) {
					// Rows are gathered in listTmp first, so the shared list is replaced only when
					// the page parsed and holds rows.
					List<OrderMessageInfoVo> listTmp = new ArrayList<OrderMessageInfoVo>();
					String result = response.optString("resultMsg");
					JSONArray taskList = null;
					try {
						// optJSONObject and optJSONArray return null instead of throwing, so a
						// missing first element or BO key just leaves taskList null; only an
						// unparsable resultMsg reaches the catch.
						JSONObject first = new JSONArray(result).optJSONObject(0);
						taskList = first == null ? null : first.optJSONArray("BO");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if (!result.contains("X_RETURN_TOTAL\":0") && taskList != null && taskList.length() > 0) {

						for (int i = 0; i < taskList.length(); i++) {
							JSONObject obj = taskList.optJSONObject(i);
							OrderMessageInfoVo info = new OrderMessageInfoVo();
							info.setAccountName(obj.optString("w3_account"));
							info.setPoStatusDesc(obj.optString("po_status"));
							info.setpBatchNumber(obj.optString("batch_number"));
							JSONObject timeObj = obj.optJSONObject("last_update_date");
							if (timeObj != null) {
								info.setPoStatusTime(getFormatTime(timeObj.optLong("time")));
							}
							info.setSelect(false);
							// The row mode follows the current mode, but onNormalSelect below
							// resets every row to 0 right afterwards.
							info.setMode(EDIT_MODE == mode ? 1 : 0);
							listTmp.add(info);
						}
						listOrderMessageInfoVo.clear();						
						listOrderMessageInfoVo.addAll(listTmp);
						setRefreshMore(listTmp.size() >= request.getPageSize());
					} else {
						// An empty or zero-total first page keeps the old rows but turns load-more
						// off.
						setRefreshMore(false);
					}
					// Besides leaving edit mode, onNormalSelect hands the refreshed list to the
					// holder through changeEditStatus, since this branch never calls setData
					// itself.
					onNormalSelect();
				} else if (2 == pullMode) {
					List<OrderMessageInfoVo> listTmp = new ArrayList<OrderMessageInfoVo>();
					String result = response.optString("resultMsg");
					JSONArray taskList = null;
					try {
						JSONObject first = new JSONArray(result).optJSONObject(0);
						taskList = first == null ? null : first.optJSONArray("BO");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// Unlike mode 1, this branch has no zero-total check. An empty or unparsable
					// page appends nothing, yet setData still runs.
					if (taskList != null && taskList.length() > 0) {

						for (int i = 0; i < taskList.length(); i++) {
							JSONObject obj = taskList.optJSONObject(i);
							OrderMessageInfoVo info = new OrderMessageInfoVo();
							info.setAccountName(obj.optString("w3_account"));
							info.setPoStatusDesc(obj.optString("po_status"));
							info.setpBatchNumber(obj.optString("batch_number"));
							JSONObject timeObj = obj.optJSONObject("last_update_date");
							if (timeObj != null) {
								info.setPoStatusTime(getFormatTime(timeObj.optLong("time")));
							}
							info.setSelect(false);
							info.setMode(EDIT_MODE == mode ? 1 : 0);
							listTmp.add(info);
						}
					}
					// New rows go after the earlier pages, so the shared list keeps growing across
					// loads until a mode-1 refresh clears it.
					listOrderMessageInfoVo.addAll(listTmp);
					pullHolder.setData(listOrderMessageInfoVo);
					// Load-more depends on listTmp.size() reaching the page size; for example, 0
					// rows turns it off for a page size of 10.
					setRefreshMore(listTmp.size() >= request.getPageSize());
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

	@SuppressLint("SimpleDateFormat")
	private String getFormatTime(long time) {
		// A new formatter is built on each call and uses the device's default time zone. The long
		// is read as epoch milliseconds; for example, 0 in a UTC zone formats as "1970-01-01
		// 00:00".
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		return format.format(time);
	}

	private void onNormalSelect() {
		// Hides the select bar and clears every row's edit flag before restoring the delete icon;
		// the rows' selection flags are left untouched.
		mode = NORMAL_MODE;
		select_layout.setVisibility(View.GONE);
		changeEditStatus(false);
		headView.setRightFirstButtonImageResource(R.drawable.message_delete);
	}

	private void onEditSelect() {
		mode = EDIT_MODE;
		select_layout.setVisibility(View.VISIBLE);
		// Entering edit mode unchecks select-all first; if it was checked, its change listener
		// clears every row's selection.
		tv_selectall.setChecked(false);
		changeEditStatus(true);
		headView.setRightFirstButtonTextCorlor("Cancel");
	}

	/**
	 * 供测试添加模拟数据
	 */
	private void addData(boolean isAll) {
		// With isAll the list is emptied first. Each of the 10 rows is named from the running
		// size, so starting from 3 rows gives test4 to test13, and rows at even indices get the
		// "update" status.
		if (isAll) {
			listOrderMessageInfoVo.clear();
		}
		for (int i = 0; i < 10; i++) {
			OrderMessageInfoVo info = new OrderMessageInfoVo();
			info.setAccountName("test" + (listOrderMessageInfoVo.size() + 1));
			info.setPoStatusTime("2014-1-1 1:20");
			info.setSelect(false);
			info.setMode(EDIT_MODE == mode ? 1 : 0);
			info.setPoStatusDesc((i % 2 == 0) ? "PO status update" : "PO status abnormal");
			listOrderMessageInfoVo.add(info);
		}
	}

	private void initListener() {
		lly_left.setOnClickListener(this);
		lly_right.setOnClickListener(this);
		// The select-all checkbox drives changeCheckStatus whenever its checked state changes,
		// whether from a tap or from setChecked in code.
		tv_selectall.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				changeCheckStatus(isChecked);
			}
		});
		pullHolder.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				// In edit mode a tap only toggles that row's selection and pushes the list again.
				// position indexes listOrderMessageInfoVo directly, so the list must match the
				// holder's rows.
				if (EDIT_MODE == mode) {
					boolean statue = listOrderMessageInfoVo.get(position).isSelect();
					listOrderMessageInfoVo.get(position).setSelect(!statue);
					pullHolder.setData(listOrderMessageInfoVo);
				} else {
					OrderMessageInfoVo message = listOrderMessageInfoVo.get(position);
					// Only the exact "PO status abnormal" description opens the abnormal list,
					// passing the row's batch number; any other status only shows a toast.
					if("PO status abnormal".equals(message.getPoStatusDesc())){
						Intent intent = new Intent(OrderMymsgListActivity.this, OrderPOAbnormalListActivity.class);
						intent.putExtra("p_batch_number", message.getpBatchNumber());
						startActivity(intent);
					}else {
						AppUtils.toast(context, "跳转到消息状态变化界面.");
					}
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		// lly_left acts as the select-all control and lly_right as delete.
		if (R.id.lly_left == v.getId()) {
			onSelectAll();
		} else if (R.id.lly_right == v.getId()) {
			// The iterator's remove lets selected rows be dropped while walking the list. Only
			// this local list changes; no request is sent from here.
			Iterator<OrderMessageInfoVo> iter = listOrderMessageInfoVo.iterator();  
			while(iter.hasNext()){
				OrderMessageInfoVo info = iter.next();
				if (info.isSelect()) {
					iter.remove();
				}
			}
			pullHolder.setData(listOrderMessageInfoVo);
		}
	}

	private void onSelectAll() {
		// setChecked fires the listener registered in initListener, which already calls
		// changeCheckStatus, so the rows receive the same value twice.
		tv_selectall.setChecked(!tv_selectall.isChecked());
		changeCheckStatus(tv_selectall.isChecked());
	}

	private void changeCheckStatus(boolean isSelect) {
		// Sets every row's selection to the same value and refreshes the holder; with an empty
		// list it only pushes the empty list again.
		Iterator<OrderMessageInfoVo> iter = listOrderMessageInfoVo.iterator();  
		while(iter.hasNext()){
			OrderMessageInfoVo info = iter.next();
			info.setSelect(isSelect);
		}
		pullHolder.setData(listOrderMessageInfoVo);
	}

	private void changeEditStatus(boolean isEdit) {
		// Writes 1 or 0 into every row's mode and refreshes the holder; onNormalSelect and
		// onEditSelect use it to keep the row flags in step with the mode field.
		Iterator<OrderMessageInfoVo> iter = listOrderMessageInfoVo.iterator();  
		while(iter.hasNext()){
			OrderMessageInfoVo info = iter.next();
			info.setMode(isEdit ? 1 : 0);
		}
		pullHolder.setData(listOrderMessageInfoVo);
	}

}
