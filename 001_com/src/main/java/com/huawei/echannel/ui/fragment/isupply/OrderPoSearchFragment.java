/*
 * Searches orders by PO/contract number or by project name and shows the results in a
 * pull-to-refresh list, ten rows per page. A tap on the search icon, the keyboard's search key or
 * a pull gesture sets currPageNo, isInit and isPullUp, then calls initData for the default list or
 * searchData for a typed query. Both methods fill the shared poitem request and start a
 * PoOrderNetThread that reports back to handler. handler parses the JSON rows into orderPoList,
 * and updateView replaces or pullUpView appends the rows in poList, the list behind poAdapter.
 * Follow toggles go from the adapter callback through addOrCancelFollows to followHandler, and up
 * to five search terms are kept in preferences as one comma-separated string.
 */
package com.huawei.echannel.ui.fragment.isupply;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huawei.echannel.App;
import com.huawei.echannel.R;
import com.huawei.echannel.common.AppPreferences;
import com.huawei.echannel.model.order.OrderPoInfoVo;
import com.huawei.echannel.model.order.OrderProjectVo;
import com.huawei.echannel.model.request.PoItemRequest;
import com.huawei.echannel.model.response.IsupplyBaseResponseVo;
import com.huawei.echannel.network.thread.PoOrderNetThread;
import com.huawei.echannel.ui.activity.isupply.OrderPoDetailActivity;
import com.huawei.echannel.ui.adapter.order.OrderPoSearchAdapter;
import com.huawei.echannel.ui.inter.OrderPoFollowListener;
import com.huawei.echannel.ui.widget.pulltorefresh.library.PullToRefreshBase;
import com.huawei.echannel.ui.widget.pulltorefresh.library.PullToRefreshBase.Mode;
import com.huawei.echannel.ui.widget.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.huawei.echannel.ui.widget.pulltorefresh.library.PullToRefreshListView;
import com.huawei.echannel.utils.AppUtils;
import com.huawei.echannel.utils.DateUtils;
import com.huawei.echannel.utils.Preferences;
import com.huawei.it.hwa.android.mobstat.StatService;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint({ "HandlerLeak", "CutPasteId", "ValidFragment" })
public class OrderPoSearchFragment extends Fragment implements OnClickListener, OnItemClickListener {

	// Hosting activity, set in onCreate; used for toasts, dialogs, network threads and finish.
	private Activity context;
	// 头部文本框
	private TextView txPo, txProjectName;
	// 头部的左边的文本框的触摸
	private ImageView imgPressDown, imgSearch, clearIcon;
	// 后台返回的View范围类
	private PullToRefreshListView poLv;
	// 搜索编辑框Edit
	private AutoCompleteTextView searchEdit;
	// 下拉刷新，上提加载
	private boolean isRefresh = false, isPullUp = false;
	// Rows of the latest response. Gson replaces it on each successful parse, and it is cleared
	// when a response has no rows.
	private List<OrderPoInfoVo> orderPoList = new ArrayList<OrderPoInfoVo>();
	// The one list object handed to poAdapter. It is refilled in place, either replaced by
	// updateView or appended to by pullUpView.
	private List<OrderPoInfoVo> poList = new ArrayList<OrderPoInfoVo>();
	// Points at the same object as orderPoList after every response, so choosing the PO tab can
	// redisplay the last page without a request.
	private List<OrderPoInfoVo> oneList = new ArrayList<OrderPoInfoVo>();
	private List<OrderProjectVo> projectList = new ArrayList<OrderProjectVo>();
	// 3 means search by PO/contract number and 4 means search by project name; the two tabs in
	// onClick set it.
	private int searchTypeId = 3;
	// po搜索Adapter
	private OrderPoSearchAdapter poAdapter;
	// One-based page sent as PPAGECUR. It is reset to 1 for a new search or a pull-down and raised
	// by one on a pull-up.
	private int currPageNo = 1;
	private SearchEditWatcher searchEditWatcher = null;
	// Static and assigned in onCreate, so getHistory and saveHistory depend on onCreate having
	// run.
	private static SharedPreferences prefs;
	private ArrayAdapter<String> arr_adapter;
	private ImageButton mBackMain;
	private Gson gson = new Gson();
	// A single request reused for every query. searchData only overwrites the page, date and
	// search fields, so the account, KHM and page size from the earlier initData call carry over.
	private PoItemRequest poitem = new PoItemRequest();
	// Built in initWaitDialog; addOrCancelFollows later swaps its content view, and later list
	// loads keep that swapped layout.
	private Dialog mDialog;
	// True until the user edits the box, switches tab or searches; while true, pull gestures on an
	// empty box reload the default list.
	private boolean isInit = true;
	// Kept for getKhmStr; initData takes the KHM it sends from AppPreferences instead.
	private String khmStr;
	// 关注变量
	private int followsPosition;
	// Set by followListner before the follow request and read by followHandler when the reply
	// arrives.
	private OrderPoInfoVo currPoInfo;
	private String loginName;
	// Read from Preferences on each searchData call to choose between no date limit and the last
	// year.
	private boolean isHistory;

