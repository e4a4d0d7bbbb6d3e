/*
 * Shows the shipment batches of one contract as a paged list loaded from a server, filtered by
 * category and search text, with a follow toggle on each row. When the "country" argument is BR,
 * rows go into a pull-to-refresh list that pages by pulling. Otherwise they go into a plain
 * ListView stretched to its full content height, and that height is posted to the host's Handler.
 * loadBatchData or seachData fill one shared request object, and requestData sends it. The reply
 * goes to dualSuccessView, which replaces or appends batchList (the list the adapter shows)
 * according to mode, and finalyHandleResult then toggles the empty view and reports the height.
 * onCreateView must run before any load, because it sets the context, contract number and views;
 * in non-BR mode mainHandler must be set before replies arrive.
 */
package com.huawei.echannel.povisibility.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.huawei.echannel.povisibility.R;
import com.huawei.echannel.povisibility.net.RequestService;
import com.huawei.echannel.povisibility.ui.OrderBatchDetailActivity;
import com.huawei.echannel.povisibility.ui.OrderBatchDetailChinaActivity;
import com.huawei.echannel.povisibility.ui.adpater.OrderBatchListAdapter;
import com.huawei.echannel.povisibility.ui.adpater.OrderPoFollowListener;
import com.huawei.echannel.povisibility.ui.model.OrderBatchDetailProductVo;
import com.huawei.echannel.povisibility.ui.model.request.OrderBatchRequestVo;
import com.huawei.echannel.povisibility.ui.model.response.OrderBatchResponseVo;
import com.huawei.echannel.povisibility.ui.widget.LeavePopListener;
import com.huawei.echannel.povisibility.ui.widget.refresh.lib.IRefreshListener2;
import com.huawei.echannel.povisibility.ui.widget.refresh.lib.PullToRefreshBase;
import com.huawei.echannel.povisibility.ui.widget.refresh.lib.PullToRefreshListView;
import com.huawei.echannel.utils.AppPackUtils;
import com.huawei.echannel.utils.ConfigUtils;
import com.huawei.echannel.utils.JsonUtils;
import com.huawei.echannel.utils.MainPreferences;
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

/**
 * Acts as the click listener for the search, clear and category-arrow icons, and as the item
 * listener for the plain list. The pull-to-refresh list gets its own listeners in initEvent.
 */
