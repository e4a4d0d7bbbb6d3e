/*
 * Shows a searchable, paged list of PO rows for the project named in the host activity's intent,
 * in a pull-to-refresh list that requests 20 rows per page. initData fills the shared
 * PoItemRequest with the account, customer and project filters, and searchData reuses that object
 * with the typed PO/contract number or project name; both send it through requestData, whose reply
 * is parsed and passed to handler. handler either replaces poList or, after a pull-up, appends to
 * it, then updates the adapter and the count label. isInit, isPullUp, currPageNo and searchTypeId
 * are shared state that the pull handlers, the buttons and the text watcher all read and change.
 * Rows can be followed or unfollowed through a second request answered in followHandler, and typed
 * searches are kept as a short comma-joined history in SharedPreferences.
 */
package com.huawei.echannel.provisibility.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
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
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.google.gson.Gson;
import com.huawei.echannel.midl.PoVisibilityBundleService;
import com.huawei.echannel.provisibility.R;
import com.huawei.echannel.provisibility.adapter.OrderPoSearchAdapter;
import com.huawei.echannel.provisibility.inter.OrderPoFollowListener;
import com.huawei.echannel.provisibility.modle.OrderPoInfoVo;
import com.huawei.echannel.provisibility.modle.OrderProjectVo;
import com.huawei.echannel.provisibility.modle.PoItemRequest;
import com.huawei.echannel.provisibility.ui.activity.ItemDetailActivity;
import com.huawei.echannel.provisibility.ui.wight.LoadingDialog;
import com.huawei.echannel.provisibility.ui.wight.library.IRefreshListener2;
import com.huawei.echannel.provisibility.ui.wight.library.PullToRefreshBase;
import com.huawei.echannel.provisibility.ui.wight.library.PullToRefreshBase.Mode;
import com.huawei.echannel.provisibility.ui.wight.library.PullToRefreshListView;
import com.huawei.echannel.utils.ConfigUtils;
import com.huawei.echannel.utils.EDateUtils;
import com.huawei.echannel.utils.JsonUtils;
import com.huawei.echannel.utils.MainPreferences;
import com.huawei.echannel.utils.ReqeustParamUtils;
import com.huawei.echannel.utils.log.LogUtils;
import com.huawei.echannel.utils.login.NetworkCallBack;
import com.huawei.echannel.utils.login.NetworkStringRequest;
import com.huawei.echannel.utils.ui.BasicFragment;
import com.huawei.it.hwa.android.mobstat.StatService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({"CutPasteId", "ValidFragment"})
public class SiteOrderPoSearchFragment extends BasicFragment implements OnClickListener, OnItemClickListener {