	public OrderPoSearchFragment() {
	}

	// Stores the KHM and login name; the setter calls repeat the field assignments.
	public OrderPoSearchFragment(String khmStr, String loginName) {
		this.khmStr = khmStr;
		this.loginName = loginName;
		setLoginName(loginName);
		setKhmStr(khmStr);
	}

	public String getKhmStr() {
		return khmStr;
	}

	public void setKhmStr(String khmStr) {
		this.khmStr = khmStr;
	}

	

	// Creates the dialog and assigns prefs before onCreateView runs, because initData shows the
	// dialog and getHistory reads prefs.
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		initWaitDialog();
		prefs = context.getSharedPreferences("isupply_prefs",
				Context.MODE_PRIVATE);
	}

	// The dialog cannot be dismissed by the user; its frame animation starts once here and runs
	// while the dialog is shown.
	@SuppressLint("NewApi")
	private void initWaitDialog() {
		// 加载等待动画
		mDialog = new Dialog(getActivity(), R.style.wait_dialog);
		// set Cancelable false
		mDialog.setCancelable(false);
		View root_view = View.inflate(getActivity(), R.layout.wait_dialog, null);
		View wait_view = root_view.findViewById(R.id.iv_wait_dialog);
		AnimationDrawable anim = (AnimationDrawable) wait_view.getBackground();
		anim.start();
		mDialog.setContentView(root_view);
	}

	// initView must run before initData, since initData checks poLv and the handler writes to the
	// views.
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.order_posearch_activity,
				container, false);
		initView(view);
		initData();
		return view;
	}

	/**
	 * 初始化View
	 */
	private void initView(View view) {
		// 第一个搜索文本框（po/合同名、项目名）
		imgPressDown = (ImageView) view.findViewById(R.id.press_search);
		clearIcon = (ImageView) view.findViewById(R.id.clearIcon);
		// 注册poListView
		poLv = (PullToRefreshListView) view.findViewById(R.id.poLv);
		// 搜索编辑框
		searchEdit = (AutoCompleteTextView) view
				.findViewById(R.id.orderSearchEdt);
		// 搜索布局
		imgSearch = (ImageView) view.findViewById(R.id.press_search);
		// 返回按钮
		mBackMain = (ImageButton) view.findViewById(R.id.ib_posearch_finish);
		mBackMain.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				context.finish();
			}
		});
		// 给搜索图标注册监听
		imgSearch.setOnClickListener(this);
		// po/合同文本框
		txPo = (TextView) view.findViewById(R.id.select_text);
		// 项目名的文本框
		txProjectName = (TextView) view.findViewById(R.id.tx_project_name);
		// 注册文本框事件
		txPo.setOnClickListener(this);
		txProjectName.setOnClickListener(this);
		// 注册箭头事件
		imgPressDown.setOnClickListener(this);
		clearIcon.setOnClickListener(this);
		poLv.setOnItemClickListener(this);
		// The adapter gets poList and the follow callback; later updates go through setData with
		// the current search text.
		poAdapter = new OrderPoSearchAdapter(context, poList,followListner);
		poLv.setAdapter(poAdapter);
		// 空View
		poLv.setEmptyView(LayoutInflater.from(context).inflate(
				R.layout.order_nodata_found_end, null));
		// 刷新方式
		poLv.setMode(Mode.BOTH);
		/**
		 * 设置上提加载，下拉刷新事件
		 */
		poLv.setOnRefreshListener(new OnRefreshListener2<ListView>() {

			// Pull-down always returns to page 1. With text in the box it repeats the search, and
			// with an empty box it reloads the default list only while isInit is true; otherwise
			// it stops the spinner and shows a toast after one second.
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				isRefresh = true;
				currPageNo = 1;
				if (searchEdit.length() > 0) {
					searchData();
				} else {
					if (isInit) {
						initData();
					} else {
						// PO输入框为空(isInit为true反之false)
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								stopRefresh();
								AppUtils.toast(context,
										R.string.po_search_null);
							}
						}, 1000);
					}

				}

			}

			// With text in the box, a next page is requested only when the shown row count is a
			// non-zero multiple of the page size. For example, 20 rows asks for page 3, while 23
			// rows or 0 rows shows "no more data".
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				isPullUp = true;
				if (searchEdit.length() > 0) {
					int currListCount = 0;
					if (3 == searchTypeId) {
						currListCount = poList.size();
					} else if (4 == searchTypeId) {
						currListCount = poList.size();
					}
					if (currListCount != 0
							&& currListCount % Integer.parseInt("10") == 0) {
						currPageNo = currPageNo + 1;
						if (isInit) {
							initData();
						} else {
							searchData();
						}
					} else {
						// 没有更多数据
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								stopRefresh();
								AppUtils.toast(context, R.string.not_more_data);
							}
						}, 1000);
					}

				} else {
					// With an empty box and isInit still true, pulling up fetches the next page of
					// the default list with no row-count check.
					if (isInit) {
						currPageNo = currPageNo + 1;
						initData();
					} else {
						// PO输入框为空(isInit为true反之false)
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								stopRefresh();
								AppUtils.toast(context,
										R.string.po_search_null);
							}
						}, 500);
					}
				}

			}
		});

		// 加载历史访问记录信息
		getHistory();
		// 注册输入框内容监听事件
		searchEditWatcher = new SearchEditWatcher();
		searchEdit.addTextChangedListener(searchEditWatcher);
		// 监听输入框点击搜索键事件
		searchEdit.setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {

				// Enter comes as key down and key up; only the down searches
				if (event != null && event.getAction() == KeyEvent.ACTION_UP) {
					return true;
				}

				// A search saves the term and then reloads the history, so the dropdown includes
				// the new term; returning true consumes the key.
				if (actionId == EditorInfo.IME_ACTION_SEARCH
						|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {

					isInit = false;
					if (searchEdit.length() > 0) {
						currPageNo = 1;
						saveHistory();
						getHistory();
						searchData();
						hideKeyboard();
						return true;
					}
					// An empty box only shows a toast and returns false, which leaves the event
					// unconsumed.
					AppUtils.toast(context, R.string.po_search_null);
					return false;
				}
				return false;

			}
		});
	}

	/**
	 * 隐藏键盘
	 */
	private void hideKeyboard() {
		// toggleSoftInput flips the keyboard's state, with HIDE_NOT_ALWAYS as the hide flag.
		InputMethodManager inputMethodManager = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.toggleSoftInput(0,
				InputMethodManager.HIDE_NOT_ALWAYS);

	}

	/**
	 * 更新列表显示
	 */
	private void updateView() {
		// Copies into poList rather than replacing the reference, so the adapter keeps the same
		// list object.
		oneList = orderPoList;
		if (null != oneList && !oneList.isEmpty()) {
			poList.clear();
			poList.addAll(oneList);
			poAdapter.setData(poList, searchEdit.getText().toString());
		} else {
			poList.clear();
			poAdapter.setData(poList, searchEdit.getText().toString());
		}
	}

	/**
	 * 上提刷新加载视图
	 */
	private void pullUpView() {
		// The handler calls this only when orderPoList is non-empty, so get(0) has a row; its
		// poCount string is parsed as the total.
		oneList = orderPoList;
		int totalCount = Integer.valueOf(oneList.get(0).getPoCount())
				.intValue();
		// Appends only while the first row's reported total exceeds (currPageNo - 1) * 10. For
		// example, on page 3 the rows are added only when the total is above 20.
		if (totalCount > (currPageNo - 1) * 10) {
			poList.addAll(oneList);
			poAdapter.setData(poList, searchEdit.getText().toString());
		} else {
			AppUtils.toast(context, R.string.not_more_data);
		}

	}

	/**
	 * 根据输入的OrderPo或者项目名进行查询
	 */
	private void searchData() {
		// During a pull gesture the list shows its own indicator, so the blocking dialog is
		// dismissed instead of shown.
		if(poLv.isRefreshing()){
			mDialog.dismiss();
		}else{
			mDialog.show();
		}
		
		poitem.setPPAGECUR(currPageNo);
		// When the history flag is false, the date sent comes from DateUtils.getLastOneYearDate;
		// when it is true, an empty date is sent.
		isHistory = Preferences.getBoolean("is_history_data", false);
		if(isHistory){
			poitem.setP_DATE("");
		}else{
			poitem.setP_DATE(DateUtils.getLastOneYearDate());
		}
		// Each search type records its own analytics event and clears the field of the other type,
		// so only one criterion is sent.
		if (3 == searchTypeId){
			StatService.onEvent(
					context,
					"Carrier Business_PO/contract No",
					"p_055",
					true);
			poitem.setPPROJECTNAME("");
			poitem.setPPOORCONNUMBER(searchEdit.getText().toString());
		}
		else if (4 == searchTypeId){
			StatService.onEvent(
					context,
					"Carrier Business_Project",
					"p_056",
					true);
			poitem.setPPOORCONNUMBER("");
			poitem.setPPROJECTNAME(searchEdit.getText().toString());
		}
		else{
			poitem.setPPOORCONNUMBER(searchEdit.getText().toString());
		}
		PoOrderNetThread orderNetThread = new PoOrderNetThread(context,
				handler, gson.toJson(poitem), "getOpVisibilityApp");
		orderNetThread.setModule("hana.order.visibilty");
		orderNetThread.start();
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		if(poLv.isRefreshing()){
			mDialog.dismiss();
		}else{
			mDialog.show();
		}
		poitem.setPUSERACCOUNT(AppPreferences.getLoginName());
		poitem.setPPOSTATUS("");
		poitem.setPHTH("");
		poitem.setPKHM(AppPreferences.getKHM());
		poitem.setPPROJECTNAME("");
		poitem.setPPROJECTNUMBER("");
		poitem.setPPOORCONNUMBER("");
		poitem.setPPONUMBER("");
		poitem.setPPAGENUM(Integer.valueOf("10"));
		poitem.setPPAGECUR(currPageNo);
		poitem.setPPROJECTNAME("");
		poitem.setPPOSTATUS("");
		poitem.setP_PRODUCT_FLAG("2");
		poitem.setP_FOLLOW_FLAG("N");
		poitem.setP_DATE(DateUtils.getLastThreeDate());
		PoOrderNetThread orderNetThread = new PoOrderNetThread(context,
				handler, gson.toJson(poitem), "getOpVisibilityApp");
		orderNetThread.setModule("hana.order.visibilty");
		orderNetThread.start();

	}

	@Override
	public void onClick(View v) {
		// The PO tab redisplays oneList without a request. The project tab hands oneList to the
		// adapter directly and also saves the current text to history.
		switch (v.getId()) {
		case R.id.select_text:
			// 点击设置搜索的条件为po/合同
			searchTypeId = 3;
			txPo.setTextColor(getResources().getColorStateList(R.color.white));
			txProjectName.setTextColor(Color.BLACK);
			searchEdit
					.setHint(getResources().getString(R.string.po_search_note));
			currPageNo = 1;
			poList.clear();
			poList.addAll(oneList);
			poAdapter.setData(poList, searchEdit.getText().toString());
			isInit = false;
			break;
		case R.id.tx_project_name:
			// 点击设置项目名进行查询
			searchTypeId = 4;
			txProjectName.setTextColor(getResources().getColorStateList(
					R.color.white));
			txPo.setTextColor(Color.BLACK);
			poAdapter.setData(oneList, searchEdit.getText().toString());
			searchEdit.setHint(getResources().getString(R.string.search_note1));
			currPageNo = 1;
			saveHistory();
			getHistory();
			isInit = false;
			break;
		// The list is hidden until handler makes it visible again when the response arrives.
		case R.id.press_search:
			if (TextUtils.isEmpty(searchEdit.getText().toString())) {
				AppUtils.toast(context, R.string.po_search_null);
			} else {
				poLv.setVisibility(View.INVISIBLE);
				
				if (searchTypeId == 3) {
					StatService.onEvent(
							context,
							"Carrier Business_PO/contract No",
							"Carrier Business_PO/contract No",
							true);
				} else if (searchTypeId == 4) {
					StatService.onEvent(
							context,
							"Carrier Business_Project",
							"Carrier Business_Project",
							true);
				}
				// 新的搜索从第一页开始
				currPageNo = 1;
				searchData();
				isInit = false;
			}
			break;
		// Clearing the text triggers SearchEditWatcher, which hides this icon again.
		case R.id.clearIcon:
			searchEdit.setText("");
			break;
		default:
			break;
		}
	}

	/**
	 * 结束刷新
	 */
	private void stopRefresh() {
		// Runs after every response or delayed toast, so both pull flags start false for the next
		// gesture.
		if (poLv.isRefreshing()) {
			poLv.onRefreshComplete();
		}
		isRefresh = false;
		isPullUp = false;
	}

	/**
	 * 监听点击列表项获得效果
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		StatService.onEvent(
				context,
				"Carrier Business_order details",
				"Carrier Business_order details",
				true);
		// position - 1 converts the clicked list position into the adapter index; the row goes to
		// the detail screen as the extra "orderPoInfoVo".
		OrderPoInfoVo currPo = poAdapter.getItem(position - 1);
		Intent intent = new Intent(context, OrderPoDetailActivity.class);
		intent.putExtra("orderPoInfoVo", currPo);
		startActivity(intent);

	}

	/**
	 * 从配置文件中获得输入的历史记录
	 */
	public void getHistory() {
		// When nothing is stored, the adapter already on the box, if any, is kept.
		String history = prefs.getString("search_history", "");
		if (!TextUtils.isEmpty(history)) {
			String history_arr[] = history.split(",");
			arr_adapter = new ArrayAdapter<String>(context,
					android.R.layout.simple_dropdown_item_1line, history_arr);
			searchEdit.setAdapter(arr_adapter);
		}
	}

	/**
	 * 保存搜索的历史记录到本地资源文件中，并且显示在输入框下面
	 */
	public void saveHistory() {
		String currText = searchEdit.getText().toString();
		String old_text = prefs.getString("search_history", "");
		String new_arr = "";
		String[] old_arr = TextUtils.isEmpty(old_text) ? new String[0] : old_text.split(",");
		boolean isExits = false;
		if (old_arr.length >= 5) {
			// 记录已满时丢弃最早的一条
			for (int i = 1; i < old_arr.length; i++) {
				if (old_arr[i].equals(currText)) {
					isExits = true;
				}
				new_arr += old_arr[i] + ",";
			}
		} else {
			for (int i = 0; i < old_arr.length; i++) {
				if (old_arr[i].equals(currText)) {
					isExits = true;
				}
				new_arr += old_arr[i] + ",";
			}
		}
		new_arr += currText;

		if (!TextUtils.isEmpty(new_arr) && !isExits) {
			Editor editor = prefs.edit();
			editor.putString("search_history", new_arr);
			editor.commit();
		}
	}

	/**
	 * 获得传递过来的User Name
	 * 
	 * @return
	 */
	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	/**
	 * 搜索编辑器监听事件
	 * 
	 */
	private class SearchEditWatcher implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Any edit, even clearing the box, sets isInit to false, so pull gestures stop
			// reloading the default list.
			if (searchEdit.length() > 0) {
				clearIcon.setVisibility(View.VISIBLE);
			} else {
				clearIcon.setVisibility(View.GONE);
			}
			isInit = false;
		}
	}

	// Sends action "1" when the row's flag is already "Y" and "0" otherwise; followHandler's
	// toasts treat these as cancel and add.
	private void addOrCancelFollows(OrderPoInfoVo currPoInfo){
				View root_view = View.inflate(getActivity(),R.layout.wait_dialog_normal, null);
				View wait_view = root_view.findViewById(R.id.iv_wait_dialog);
				AnimationDrawable anim = (AnimationDrawable) wait_view.getBackground();
				anim.start();
				mDialog.setContentView(root_view);
				mDialog.show();
				Map<String,String> map = new HashMap<String,String>();
				map.put("contractno", currPoInfo.getContractno());
				if("Y".equals(currPoInfo.getFollow_flag())){
					map.put("action", "1");
				}else{
					map.put("action", "0");
				}
				map.put("productflag", "2");
				map.put("useraccount", AppPreferences.getLoginName());
						
				PoOrderNetThread orderNetThread = new PoOrderNetThread(
						context, followHandler, gson.toJson(map),
						"addorcancelpotomyfollows");
				orderNetThread.setModule("order");
				orderNetThread.start();
	}
	
	// Only the "follow" type starts a request. The position is used as the adapter index as given,
	// with no offset.
	private OrderPoFollowListener followListner = new OrderPoFollowListener() {
		
		@Override
		public void requestFollow(int position,String type) {
			followsPosition = position;
			currPoInfo = poAdapter.getItem(followsPosition);
			if (type.equals("follow")){
				addOrCancelFollows(currPoInfo);
			}
		}
	};
	
	// A null reply or any return code other than "100" shows an error. On success the toast is
	// chosen from the flag before changeFollowStatus flips it, and then the adapter refreshes.
	private Handler followHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			JSONObject jsonObject = (JSONObject) msg.obj;
			if (jsonObject == null) {
				AppUtils.toast(context,
						context.getResources().getString(
								R.string.query_request_modification_error));
				if(mDialog.isShowing()){
					mDialog.dismiss();
				}
			} else {
				Gson gson = new Gson();
				IsupplyBaseResponseVo followResult = gson.fromJson(
						jsonObject.toString(), IsupplyBaseResponseVo.class);
				if (followResult.getReturnCode().equals("100")) {
					if (!"Y".equals(currPoInfo.getFollow_flag())) {
						AppUtils.toast(context,
								context.getResources().getString(
										R.string.follow_add));
					} else {
						
						AppUtils.toast(context,
								context.getResources().getString(
										R.string.follow_cancel));
					}
					// The toggle is applied to the item the adapter returned for followsPosition.
					currPoInfo.changeFollowStatus();
					poAdapter.updateAdapter();
				} else {
					AppUtils.toast(context,
							context.getResources().getString(
									R.string.query_request_modification_error));
				}
				if (mDialog.isShowing()) {
					mDialog.dismiss();
				}
				
				}
		}
	};

	// arg1 0 carries a JSONArray, 1 means no data, and 2 is a session timeout that clears the
	// saved password and exits the app.
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			poLv.setVisibility(View.VISIBLE);
			if (msg.arg1 == 0){
				JSONArray jsonObject = (JSONArray) msg.obj;
				if (jsonObject != null) {
					Gson gson = new Gson();
					Type listType;
					listType = new TypeToken<ArrayList<OrderPoInfoVo>>() {
					}.getType();

					// A serialized array that reports a zero total is shown as the no-data view
					// without being parsed.
					if(jsonObject.toString().contains("X_RETURN_TOTAL\":0")){
						poLv.setEmptyView(LayoutInflater.from(context).inflate(R.layout.order_nodata_found, null));
						orderPoList.clear();
						oneList = orderPoList;
						poAdapter.setData(oneList,searchEdit.getText().toString());
					}else{
						orderPoList = gson.fromJson(jsonObject.toString(), listType);
						// A parsed empty list leaves the display unchanged; otherwise isPullUp
						// decides between appending and replacing.
						if (orderPoList != null && !orderPoList.isEmpty()) {
							if (isPullUp) {
								pullUpView();
							} else {
								updateView();
							}
						}
					}
				}else {
					poLv.setEmptyView(LayoutInflater.from(context).inflate(
							R.layout.order_nodata_found, null));
					orderPoList.clear();
					oneList = orderPoList;
					poAdapter
							.setData(oneList, searchEdit.getText().toString());
				}
			}else if (2 == msg.arg1){
				AppUtils.toast(context, getResources().getString(R.string.login_txt_timeout));
				//timeout,exit the program
				App application = (App) context.getApplication();  
				AppPreferences.saveLoginPass("");
				application.exit(context);
			}else if (1 == msg.arg1){
				//process no data
				poLv.setEmptyView(LayoutInflater.from(context).inflate(
						R.layout.order_nodata_found, null));
				orderPoList.clear();
				oneList = orderPoList;
				poAdapter
						.setData(oneList, searchEdit.getText().toString());
			}
			// Runs for every arg1 value, so the refresh spinner and the dialog always end once a
			// message is handled.
			stopRefresh();
			mDialog.dismiss();
		}
	};
	

}