public class OrderPoBatchFragment extends BasicFragment implements View.OnClickListener,
    AdapterView.OnItemClickListener {

    /**
     * RESET replaces batchList with the returned page; APPEND adds the page after the rows already
     * shown, which is how pull-up paging works.
     */
    private static final int MODE_APPEND = 1;
    private static final int MODE_RESET = 0;
    private static final String TAG = "OrderPoBatchFragment";

    /**
     * Message codes for otherHandler, which is handed to the adapter so that it can ask for a
     * redraw or a "no more data" toast.
     */
    public static final int REFRESH = 0x1;
    public static final int NO_MORE_DATA = 0x2;

    private ListView batchListView;
    /**
     * The same list object is given to the adapter at construction and again through setData. It
     * is cleared and refilled in place, never reassigned.
     */
    private List<OrderBatchResponseVo> batchList = new ArrayList<OrderBatchResponseVo>();
    /**
     * Holds the last page received, before it is merged into batchList.
     */
    private List<OrderBatchResponseVo> oneList = new ArrayList<OrderBatchResponseVo>();
    private LinearLayout linearLayout;
    private Context context;
    private ImageView imgPressDown;
    private ImageView imgSeachIcon;
    private PopupWindow popupWindow;
    private String[] batchStrs;
    private TextView changeStatusTv;
    /**
     * The category index as a string. It is sent as the request category and parsed with
     * Integer.parseInt to index batchStrs for the label, so it must be a valid index into that
     * array.
     */
    private String currCategory = "0";
    private OrderBatchListAdapter adapter;
    private int currPageNo = 1;
    private int batchAccount;
    /**
     * The last parsed page. The batchcount of its first row is the total number of batches across
     * all pages, which the label shows.
     */
    private List<OrderBatchResponseVo> batchResponse;
    private int mode = MODE_RESET;
    private Gson gson = new Gson();
    private String contractno;
    /**
     * The search key that goes with the rows in every adapter.setData call.
     */
    private String searchKey = "";
    private PullToRefreshListView pullToRefreshExpandableListView;
    /**
     * The row index of the pending follow request. The reply handler flips the follow status of
     * batchList at this index.
     */
    private int followsPosition;
    private LinearLayout headLayout;

    private OrderBatchResponseVo currBatch;
    private Dialog mDialog;
    /**
     * Read from the arguments and only forwarded as an extra in the follow broadcast.
     */
    private int concerPostion;
    private View anchorLine;
    private RelativeLayout search_layout;

    /**
     * Handles the codes posted by the adapter. REFRESH redraws the list; in non-BR mode it also
     * re-stretches the list and posts code 3, with the container height in obj and the row count
     * in arg1, to mainHandler.
     */
    private Handler otherHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH:
                    adapter.notifyDataSetChanged();
                    if (isBrazil) {
                        break;
                    }
                    setListViewHeightBasedOnChildren(batchListView);
                    // A zero size with UNSPECIFIED mode makes the layout report its natural full
                    // height instead of one clamped to the screen.
                    int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                    int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                    linearLayout.measure(widthSpec, heightSpec);
                    int height = linearLayout.getMeasuredHeight();
                    Message heightMsg = new Message();
                    heightMsg.obj = height;
                    heightMsg.arg1 = batchList.size();
                    heightMsg.what = 3;
                    mainHandler.sendMessage(heightMsg);
                    break;
                case NO_MORE_DATA:
                    LogUtils.toast(context, R.string.no_more_data);
                    break;
                default:
                    break;
            }
        }
    };
    private SearchEditWatcher searchEditWatcher = null;
    private EditText searchEdit;
    private ImageView clearIcon;
    private LinearLayout emptyLayout;
    private ImageView searchShow;

    /**
     * One request object is reused by every load. loadBatchData overwrites most of its fields,
     * including clearing the search name. seachData changes only the name and the page, so the
     * category and account set by the last load are kept.
     */
    private OrderBatchRequestVo orderBatchRequestVo = new OrderBatchRequestVo();
    /**
     * Makes sure setUserVisibleHint starts a load only the first time the page becomes visible.
     */
    private boolean isLoaded = false;

    /**
     * The adapter's follow callback. Only the type "follow" sends a request; any other non-null
     * type only records the position and row. The type must not be null.
     */
    private OrderPoFollowListener followListner = new OrderPoFollowListener() {

        @Override
        public void requestFollow(int position,String type) {
            followsPosition = position;
            currBatch = adapter.getItem(followsPosition);
            if(type.equals("follow")){
                addOrCancelFollows(currBatch);
            }
        }
    };

    private Handler mainHandler;
    /**
     * Static, so the value written by the most recent onCreateView applies to every instance of
     * this fragment.
     */
    public static boolean isBrazil;

    /**
     * Leaves mainHandler null, so setHandler must be called before any non-BR result tries to post
     * a height message.
     */
    public OrderPoBatchFragment() {
        super();
    }

    /**
     * A fragment that the system re-creates goes through the no-arg constructor, so a handler
     * passed here has to be set again with setHandler afterwards.
     */
    @SuppressLint("ValidFragment")
    public OrderPoBatchFragment(Handler mainhandler) {
        super();
        this.mainHandler = mainhandler;
    }

    public Handler getHandler() {
        return mainHandler;
    }

    public void setHandler(Handler handler) {
        this.mainHandler = handler;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.order_po_batch, container, false);
        context = getActivity();
        contractno = getArguments().getString("contractno");
        concerPostion = getArguments().getInt("concerPostion");
        batchStrs = context.getResources().getStringArray(R.array.batch_categorystrs);
        String country = getArguments().getString("country");
        // The comparison ignores case, so "br" also counts. A missing country gives false.
        if ("BR".equalsIgnoreCase(country)) {
            isBrazil = true;
        } else {

            isBrazil = false;
        }
        initView(view);
        setBrazil();
        initWaitDialog();
        loadBatchData();
        initLister();

        return view;
    }

    /**
     * Builds a cancelable wait dialog with an animated image. onShowDialog shows it for searches
     * and category changes. addOrCancelFollows later replaces mDialog with a non-cancelable copy,
     * and that copy is the one later shows and dismissals use.
     */
    private void initWaitDialog() {
        mDialog = new Dialog(context, R.style.wait_dialog);
        mDialog.setCancelable(true);
        View rootView = View.inflate(context, R.layout.wait_dialog_normal, null);
        View imageView = rootView.findViewById(R.id.iv_wait_dialog);
        // The cast assumes the image's background in wait_dialog_normal is an AnimationDrawable.
        AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getBackground();
        animationDrawable.start();
        mDialog.setContentView(rootView);

    }

    /**
     * Must run after initView, since it uses clearIcon and searchEdit.
     */
    private void initLister() {
        clearIcon.setOnClickListener(this);
        searchEditWatcher = new SearchEditWatcher();
        searchEdit.addTextChangedListener(searchEditWatcher);
        searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts either the keyboard's search action or a hardware Enter key. event is
                // null for plain IME actions, hence the null check.
                if ((actionId == EditorInfo.IME_ACTION_SEARCH)
                    || ((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
                    // With empty text it shows a toast and returns false, so the key event is not
                    // consumed. A non-empty search resets to page 1 in RESET mode, exactly like
                    // tapping the search icon.
                    if (searchEdit.length() > 0) {
                        currPageNo = 1;
                        setEdit(searchEdit.getText().toString());
                        mode = OrderPoBatchFragment.MODE_RESET;
                        seachData();
                        hideKeyboard();
                        return true;
                    } else {
                        LogUtils.toast(context, R.string.po_search_null);
                    }
                }
                return false;
            }
        });
    }

    // 搜索后，隐藏键盘处理方法
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // 隐藏软键盘
        imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Both lists exist in the layout. Only the one that matches the mode is made visible and gets
     * the adapter. The pull list's listeners are still attached in initEvent in either mode.
     */
    public void initView(View view) {
        context = getActivity();
        headLayout = (LinearLayout) view.findViewById(R.id.headLayout);
        batchListView = (ListView) view.findViewById(R.id.batchList);
        pullToRefreshExpandableListView = (PullToRefreshListView) view.findViewById(R.id.batchList_br);
        adapter = new OrderBatchListAdapter(batchList, context, otherHandler, followListner, contractno);
        if (isBrazil) {
            batchListView.setVisibility(View.GONE);
            pullToRefreshExpandableListView.setVisibility(View.VISIBLE);
            pullToRefreshExpandableListView.setEmptyView(
                LayoutInflater.from(context).inflate(R.layout.order_nodata_found, null));
            // BOTH enables pull-down, which reloads page 1, and pull-up, which loads the next
            // page.
            pullToRefreshExpandableListView.setMode(PullToRefreshBase.Mode.BOTH);

            pullToRefreshExpandableListView.setAdapter(adapter);
        } else {
            pullToRefreshExpandableListView.setVisibility(View.GONE);
            batchListView.setVisibility(View.VISIBLE);
            batchListView.setEmptyView(LayoutInflater.from(context).inflate(R.layout.order_nodata_found, null));
            batchListView.setOnItemClickListener(this);
            batchListView.setAdapter(adapter);
        }

        clearIcon = (ImageView) view.findViewById(R.id.icon_edit_delete);
        searchShow = (ImageView) view.findViewById(R.id.search_show);
        changeStatusTv = (TextView) view.findViewById(R.id.changeStatusTv);

        linearLayout = (LinearLayout) view.findViewById(R.id.main);

        anchorLine = view.findViewById(R.id.anchorLine);
        searchEdit = (EditText) view.findViewById(R.id.search_edit);
        imgSeachIcon = (ImageView) view.findViewById(R.id.search_icon);
        imgSeachIcon.setOnClickListener(this);

        imgPressDown = (ImageView) view.findViewById(R.id.img_press_down);
        imgPressDown.setOnClickListener(this);
        search_layout = (RelativeLayout) view.findViewById(R.id.search_layout);
        emptyLayout = (LinearLayout) view.findViewById(R.id.empty);
        initEvent();
    }

    /**
     * 说明 初始化监听处理事件
     */
    private void initEvent() {
        // Pull-down always starts over: page 1 in RESET mode, so the reply replaces every row.
        pullToRefreshExpandableListView.setOnRefreshListener(new IRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mode = MODE_RESET;
                currPageNo = 1;
                loadBatchData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pages hold 10 rows, so a row count that is not a multiple of 10 means the last
                // page was partial. For example, 23 rows give 23 % 10 = 3, so the list shows a
                // toast after 1000 ms and sends no request. With 30 rows, page 4 is requested in
                // APPEND mode. An empty list reloads page 1.
                if ((batchList == null) || (batchList.isEmpty())) {
                    mode = MODE_RESET;
                    currPageNo = 1;
                } else if ((batchList.size()) % 10 != 0) {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            stopRefresh();
                            Toast.makeText(context, R.string.not_more_data, Toast.LENGTH_SHORT).show();
                        };
                    }, 1000);
                    return;
                } else {
                    mode = MODE_APPEND;
                    currPageNo++;
                }
                loadBatchData();
            }
        });

        pullToRefreshExpandableListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Click positions here are one ahead of the adapter index, so position 1 opens the
                // adapter's first batch.
                OrderBatchResponseVo currBatch = adapter.getItem(position - 1);
                jumpBrazilDetail(currBatch);
            }

        });
    }

    /**
     * The search bar is hidden in BR mode and shown otherwise.
     */
    private void setBrazil() {
        if (isBrazil) {
            search_layout.setVisibility(View.GONE);
        } else {
            search_layout.setVisibility(View.VISIBLE);
        }
    }

    public void setEmptyShow() {
        emptyLayout.setVisibility(View.VISIBLE);

    }

    public void hideEmptyShow() {
        emptyLayout.setVisibility(View.GONE);

    }

    /**
     * Together with setCurrPageNo, this lets the host choose the mode and page before it calls
     * loadBatchData.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setCurrPageNo(int num) {
        currPageNo = num;
    }

    // 将批次的品信息字符串转换为OrderBatchDetailProductVo列表
    // 品信息字符串格式：productname1^CE^productcount1&CE&productname2^CE^productcount2
    public List<OrderBatchDetailProductVo> getList(OrderBatchResponseVo batchResponse) {
        List<OrderBatchDetailProductVo> proList = new ArrayList<OrderBatchDetailProductVo>();
        String intsnInfo = batchResponse.getInstance_info();
        if (!TextUtils.isEmpty(intsnInfo)) {
            String[] products = intsnInfo.split("\\&CE\\&");
            if ((products != null) && (products.length != 0)) {
                for (int i = 0; i < products.length; i++) {
                    String[] items = products[i].split("\\^CE\\^");
                    if ((items != null) && (2 == items.length)) {
                        // 将响应的品的信息保存到列表中
                        OrderBatchDetailProductVo vo = new OrderBatchDetailProductVo();
                        vo.setProductname(items[0]);
                        vo.setProductcount(items[1]);
                        proList.add(vo);
                    }
                }
            }
        }
        return proList;
    }

    /**
     * 说明 请求批次列表数据
     */
    public void loadBatchData() {
        orderBatchRequestVo.setW3_acount(ConfigUtils.getCommentValue("login_name", ""));
        orderBatchRequestVo.setPagesize("10");
        orderBatchRequestVo.setContractno(contractno);
        orderBatchRequestVo.setCategory(currCategory);

        orderBatchRequestVo.setInstandename("");
        orderBatchRequestVo.setPageno(Integer.toString(currPageNo));
        orderBatchRequestVo.setBoqno("");
        requestData(orderBatchRequestVo);
    }

    public void setEdit(String searchKey) {

        this.searchKey = searchKey;
    }

    public String getEdit() {
        return searchKey;
    }

    /**
     * Keeps the account, contract and category from the last loadBatchData, swaps in the current
     * search text and page, and shows the wait dialog before sending.
     */
    public void seachData() {
        orderBatchRequestVo.setInstandename(searchEdit.getText().toString());
        orderBatchRequestVo.setPageno(String.valueOf(currPageNo));
        onShowDialog();
        requestData(orderBatchRequestVo);

    }

    /**
     * On success, a "status" of "0" sends the "result" array to dualSuccessView. If that returns
     * true, the empty case is already handled; otherwise finalyHandleResult runs. Any other
     * status, or a JSON error, only toggles the empty view and, in non-BR mode, posts code 6.
     * Failures stop the refresh and show a network or general toast.
     */
    private void requestData(final OrderBatchRequestVo orderBatchRequestVo) {

        NetworkStringRequest request = new NetworkStringRequest(context, new NetworkCallBack() {

            @Override
            public void onDualSuccess(String result) {
                onDismissDialog();
                // Called on every success, unlike stopRefresh, which completes only while a
                // refresh is running.
                pullToRefreshExpandableListView.onRefreshComplete();
                JSONObject json = null;
                try {
                    json = new JSONObject(result);
                    String status = json.optString("status", "");
                    if ("0".equals(status)) {
                        String resultJson = json.optString("result", "");
                        // "result" holds the array as text. A missing or empty value makes this
                        // throw JSONException, which goes to the catch path.
                        JSONArray busJSArray = new JSONArray(resultJson);
                        if (dualSuccessView(busJSArray))
                            return;
                    } else {
                        if (batchList.size() == 0) {
                            setEmptyShow();
                        } else {
                            hideEmptyShow();
                        }
                        if (!isBrazil) {
                            mesureViewAndSendMsg(6);
                        }
                        return;
                    }
                } catch (JSONException e) {
                    LogUtils.logTest("OrderPobatch", e.toString());
                    if (batchList.size() == 0) {
                        setEmptyShow();
                    } else {
                        hideEmptyShow();
                    }
                    if (!isBrazil) {
                        mesureViewAndSendMsg(6);
                    }
                    return;
                }
                finalyHandleResult();

            }

            @Override
            public void onDualFail(String error) {
                // "NetworkUnAvailable" shows the network message; any other error a general one.
                stopRefresh();
                onDismissDialog();
                if ("NetworkUnAvailable".equals(error)) {
                    showNetworkError();
                } else if (getActivity() != null) {
                    LogUtils.toast(getActivity(), R.string.query_request_error);
                }
            }
        }) {

            @Override
            protected String getHttpGetMethod() {
                // The follow request uses the same path; module and methodName in the body choose
                // the server operation.
                return "services/customer/getCustomerScmServer";
            }

            @Override
            protected Map<String, Object> getBodyRequestParams() {
                Map<String, Object> parameterHashMap = new HashMap<String, Object>();
                // The request object is turned into JSON by Gson and wrapped by
                // RequestService.getXMLParameter2 under the "xml" key.
                parameterHashMap.put("xml", RequestService
                    .getXMLParameter2(gson.toJson(orderBatchRequestVo)));
                parameterHashMap.put("dataType", "json");

                parameterHashMap.put("module", "hana.po.rest.app");
                parameterHashMap.put("methodName", "getpobatchplan");
                return parameterHashMap;
            }
        };
        request.initHttpMode(547);
        request.requestData();

    }

    private void showNetworkError() {
        if (getActivity() != null) {
            LogUtils.toast(getActivity(), R.string.no_network);
        }
        
    }

    /**
     * BR mode returns right after toggling the empty view. Otherwise the list is stretched to its
     * full content height and code 3 is posted with the larger of header + list height and the
     * measured container height. For example, head 120 and list 900 against a container of 800
     * give 1020.
     */
    private void finalyHandleResult() {
        if (batchList.size() == 0) {
            setEmptyShow();
        } else {
            hideEmptyShow();
        }
        if (isBrazil) {
            return;
        }
        int batchSize = batchList.size();
        // Also sets the list's layout height, so the container measured next includes every row.
        int listHeight = setListViewHeightBasedOnChildren(batchListView);
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        linearLayout.measure(widthSpec, heightSpec);
        // 获取LinearLayout的总高度：headLayout+batchList
        int height = linearLayout.getMeasuredHeight();
        int head = headLayout.getMeasuredHeight();
        // 确定父控件的高度，需要考虑到headLayout的大小
        Message heightMsg = new Message();
        if ((head + listHeight) > height) {
            heightMsg.obj = head + listHeight;
        } else {
            heightMsg.obj = height;
        }

        heightMsg.what = 3;
        // 当前列表条数
        heightMsg.arg1 = batchSize;
        mainHandler.sendMessage(heightMsg);
    }

    /**
     * Expects a one-element array whose object holds a "BO" array. A page counts as having data
     * when its first row has a batchcount other than "0" and a non-null shipment_batch. Returns
     * true only when setBatchEmptyView handled the empty case; arrays of any other length return
     * false and leave the rows unchanged.
     */
    private boolean dualSuccessView(JSONArray busJSArray) throws JSONException {
        if ((busJSArray != null) && (1 == busJSArray.length())) {
            JSONObject batchJs = busJSArray.getJSONObject(0);
            JSONArray taskList = batchJs.getJSONArray("BO");
            batchResponse = JsonUtils.parseJson2List2(taskList.toString(), OrderBatchResponseVo.class);
            if ((batchResponse != null) && !batchResponse.isEmpty() && !"0".equals(batchResponse.get(0).getBatchcount())
                && (batchResponse.get(0).getShipment_batch() != null)) {
                batchAccount = Integer.valueOf(batchResponse.get(0).getBatchcount());
                adapter.setBatchAccount(batchAccount);
                // The label is the category name plus the total. For example, category 1 with
                // batchcount 25 shows batchStrs[1] + "(25)".
                changeStatusTv.setText(
                    batchStrs[Integer.parseInt(currCategory)] + "(" + batchResponse.get(0).getBatchcount() + ")");
                if (mode == MODE_APPEND) {
                    pullUpView();
                } else {
                    updateView(batchResponse);

                }
            } else {
                // With no usable page, the stored "batchNo" preference is cleared.
                MainPreferences.put("batchNo", "");
                if (setBatchEmptyView())
                    return true;
            }
        }
        return false;
    }

    /**
     * In RESET mode it clears the rows, sets the label to (0), pushes the empty list to the
     * adapter and posts code 6. In APPEND mode the existing rows stay and code 5 is posted. BR
     * mode skips both posts. It returns false only for a mode outside these two, which setMode
     * allows.
     */
    private boolean setBatchEmptyView() {
        if (mode == MODE_RESET) {
            batchList.clear();
            if (batchResponse != null && !batchResponse.isEmpty()) {
                // The count still comes from the first row when the page was judged empty for
                // another reason, such as a null shipment_batch.
                batchAccount = Integer.valueOf(batchResponse.get(0).getBatchcount());
            } else {
                batchAccount = 0;
            }

            MainPreferences.put("batchNo", "");
            changeStatusTv.setText(batchStrs[Integer.parseInt(currCategory)] + "(" + "0" + ")");
            adapter.setBatchAccount(batchAccount);
            adapter.setData(batchList, getEdit());
            if (batchList.size() == 0) {
                setEmptyShow();
            } else {
                hideEmptyShow();
            }
            if (isBrazil) {
                return true;
            }
            mesureViewAndSendMsg(6);
            return true;
        } else if (mode == MODE_APPEND) {
            if (batchList.size() == 0) {
                setEmptyShow();
            } else {
                hideEmptyShow();
            }
            if (isBrazil) {
                return true;
            }

            mesureViewAndSendMsg(5);
            return true;
        }
        return false;
    }

    /**
     * Measures the container without limits and posts the given code, with the height in obj and
     * the row count in arg1. mainHandler must not be null.
     */
    private void mesureViewAndSendMsg(int what) {
        Message heightMsg = new Message();
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        linearLayout.measure(widthSpec, heightSpec);
        heightMsg.obj = linearLayout.getMeasuredHeight();
        heightMsg.what = what;
        heightMsg.arg1 = batchList.size();
        mainHandler.sendMessage(heightMsg);
    }

    /**
     * Sums every row's height and adds dividers between rows. For example, 3 rows of 100 with a
     * divider of 2 give 300 + 2 × 2 = 304. With no rows, Math.max keeps the divider term at 0.
     * Returns 0 when no adapter is set.
     */
    public int setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return 0;
        }

        int totalHeight = measureTotalHeight(listView, listAdapter);

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
        return params.height;
    }

    /**
     * Builds a fresh view for each row (convertView null) and measures it with spec 0, which
     * equals an UNSPECIFIED spec of size 0, so each row reports its natural height.
     */
    private int measureTotalHeight(ListView listView, ListAdapter listAdapter) {
        int len = listAdapter.getCount();
        int totalHeight = 0;
        for (int i = 0; i < len; i++) {
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        return totalHeight;
    }

    /**
     * Appends the new page, then rebuilds the product list for every row, old ones included. The
     * refresh indicator is stopped 1000 ms later in both branches.
     */
    private void pullUpView() {

        changeStatusTv.setText(batchStrs[Integer.parseInt(currCategory)] + "(" + batchResponse.get(0).getBatchcount()
            + ")");
        oneList = batchResponse;
        if ((oneList != null) && (oneList.size() > 0)) {
            batchList.addAll(oneList);
            for (OrderBatchResponseVo batchVo : batchList) {
                batchVo.setProList(getList(batchVo));
            }
            adapter.setData(batchList, getEdit());
        } else {
            LogUtils.toast(context, R.string.not_more_data);
        }
        delayStopRefresh();
    }

    /**
     * Clears the rows and sets the label to (0) at once, so old rows of another category never
     * show during loading. It then records a statistics event, restarts at page 1 with the wait
     * dialog and loads.
     */
    private void requestCategoty() {
        batchList.clear();
        adapter.setData(batchList, getEdit());
        changeStatusTv.setText(batchStrs[Integer.parseInt(currCategory)] + "(" + batchList.size() + ")");
        // Categories 0, 1 and 2 each have their own event id; any other value uses the last one.
        if (("0").equals(currCategory)) {
            StatService.onEvent(context, "P0168", "发货批次", true);
        } else if (("1").equals(currCategory)) {
            StatService.onEvent(context, "P0169", "发货批次_备货", true);
        } else if (("2").equals(currCategory)) {
            StatService.onEvent(context, "P0170", "发货批次_发货", true);
        } else {
            StatService.onEvent(context, "P0171", "发货批次_到货", true);
        }
        currPageNo = 1;
        onShowDialog();
        loadBatchData();
    }

    /**
     * Replaces all rows and stores the first row's shipment_batch as the "batchNo" preference.
     */
    private void updateView(List<OrderBatchResponseVo> batchResponse) {
        oneList = batchResponse;
        batchList.clear();
        if ((oneList == null) || (oneList.isEmpty())) {
            adapter.setData(batchList, getEdit());
        } else {
            MainPreferences.put("batchNo", oneList.get(0).getShipment_batch());
            batchList.addAll(oneList);
            for (OrderBatchResponseVo batchVo : batchList) {
                batchVo.setProList(getList(batchVo));
            }
            adapter.setData(batchList, getEdit());
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_icon:
                if (searchEdit.length() > 0) {
                    currPageNo = 1;
                    setEdit(searchEdit.getText().toString());
                    mode = OrderPoBatchFragment.MODE_RESET;
                    seachData();
                    hideKeyboard();
                } else {
                    LogUtils.toast(context, R.string.po_search_null);
                }

                break;
            case R.id.icon_edit_delete:
                setEdit("");
                searchEdit.setText("");
                break;
            case R.id.img_press_down:
                showStatusWindow();
                break;
            default:
                break;
        }
    }

    /**
     * A new SelectBatchType popup is built on each tap, starting from the current category. The
     * chosen index becomes currCategory and triggers a fresh load. The arrow icon points up while
     * the popup is open and down again on dismiss.
     */
    private void showStatusWindow() {
        popupWindow = new SelectBatchType(context, currCategory, new LeavePopListener() {
            @Override
            public void getPosition(int selectPosition) {
                currCategory = Integer.toString(selectPosition);
                requestCategoty();

            }

        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                imgPressDown.setImageResource(R.drawable.order_arrow_down);

            }
        });
        if (!popupWindow.isShowing()) {
            popupWindow.showAsDropDown(anchorLine);
            imgPressDown.setImageResource(R.drawable.order_arrow_up);
        }
    }

    /**
     * Only afterTextChanged does anything: non-empty text shows the clear and search icons and
     * hides the search_show image, and empty text reverses that.
     */
    private class SearchEditWatcher implements TextWatcher {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (searchEdit.length() > 0) {
                clearIcon.setVisibility(View.VISIBLE);
                searchShow.setVisibility(View.GONE);
                imgSeachIcon.setVisibility(View.VISIBLE);
            } else {
                clearIcon.setVisibility(View.GONE);
                searchShow.setVisibility(View.VISIBLE);
                imgSeachIcon.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        OrderBatchResponseVo currBatch = adapter.getItem(position);
        jumpBrazilDetail(currBatch);
    }

    @Override
    public void setInitialSavedState(Fragment.SavedState state) {
        super.setInitialSavedState(state);
    }

    /**
     * Passes the contract number and the clicked row's batch fields as extras, then starts one of
     * two detail screens.
     */
    private void jumpBrazilDetail(OrderBatchResponseVo currBatch) {

        Intent intent = new Intent();
        intent.putExtra("contractno", contractno);
        intent.putExtra("batchno", currBatch.getShipment_batch());
        intent.putExtra("userAccount", currBatch.getCa());
        intent.putExtra("ishortage", currBatch.getShortage_flag());
        intent.putExtra("batchOrder", currBatch.getTopseq());
        intent.putExtra("totoalAccount", currBatch.getBatchcount());
        intent.putExtra("batchStutas", currBatch.getFufillment());
        intent.putExtra("remodyNu", currBatch.getGrade());
        intent.putExtra("compleBatch", currBatch.getComplete_seq());
        intent.putExtra("errorFlag", currBatch.getError_flag());
        // Countries containing "CN", or "All", open the China detail screen; other rows the general one.
        String country = currBatch.getCountry() == null ? "" : currBatch.getCountry();
        if (country.contains("CN") || country.equalsIgnoreCase("All")) {
            intent.setClass(context, OrderBatchDetailChinaActivity.class);
        } else {
            intent.setClass(context, OrderBatchDetailActivity.class);
        }
        startActivity(intent);
    }

    /**
     * Replaces mDialog with a non-cancelable wait dialog and shows it. A row whose is_attention is
     * "Y" sends operation C; any other value sends A. Both carry the contract, the account, type
     * "1" and the batch number.
     */
    private void addOrCancelFollows(OrderBatchResponseVo currPoInfo) {
        mDialog = new Dialog(getActivity(), R.style.wait_dialog);
        mDialog.setCancelable(false);
        View rootView = View.inflate(getActivity(), R.layout.wait_dialog_normal, null);
        View imageView = rootView.findViewById(R.id.iv_wait_dialog);
        AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getBackground();
        animationDrawable.start();
        mDialog.setContentView(rootView);
        onShowDialog();

        Map<String, String> map = new HashMap<String, String>();
        if ("Y".equals(currPoInfo.getIs_attention())) {
            map.put("P_OPERATE", "C");
            StatService.onEvent(context, "Carrier Business_Product", "P0126", true);

        } else {
            map.put("P_OPERATE", "A");
            StatService.onEvent(context, "Carrier Business_Product", "P0125", true);
        }
        map.put("P_CONTRACT_NUMBER", contractno);
        map.put("P_W3_ACCOUNT", ConfigUtils.getCommentValue("login_name", ""));
        map.put("P_TYPE", "1");
        map.put("P_SHIPMENT_BATCH", currPoInfo.getShipment_batch());

        requestFollows(map);
    }

    /**
     * Success is any reply text containing "SUCCESS". The toast depends on currBatch's status
     * before the flip, and only an add sends the broadcast. Then the row at followsPosition is
     * flipped and the adapter refreshed. A null reply or any other text shows a modification
     * error.
     */
    private void requestFollows(final Map map) {

        NetworkStringRequest request = new NetworkStringRequest(getActivity().
            getApplicationContext(), new NetworkCallBack() {
            @Override
            public void onDualFail(String error) {
                stopRefresh();
                onDismissDialog();
                if ("NetworkUnAvailable".equals(error)) {
                    LogUtils.toast(context, R.string.no_network);
                } else {
                    LogUtils.toast(context, R.string.query_request_modification_error);
                }
            }

            @Override
            public void onDualSuccess(String result) {
                if (result == null) {
                    LogUtils.toast(context, R.string.query_request_modification_error);
                    if (mDialog.isShowing()) {
                        onDismissDialog();
                    }
                } else {
                    if (result.contains("SUCCESS")) {
                        // The status is read before changeFollowStatus, so a value other than "Y"
                        // here means the row was just followed.
                        if (!("Y".equals(currBatch.getIs_attention()))) {
                            LogUtils.toast(context, R.string.follow_add);
                            sendBroadcast();
                        } else {
                            LogUtils.toast(context, R.string.follow_cancel);
                        }
                        // followsPosition indexes batchList directly, the same index that was
                        // given to adapter.getItem when the tap was recorded.
                        batchList.get(followsPosition).changeFollowStatus();

                        adapter.updateAdapter();
                    } else {
                        LogUtils.toast(context, R.string.query_request_modification_error);
                    }
                    if (mDialog.isShowing()) {
                        onDismissDialog();
                    }
                }
            }
        }) {

            @Override
            protected String getHttpGetMethod() {
                return "services/customer/getCustomerScmServer";
            }

            @Override
            protected Map<String, Object> getBodyRequestParams() {
                Map<String, Object> parameterHashMap = new HashMap<String, Object>();
                // The operation map is serialized to JSON with Gson before being wrapped.
                parameterHashMap.put("xml", RequestService.getXMLParameter2(gson.toJson(map)));
                parameterHashMap.put("dataType", "json");
                parameterHashMap.put("module", "hana.order.visibilty.app");
                parameterHashMap.put("methodName", "addorcancelpotomyfollows");
                return parameterHashMap;
            }
        };
        request.initHttpMode(547);
        request.requestData();
    }

    /**
     * Broadcasts the follow-added action with concerPostion, through the application context.
     */
    private void sendBroadcast() {
        Intent intents = new Intent("com.huawei.echannel.add.follow");
        intents.putExtra("concerPostion", concerPostion);
        getActivity().getApplicationContext().sendBroadcast(intents);

    }

    /**
     * Dismisses only when a dialog exists, the fragment is not detached and
     * AppPackUtils.canDoDialog accepts the activity. onShowDialog uses the same checks.
     */
    private void onDismissDialog() {
        if (mDialog != null && !isDetached() && AppPackUtils.canDoDialog(getActivity())) {
            mDialog.dismiss();
        }
    }

    private void onShowDialog() {
        if (mDialog != null && !isDetached() && AppPackUtils.canDoDialog(getActivity())) {
            mDialog.show();
        }
    }

    /**
     * Does nothing when the pull list is missing or not refreshing.
     */
    private void stopRefresh() {
        if ((pullToRefreshExpandableListView != null) && (pullToRefreshExpandableListView.isRefreshing())) {
            pullToRefreshExpandableListView.onRefreshComplete();
        }
    }

    /**
     * Completes the refresh 1000 ms later on a new Handler created on the calling thread.
     */
    private void delayStopRefresh() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                stopRefresh();
            }
        }, 1000);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && !isLoaded && getView() != null) {
            loadBatchData();
            isLoaded = true;
        }
    }

}