    // Set by a pull-up and cleared by stopRefresh; while true, handler appends the reply through
    // pullUpView instead of replacing the rows, and onDualFail steps currPageNo back.
    private boolean isPullUp = false; // 是否上拉标志
    // Holds the rows parsed from the latest reply; handler reassigns it on each successful parse,
    // so fields that point at it keep the older list until they are reassigned too.
    private List<OrderPoInfoVo> orderSearchPoList = new ArrayList<OrderPoInfoVo>(); // 订单搜索PO集合
    // The list the adapter shows; rows are copied into it, so it can grow across pages while the
    // parsed list is replaced on each reply.
    private List<OrderPoInfoVo> poList = new ArrayList<OrderPoInfoVo>(); // PO清单
    // Assigned the parsed list itself, not a copy, by updateView, pullUpView and the clearing
    // branches of handler; the tab buttons show it again without a new request.
    private List<OrderPoInfoVo> firstList = new ArrayList<OrderPoInfoVo>(); // 初始PO数据
    private List<OrderProjectVo> projectList = new ArrayList<OrderProjectVo>(); // 项目清单
    // Pull-up also uses this to choose which list's size decides whether another page exists.
    private int searchTypeId = 3; // PO查询
    // One-based page index sent as PPAGECUR; a new search or a pull-down resets it to 1 and a
    // pull-up raises it.
    private int currPageNo = 1; // 当前查询页数
    private SearchEditWatcher searchEditWatcher = null;
    private Gson gson = new Gson();
    // One request object shared by initData and searchData; initData sets every filter, while
    // searchData only overwrites the page, date and search-text fields, so it depends on initData
    // having run first.
    private PoItemRequest poitem = new PoItemRequest();
    // True until the user types, searches or switches tabs; while true, a refresh with an empty
    // box reloads the project's initial list, and empty or failed replies disable the host's share
    // button.
    private boolean isInit = true;
    private OrderPoSearchAdapter poAdapter;
    private AutoCompleteTextView searchEditView;
    private TextView txPo, txProjectName;
    private ArrayAdapter<String> arr_adapter;
    // Static, so all instances share it; onCreate reassigns it before getHistory or saveHistory
    // can read the history.
    private static SharedPreferences prefs;
    private ImageView imgSearch, imgPressDown, clearViewIcon;
    private ImageButton mBackMainView; // 返回主页面按钮
    private PullToRefreshListView poLv;
    private Activity mContext;
    TextView poCount;
    // Decides whether requestData attaches a LoadingDialog; both pull handlers set it to false and
    // nothing in this class sets it back.
    protected boolean isShowLoadingDialog = true;
	// Stays null until initWaitDialog builds it, and onShowDialog and onDismissDialog do nothing
	// while it is null.
	private Dialog mWaitDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The preferences are opened here because initView reads the search history while the view
        // is built, which happens after onCreate.
        this.mContext = getActivity();
        prefs = mContext.getSharedPreferences("isupply_prefs", Context.MODE_PRIVATE);
    }

    @SuppressLint("NewApi")
	private void initWaitDialog() {
		mWaitDialog = new Dialog(getActivity(), R.style.wait_dialog);
		mWaitDialog.setCancelable(false);
		View v = View.inflate(getActivity(), R.layout.wait_dialog, null);
		View iv_wait_dialog = v.findViewById(R.id.iv_wait_dialog);
		AnimationDrawable anim = (AnimationDrawable) iv_wait_dialog.getBackground();
		anim.start();
		mWaitDialog.setContentView(v);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.site_order_posearch_activity, container, false);
        // initView must run before setListner, since the listeners attach to the views it finds;
        // initData then requests the first page.
        initView(view);
        setListner();
        initData();
        return view;
    }

    private void setListner() {
        this.imgSearch.setOnClickListener(this);
        this.txPo.setOnClickListener(this);
        this.txProjectName.setOnClickListener(this);
        this.imgPressDown.setOnClickListener(this);
        this.clearViewIcon.setOnClickListener(this);
        this.poLv.setOnItemClickListener(this);
        this.mBackMainView.setOnClickListener(
                new OnClickListener() {
                    public void onClick(View v) {
                        mContext.finish();
                    }
                });

        this.searchEditView
                .setOnEditorActionListener(
                        new OnEditorActionListener() {
                            @Override
                            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                                // Returning true consumes the action; false lets the default
                                // handling go on when nothing was searched.
                                boolean ret = false;
                                // Enter comes as key down and key up; only the down searches
                                if (null != event && event.getAction() == KeyEvent.ACTION_UP) {
                                    return true;
                                }
                                // Both the keyboard's search action and a hardware Enter start a
                                // search, but only when the box has text; with an empty box isInit
                                // is still turned off yet nothing is sent.
                                if (actionId == EditorInfo.IME_ACTION_SEARCH || (null != event && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                                    isInit = false;
                                    if (searchEditView.length() > 0) {
                                        currPageNo = 1; // 编辑框每次查询时从第一页开始加载数据；
                                        // Saving before reloading puts the new term into the
                                        // dropdown at once.
                                        saveHistory();
                                        getHistory();
                                        searchData();
                                        hideKeyboard();
                                        ret = true;
                                    }
                                }

                                return ret;
                            }
                        });
    }

    private void initView(View view) {
        imgPressDown = (ImageView) view.findViewById(R.id.press_search);
        clearViewIcon = (ImageView) view.findViewById(R.id.clearIcon);
        poLv = (PullToRefreshListView) view.findViewById(R.id.poLv);
        searchEditView = (AutoCompleteTextView) view.findViewById(R.id.orderSearchEdt);
        imgSearch = (ImageView) view.findViewById(R.id.press_search);
        mBackMainView = (ImageButton) view.findViewById(R.id.ib_posearch_finish);
        txPo = (TextView) view.findViewById(R.id.select_text);
        txProjectName = (TextView) view.findViewById(R.id.tx_project_name);
        poCount = (TextView) view.findViewById(R.id.po_count);

        // The adapter is given poList itself, so changes to poList followed by setData show in the
        // list; followListner is how a row's follow tap comes back here.
        poAdapter = new OrderPoSearchAdapter(mContext, poList,followListner);
        poLv.setAdapter(poAdapter);
        // Shown whenever the adapter has no rows, such as after a reply with no matches.
        poLv.setEmptyView(LayoutInflater.from(mContext).inflate(R.layout.order_nodata_found, null));
        // BOTH lets a pull-down reload page one and a pull-up load the next page.
        poLv.setMode(Mode.BOTH);

        poLv.setOnRefreshListener(
                new IRefreshListener2() {
                    @Override
                    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                        // A pull already shows the list's own spinner, so no LoadingDialog is
                        // added.
                        isShowLoadingDialog =false;
                        currPageNo = 1; // 每次刷新时从第一页开始加载数据；
                        if (searchEditView.length() > 0) {
                            searchData();
                        } else {
                            // With no text, only the initial project list can be refetched; once
                            // the user has typed or searched there is nothing to reload, so the
                            // spinner just stops after one second.
                            if (isInit) {
                                initData();
                            } else {
                                new Handler().postDelayed(
                                        new Runnable() {
                                            public void run() {
                                                stopRefresh();
                                            }
                                        },
                                        1000);
                            }
                        }
                    }

                    @Override
                    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                        isShowLoadingDialog =false;
                        // Marks the next reply as a further page so handler appends it.
                        isPullUp = true;
                        if (searchEditView.length() > 0) {
                            int currListCount = 0; // 分页时查询对应的列表的数量
                            if (3 == searchTypeId) {
                                currListCount = poList.size();
                            } else if (4 == searchTypeId) {
                                currListCount = projectList.size();
                            }
                            int pageSize = 20;
                            // The last page was full only when the count is a non-zero multiple of
                            // the 20 rows a page holds. For example, 40 rows asks for page 3, while
                            // 30 rows or 0 rows only stops the spinner, because there is nothing
                            // more to load.
                            if (currListCount == 0 || currListCount % pageSize != 0) {
                                new Handler()
                                        .postDelayed(
                                                new Runnable() {
                                                    public void run() {
                                                        stopRefresh();
                                                    }
                                                },
                                                1000);
                            } else {
                                currPageNo++;
                                if (isInit) {
                                    initData();
                                } else {
                                    searchData();
                                }
                            }
                        } else {
                            // Paging the initial list asks for the next page without the full-page
                            // check; pullUpView then appends only while the reply's total exceeds
                            // the rows before this page, e.g. a total of 45 at page 3 (40 rows
                            // before) appends, a total of 40 does not.
                            if (isInit) {
                                currPageNo++;
                                initData();
                            } else {
                                new Handler()
                                        .postDelayed(
                                                new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        stopRefresh();
                                                    }
                                                }, 500);
                            }
                        }
                    }
                });

        //初始化查询历史数据
        getHistory();
        // The watcher shows or hides the clear icon and turns off isInit on every edit.
        searchEditWatcher = new SearchEditWatcher();
        searchEditView.addTextChangedListener(searchEditWatcher);
    }

    /**
     * 隐藏键盘
     */
    private void hideKeyboard() {
        // Toggles the soft keyboard; it is called right after a search started from the keyboard,
        // while the keyboard is open.
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 更新界面
     */
    private void updateView() {
        // Replaces the shown rows with the latest reply: firstList becomes the parsed list itself
        // while poList gets its own copy. The first row's PO and contract numbers go into
        // MainPreferences, and with no rows the text "null" is stored there, not a null reference.
        firstList = orderSearchPoList;
        if (firstList != null && !firstList.isEmpty()) {
            String poNo = firstList.get(0).getPono();
            String contractNo = firstList.get(0).getContractno();
            MainPreferences.put("project_item_first_po", poNo);
            MainPreferences.put("project_item_first_contract", contractNo);
            poList.clear();
            poList.addAll(firstList);
            poAdapter.setData(poList, searchEditView.getText().toString());
        } else {
            poList.clear();
            MainPreferences.put("project_item_first_po", "null");
            MainPreferences.put("project_item_first_contract", "null");
            poAdapter.setData(poList, searchEditView.getText().toString());
        }
    }

    private void pullUpView() {
        firstList = orderSearchPoList;
        // Needs a non-empty reply, which handler checks before calling, and a numeric poCount in
        // the first row, or Integer.valueOf throws. Rows already requested are (currPageNo - 1) *
        // 20, so a total of 35 at page 2 appends the rows while a total of 20 at page 2 appends
        // nothing.
        int totalCount = Integer.valueOf(firstList.get(0).getPoCount());
        int pageSize = 20;
        int resultCount = (currPageNo - 1) * pageSize; // 得到的结果数
        if (totalCount > resultCount) {
            poList.addAll(firstList);
            poAdapter.setData(poList, searchEditView.getText().toString());
        }
    }

    /**
     * 搜索项目或者PO
     */
    private void searchData() {
    	// During a pull the list's spinner is the indicator, so the wait dialog is closed;
    	// otherwise it is shown until handler or onDualFail dismisses it.
    	if(poLv.isRefreshing()){
    		onDismissDialog();
    	}else{
    		onShowDialog();
    	}
        // Set before each send so a pull-up's increment reaches the server.
        this.poitem.setPPAGECUR(currPageNo);
        boolean isHistory = false;
        if (isHistory) {
            this.poitem.setP_DATE("");
        } else {
            this.poitem.setP_DATE(EDateUtils.getLastOneYearDate());
        }
        // Only one of the PO/contract and project-name fields carries the text; the other is
        // cleared so a previous search of the other type does not stay in the shared request.
        if (3 == searchTypeId) { //PO查询
            StatService.onEvent(mContext, "Carrier Business_PO/contract No", "P0055", true);
            this.poitem.setPPROJECTNAME("");
            this.poitem.setPPOORCONNUMBER(this.searchEditView.getText().toString());
        } else if (4 == searchTypeId) { //项目查询
            StatService.onEvent(mContext, "Carrier Business_Project", "P0056", true);
            this.poitem.setPPOORCONNUMBER("");
            this.poitem.setPPROJECTNAME(this.searchEditView.getText().toString());
        } else {
            this.poitem.setPPOORCONNUMBER(this.searchEditView.getText().toString());
        }

        requestData(poitem);
    }

    /**
     * 初次进入界面初始化request的state参数
     */
    private void initData() {
    	// Same choice of indicator as in searchData.
    	if(poLv.isRefreshing()){
    		onDismissDialog();
    	}else{
    		onShowDialog();
    	}
        // Resets the filters on the shared request, taking the account and customer code from
        // ConfigUtils and the project number from the host activity's "projectcode" extra.
        this.poitem.setPUSERACCOUNT(ConfigUtils.getCommentValue("login_name", ""));
        this.poitem.setPPOSTATUS("");
        this.poitem.setPHTH("");

        this.poitem.setPUSERACCOUNT(ConfigUtils.getCommentValue("login_name", ""));
        this.poitem.setPPOSTATUS("");
        this.poitem.setPKHM(ConfigUtils.getCommentValue("customer_code", ""));
        this.poitem.setPPROJECTNAME("");
        this.poitem.setPPROJECTNUMBER(getActivity().getIntent().getStringExtra("projectcode"));
        this.poitem.setPPOORCONNUMBER("");
        this.poitem.setPPONUMBER("");
        this.poitem.setP_SITE_NAME("");
        this.poitem.setP_COMPLETED_SEQ("");
        this.poitem.setP_DU_NAME("");
        // Page size 20 matches the 20 that the pull-up check and pullUpView assume.
        this.poitem.setPPAGENUM(Integer.valueOf("20"));
        this.poitem.setPPAGECUR(currPageNo);
        this.poitem.setPPROJECTNAME("");
        this.poitem.setP_PRODUCT_FLAG("2");
        this.poitem.setP_FOLLOW_FLAG("N");
        this.poitem.setP_GET_MSG_FLAG("Y");
        this.poitem.setP_REGION("");
        this.poitem.setP_OFFICE("");
        // No date limit for the initial list, unlike searchData, which sends the date from
        // EDateUtils.getLastOneYearDate.
        this.poitem.setP_DATE("");
        this.poitem.setP_COUNTRY("");

        requestData(poitem);
    }

    private void requestData(PoItemRequest poitem) {
        NetworkStringRequest mBuslineRequest =
                new NetworkStringRequest(
                        getActivity().getApplicationContext(),
                        new NetworkCallBack() {
                            @Override
                            public void onDualSuccess(String result) {
                                String busString = result;
                                // Each branch below sends one message to handler. The non-zero
                                // status, empty result and parse-error paths leave arg1 at its
                                // default 0 and obj null, which handler treats as an empty result
                                // and clears the rows.
                                Message message = new Message();
                                try {
                                	// A reply containing this login prompt text sets arg1 to 2,
                                	// which matches neither of handler's branches, so handler only
                                	// stops the refresh, closes the dialog and resets the count
                                	// label from the current rows.
                                	if(result.contains("请使用w3账号登录")){
                                		message.arg1 = 2;
                                		handler.sendMessage(message);
                                	}else{
                                		JSONObject json = new JSONObject(busString);
                                		String status = json.optString("status", "");
                                		if (!"0".equals(status)) {
                                			handler.sendMessage(message);
                                		} else {
                                			String resultJson = json.optString("result", "");
                                			if (TextUtils.isEmpty(resultJson)) {
                                				handler.sendMessage(message);
                                			} else {
                                				JSONArray busJSArray = new JSONArray(resultJson);
                                				if (null != busJSArray) {
                                					// Only the BO array of the first result element is
                                					// passed on; handler parses it into OrderPoInfoVo
                                					// rows.
                                					JSONArray taskList = busJSArray.getJSONObject(0).getJSONArray("BO");
                                					message.arg1 = 0;
                                					message.obj = taskList;
                                				}
                                				handler.sendMessage(message);
                                			}
                                		}
                                	}
                                } catch (JSONException e) {
                                    LogUtils.logTest("OrderPosearch", e.toString());
                                    handler.sendMessage(message);
                                }
                            }

                            @Override
                            public void onDualFail(String er) {
                                // The share button is disabled on failure only while the initial
                                // list is shown.
                                if(isInit) {
                                    changeShareIcon(false);
                                }
                                if ("NetworkUnAvailable".equals(er)) {
                                    LogUtils.toast(getActivity(), R.string.query_net_error);
                                }
                                // Undoes the page increment so the next pull-up asks for the same
                                // page again.
                                if (isPullUp) {
                                    currPageNo--;
                                }
                                stopRefresh();
                                onDismissDialog();
                            }

                        }
                ) {
                    @Override
                    protected String getHttpGetMethod() {
                        return "services/customer/getCustomerScmServer";
                    }

                    @Override
                    protected Map<String, Object> getBodyRequestParams() {
                        Map<String, Object> mParameterHashMap = new HashMap<>();
                        // The request object is turned into JSON by Gson and wrapped by
                        // ReqeustParamUtils into the xml field; module and methodName pick the
                        // server-side query.
                        mParameterHashMap.put("xml", ReqeustParamUtils.getScmXMLParameterUat(gson.toJson(poitem)));
                        mParameterHashMap.put("dataType", "json");
                        mParameterHashMap.put("module", "hana.order.visibilty.app"); //SCM模块名
                        mParameterHashMap.put("methodName", "getPoVisibilityApp"); //SCM查询项目或者PO的方法
                        return mParameterHashMap;
                    }
                }; 
            mBuslineRequest.initHttpMode(547);
            // A LoadingDialog is attached only while isShowLoadingDialog is set.
            mBuslineRequest.setLoadingDialog(isShowLoadingDialog?new LoadingDialog(getActivity()):null);
            mBuslineRequest.requestData();
    }

    private Handler handler =
            new Handler() {
                public void handleMessage(android.os.Message msg) {
                    // The handler uses the looper of the thread that creates the fragment; a null
                    // activity means the fragment has left its host and the reply is ignored.
                    FragmentActivity fa = SiteOrderPoSearchFragment.this.getActivity();
                    if(null != fa) {
                        // The label is zeroed first and set to the final row count at the end,
                        // after every branch.
                        poCount.setText(fa.getString(R.string.all_po_count, 0)); // 过滤当前侧栏的po数量

                        // Shows the list again after press_search hid it.
                        poLv.setVisibility(View.VISIBLE);
                        if (msg.arg1 == 0) {
                            JSONArray jsonObject = (JSONArray) msg.obj;
                            if(jsonObject!=null){
                                orderSearchPoList = JsonUtils.parseJson2List2(jsonObject.toString(), OrderPoInfoVo.class);
                                // A null or empty parsed list changes nothing here; a first row
                                // whose poCount is "0" means no matches and clears the rows
                                // instead.
                                if(orderSearchPoList!=null && !orderSearchPoList.isEmpty()) {
                                    if(!"0".equals(orderSearchPoList.get(0).getPoCount())) {
                                        changeShareIcon(true);
                                        // isPullUp chooses appending a further page over replacing
                                        // the rows.
                                        if (isPullUp) {
                                            pullUpView();
                                        } else {
                                            updateView();
                                        }
                                    }else{
                                        // Clearing orderSearchPoList here also empties firstList
                                        // once it points at the same list.
                                        orderSearchPoList.clear();
                                        poList.clear();
                                        firstList = orderSearchPoList;
                                        poAdapter.setData(firstList,searchEditView.getText().toString());

                                        if(isInit) {
                                            changeShareIcon(false);
                                        }
                                    }
                                }
                            }else{
                                // A message without a BO array, which is also what the error paths
                                // send, clears the rows.
                                if(isInit) {
                                    changeShareIcon(false);
                                }
                                orderSearchPoList.clear();
                                poList.clear();
                                firstList = orderSearchPoList;
                                poAdapter.setData(firstList,searchEditView.getText().toString());
                            }
                        } else if(1 == msg.arg1){
                            if(isInit) {
                                changeShareIcon(false);
                            }
                            orderSearchPoList.clear();
                            firstList = orderSearchPoList;
                            poAdapter.setData(firstList,searchEditView.getText().toString());
                        }
                        // Reached for every message, so the spinner, isPullUp and the wait dialog
                        // are reset after each reply.
                        stopRefresh();
                        onDismissDialog();
                        poCount.setText(fa.getString(R.string.all_po_count, poList.size())); // 过滤当前侧栏的po数量
                    }
                };
            };


    private Handler followHandler =
            new Handler() {
                public void handleMessage(android.os.Message msg) {
                    // obj is null when the follow reply had a non-zero status, an empty result, a
                    // result array whose length is not one, or failed to parse.
                    JSONObject task = (JSONObject) msg.obj;
                    if (task == null) {
                        onDismissDialog();
                    } else {
                        // The toast is picked from the flag before it is flipped, so a row not yet
                        // followed shows the follow_add message.
                        if(task.optString("X_RETURN_STATUS", "").equals("SUCCESS")){
                            if(!"Y".equals(currPoInfo.getFollow_flag())) {
                                LogUtils.toast(getActivity(), R.string.follow_add);
                            }else{
                                LogUtils.toast(getActivity(), R.string.follow_cancel);
                            }
                            // currPoInfo was taken from the adapter, so the row that was tapped is
                            // the one updated.
                            currPoInfo.changeFollowStatus();
                            poAdapter.updateAdapter();
                        }
                        if (mWaitDialog != null && mWaitDialog.isShowing()) {
                            onDismissDialog();
                        }
                    }
                };
            };

    private void changeShareIcon(boolean isShow) {
        // Only an ItemDetailActivity host has a share button to toggle; under any other host this
        // does nothing.
        if(getActivity() instanceof ItemDetailActivity) {
        	((ItemDetailActivity)getActivity()).setShareBtnEnable("po", isShow);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 查询PO
            case R.id.select_text:
                // Switching to PO search shows the rows of the last reply again without a request
                // and resets paging.
                searchTypeId = 3;
                txPo.setTextColor(getResources().getColorStateList(R.color.white));
                txProjectName.setTextColor(getResources().getColor(R.color.black_gray));
                searchEditView.setHint(getResources().getString(R.string.po_search_note));
                currPageNo = 1;
                poList.clear();
                poList.addAll(firstList);
                poAdapter.setData(poList, searchEditView.getText().toString());
                isInit = false;
                break;

            // 查询项目
            case R.id.tx_project_name:
                // Switching to project search shows firstList directly and saves the current text
                // to the history before rebuilding the dropdown.
                searchTypeId = 4;
                txProjectName.setTextColor(getResources().getColorStateList(R.color.white));
                txPo.setTextColor(getResources().getColor(R.color.black_gray));

                poAdapter.setData(firstList, searchEditView.getText().toString());
                searchEditView.setHint(getResources().getString(R.string.search_note1));
                currPageNo = 1;
                saveHistory();
                getHistory();
                isInit = false;
                break;

            // 查询
            case R.id.press_search:
                // Hidden until handler makes it visible when the reply arrives.
                poLv.setVisibility(View.INVISIBLE);

                // Empty text starts no search and leaves paging as it was.
                if (!TextUtils.isEmpty(this.searchEditView.getText().toString())) {
                    if (searchTypeId == 3) {
                        StatService.onEvent(mContext, "Carrier Business_PO/contract No", "Carrier Business_PO/contract No", true);
                    } else if (searchTypeId == 4) {
                        StatService.onEvent(mContext, "Carrier Business_Project", "Carrier Business_Project", true);
                    }
                    currPageNo = 1;
                    searchData();
                    isInit = false;
                }
                break;

            case R.id.clearIcon:
                // 清除编辑区域内容
                searchEditView.setText("");
                break;
        }
    }

    /**
     * 停止刷新
     */
    private void stopRefresh() {
        // Completing only while refreshing leaves the list alone after a non-pull search; isPullUp
        // is cleared in both cases so the next reply replaces rather than appends.
        if (poLv.isRefreshing()) {
            poLv.onRefreshComplete();
        }
        isPullUp = false;
    }

    /**
     * 编辑框文本监听器
     *
     */
    private class SearchEditWatcher implements TextWatcher {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void afterTextChanged(Editable s) {
            // Any edit, including the clear button's empty text, turns off isInit, so a later
            // pull-down with an empty box no longer reloads the initial list.
            if (searchEditView.length() > 0) {
                clearViewIcon.setVisibility(View.VISIBLE);
            } else {
                clearViewIcon.setVisibility(View.GONE);

            }
            isInit = false;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        StatService.onEvent(mContext, "Carrier Business_order details", "Carrier Business_order details", true);
        Intent intent = new Intent();
        // The position is shifted down by one to index the adapter, so a tap at position 1 opens
        // the adapter's first row.
        OrderPoInfoVo currPo = poAdapter.getItem(position - 1);
        intent.putExtra("pono", currPo.getPono());
        intent.putExtra("contractno", currPo.getContractno());
        intent.putExtra("country", currPo.getCountry_number());
        PoVisibilityBundleService.Proxy.asInterface().startPoDetailForCountryActivityAsync(null, mContext, intent);
    }

    public void getHistory() {
        // The history is one comma-joined string; when it is empty the dropdown adapter is left as
        // it was, otherwise a new adapter replaces it, and split drops trailing empty pieces so a
        // trailing comma adds no blank item.
        String string = prefs.getString("search_history", "");
        if (!TextUtils.isEmpty(string)){
            String[] history_arr = string.split(",");
            arr_adapter = new ArrayAdapter<String>(mContext,
                    android.R.layout.simple_dropdown_item_1line, history_arr);
            searchEditView.setAdapter(arr_adapter);
        }
    }

    // 把编辑框当前内容保存到SharedPreferences中的查询历史
    public void saveHistory(){
        String text = searchEditView.getText().toString();
        String old_text = prefs.getString("search_history", "");
        String new_arr = "";
        /*防止重复*/
        String[] old_arr = TextUtils.isEmpty(old_text) ? new String[0] : old_text.split(",");
        boolean isExits = false;
        // With five or more stored entries the first, oldest one is dropped before the new text is
        // appended, so at most five remain; for example a,b,c,d,e plus f becomes b,c,d,e,f.
        if(old_arr.length >= 5){
            for (int i = 1; i < old_arr.length; i++) {
                if(old_arr[i].equals(text)){
                    isExits = true;
                }
                /*存储最近查询的4条数据*/
                new_arr += old_arr[i]+",";
            }
        }else{
            for (int i = 0; i < old_arr.length; i++) {
                if(old_arr[i].equals(text)){
                    isExits = true;
                }
                new_arr += old_arr[i]+",";
            }
        }

        new_arr = new_arr + text;
        // The history is written only when the text is not among the kept entries. In the
        // five-entry case the dropped oldest entry is not checked, so searching it again moves it
        // to the newest place.
        if(TextUtils.isEmpty(new_arr) || isExits){
            return;
        }else {
            Editor e = prefs.edit();
            e.putString("search_history", new_arr);
            e.commit();
        }

    }
    // The row of the last follow tap; followHandler flips its flag when the server confirms.
    private OrderPoInfoVo currPoInfo;
    private int followsPosition;
    
    // The adapter calls this for a row's follow control; the row is remembered first so
    // followHandler can update it, and only the "follow" type sends a request.
    private OrderPoFollowListener followListner = new OrderPoFollowListener() {
        @Override
        public void requestFollow(int position,String type) {
        	followsPosition = position;
            currPoInfo = poAdapter.getItem(followsPosition);
            if(type.equals("follow")) {
            	requestFollowList(currPoInfo);
            }
        }
    };
    
    private void requestFollowList(OrderPoInfoVo currPoInfo){
        Map<String, String> map = new HashMap<>();
        map.put("P_CONTRACT_NUMBER", currPoInfo.getContractno());
        map.put("P_TYPE", "0");
        map.put("P_SHIPMENT_BATCH", "");
        
        // A row flagged "Y" sends P_OPERATE "C", any other flag sends "A", each with its own
        // analytics event.
        if("Y".equals(currPoInfo.getFollow_flag())) {
            map.put("P_OPERATE", "C");
            // 加入数据分析
            StatService.onEvent(mContext, "Carrier Business_Product", "P0126", true);
        }else{
            map.put("P_OPERATE", "A");
            
            // 加入数据分析
            StatService.onEvent(mContext, "Carrier Business_Product", "P0125", true);
        }
        map.put("P_W3_ACCOUNT", ConfigUtils.getCommentValue("login_name", ""));
        requestFollows(map);
    }
    
    private void requestFollows(Map<String,String> map) {
        NetworkStringRequest mNetworkStringRequest =
                new NetworkStringRequest(
                        getActivity().getApplicationContext(),
                        new NetworkCallBack() {
                            @Override
                            public void onDualSuccess(String result) {
                            	// Parsing and the hand-off run on the UI thread of the host
                            	// activity. A reply that arrives after the fragment has left it is dropped.
                            	Activity host = getActivity();
                            	if (host == null) {
                            		return;
                            	}
                            	host.runOnUiThread(new Runnable() {
                					
                					@Override
                					public void run() {
                						 Message message = new Message();
                                         try {
                                        	 JSONObject json = new JSONObject(result);
                                      		String status = json.optString("status", "");
                                      		if (!"0".equals(status)) {
                                      			followHandler.sendMessage(message);
                                      		} else {
                                      			String result = json.optString("result", "");
                                      			if (TextUtils.isEmpty(result)) {
                                      				followHandler.sendMessage(message);
                                      			} else {
                                      				JSONArray busJSArray = new JSONArray(result);
                                      				// Only a result array of exactly one element yields
                                      				// a reply object; anything else reaches
                                      				// followHandler with obj null.
                                      				if (null != busJSArray && 1 == busJSArray.length()) {
                                      					JSONObject taskList = busJSArray.getJSONObject(0).getJSONArray("BO").getJSONObject(0);
                                      					message.arg1 = 0;
                                      					message.obj = taskList;
                                      				}
                                                    followHandler.sendMessage(message);
                                      			}
                                      		}
                                         } catch (JSONException e) {
                                             LogUtils.logTest("OrderPosearch", e.toString());
                                             followHandler.sendMessage(message);
                                         }
                					}
                				});
                            }

                            @Override
                            public void onDualFail(String er) {
                                // Only the network-unavailable failure shows a toast, stops the
                                // refresh and closes the dialog.
                                if ("NetworkUnAvailable".equals(er)) {
                                    LogUtils.toast(getActivity(), R.string.query_net_error);
                                    stopRefresh();
                                    onDismissDialog();
                                }
                            }
                        }
                ) {
                    @Override
                    protected Map<String, Object> getBodyRequestParams() {
                        Map<String, Object> mParameterHashMap = new HashMap<>();
                        // Here the JSON of the parameter map, not of the shared PoItemRequest,
                        // goes into the xml field, together with the follow method name.
                        mParameterHashMap.put("xml", ReqeustParamUtils.getScmXMLParameterUat(gson.toJson(map)));
                        mParameterHashMap.put("dataType", "json");
                        mParameterHashMap.put("module", "hana.order.visibilty.app");
                        mParameterHashMap.put("methodName", "addorcancelpotomyfollows");
                        return mParameterHashMap;
                    }

                    @Override
                    protected String getHttpGetMethod() {
                        return "services/customer/getCustomerScmServer";
                    }
                };
            mNetworkStringRequest.initHttpMode(547);
        mNetworkStringRequest.requestData();
    }
    
    private void onShowDialog() {
		// The isDetached check skips showing or dismissing once the fragment is detached, and a
		// null dialog makes both methods do nothing.
		if (mWaitDialog != null && !isDetached()) {
			mWaitDialog.show();
		}
	}

	private void onDismissDialog() {
		if (mWaitDialog != null && !isDetached()) {
			mWaitDialog.dismiss();
		}
	}
}
