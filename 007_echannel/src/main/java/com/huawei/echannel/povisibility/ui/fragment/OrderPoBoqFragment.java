/*
 * Shows a paged, searchable product list for the contract number passed in the fragment arguments,
 * and reports layout sizes to a host Handler. A search action, or the first time the fragment
 * becomes visible, calls loadBoq. requestData then posts a request built from searchKey,
 * contractno and currPageNo. On success upDateViews parses the reply into a Message for the local
 * handler. That handler replaces or appends rows according to mode, toggles the empty view, and
 * sends what 4, 7 or 8 to mainhandler with heights and row counts. Callers page forward by calling
 * setMode and setCurrPageNo before loadBoq.
 */
package com.huawei.echannel.povisibility.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.huawei.echannel.povisibility.R;
import com.huawei.echannel.povisibility.net.RequestService;
import com.huawei.echannel.povisibility.ui.adpater.ProductInfoListAdapter;
import com.huawei.echannel.povisibility.ui.model.OrderBoqProductVo;
import com.huawei.echannel.povisibility.ui.widget.NoScrollListView;
import com.huawei.echannel.utils.JsonUtils;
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

public class OrderPoBoqFragment extends BasicFragment implements View.OnClickListener {
    /**
     * Set to the hosting activity in onCreate; the dialog, adapter, toasts and requests all use
     * it.
     */
    private Context context;

    private LinearLayout emptyLayout;

    private ImageView clearIcon;

    private LinearLayout linearLayout;

    private EditText editText;

    private NoScrollListView boqListView = null;

    /**
     * The single list object handed to the adapter. It is cleared or extended in place and passed
     * to setData again after every change.
     */
    private List<OrderBoqProductVo> boqList = new ArrayList<>();

    /**
     * Holds the most recently parsed page before it is copied into boqList.
     */
    private List<OrderBoqProductVo> oneList = new ArrayList<>();

    /**
     * Sent as P_PAGE_CUR. Searches reset it to 1; any other value comes from setCurrPageNo.
     */
    private int currPageNo = 1;

    private ProductInfoListAdapter boqListAdapter = null;

    private boolean isFirst = true;

    private ImageView imgSeachIcon;

    private View search_layout;

    private Gson gson = new Gson();

    private static final int MODE_RESET = 0x00;

    private static final int MODE_APPEND = 0x01;

    /**
     * Read in dualExceptHeightMesure to choose between appending the parsed page and replacing the
     * list, and by the failure paths to choose between what 7 and what 8.
     */
    private int mode = MODE_RESET;

    /**
     * While true, the what 4 result carries arg2 = 1.
     */
    private boolean firstBoot = false;

    private ImageView searchShow;

    /**
     * Receives every size and row-count message from this fragment; it is only assigned by the
     * one-argument constructor.
     */
    private Handler mainhandler;

    private SearchEditWatcher searchEditWatcher;

    private Dialog mDialog;

    private String contractno;

    /**
     * Passed to the adapter with each setData call.
     */
    private String searchKey = "";

    public OrderPoBoqFragment() {
        super();
    }

    /**
     * Lint's ValidFragment check wants only a no-argument constructor, because the system
     * re-creates fragments through that one; a re-created instance has no mainhandler.
     */
    @SuppressLint("ValidFragment")
    public OrderPoBoqFragment(Handler mainhandler) {
        super();
        this.mainhandler = mainhandler;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = getActivity();
        // The arguments Bundle must exist and carry "contractno"; the value is sent as
        // P_CONTRACT_NUMBER on every request.
        contractno = getArguments().getString("contractno");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.boq_info_main, container, false);
        initView(view);
        // A page shown before its view existed (a shared link to this page) loads now.
        setUserVisibleHint(getUserVisibleHint());
        return view;
    }
    
    public String getSearchKey() {
        return searchKey;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setCurrPageNo(int currPageNo) {
        this.currPageNo = currPageNo;
    }

    public void initView(View view) {
        boqListView = (NoScrollListView) view.findViewById(R.id.boq_main_exlv);
        clearIcon = (ImageView) view.findViewById(R.id.icon_edit_delete);
        linearLayout = (LinearLayout) view.findViewById(R.id.linearLayout);
        imgSeachIcon = (ImageView) view.findViewById(R.id.search_icon);
        searchShow = (ImageView) view.findViewById(R.id.search_show);
        editText = (EditText) view.findViewById(R.id.search_edit);
        // Puts a search action on the soft keyboard, which the editor-action listener checks for.
        editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        boqListAdapter = new ProductInfoListAdapter(context, boqList);
        boqListView.setAdapter(boqListAdapter);
        emptyLayout = (LinearLayout) view.findViewById(R.id.empty);
        search_layout = view.findViewById(R.id.search_layout);
        // The dialog is created here, and setUserVisibleHint loads nothing while mDialog is still
        // null, so visibility that arrives before the view exists waits for onCreateView.
        initWaitDialog();
        bindListener();
    }

    private void initWaitDialog() {
        mDialog = new Dialog(context, R.style.wait_dialog);
        mDialog.setCancelable(false);
        View rootView = View.inflate(context, R.layout.wait_dialog_normal, null);
        View findViewById = rootView.findViewById(R.id.iv_wait_dialog);
        // The cast requires the wait image's background to be an AnimationDrawable. It is started
        // once here and keeps running whenever the dialog is shown.
        AnimationDrawable background = (AnimationDrawable) findViewById.getBackground();
        background.start();
        mDialog.setContentView(rootView);
    }

    private void onDismissDialog() {
        if (null != mDialog) {
            mDialog.dismiss();
        }
    }

    private void onShowDialog() {
        if (null != mDialog) {
            mDialog.show();
        }
    }

    public void setEmptyShow() {
        emptyLayout.setVisibility(View.VISIBLE);
    }

    public void hideEmptyShow() {
        emptyLayout.setVisibility(View.GONE);
    }

    private void bindListener() {
        clearIcon.setOnClickListener(this);
        searchEditWatcher = new SearchEditWatcher();
        editText.addTextChangedListener(searchEditWatcher);
        // Unlike the keyboard action, this path shows no wait dialog and does not check for empty
        // text, so an empty box requests with P_EQUIPMENT set to "".
        imgSeachIcon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                StatService.onEvent(context, "P0176", "产品信息_查找产品", true);
                currPageNo = 1;
                mode = MODE_RESET;
                setSearchKey(editText.getText().toString());
                loadBoq(editText.getText().toString());
            }
        });
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts the Done or Search action or a key event carrying Enter. Empty input only
                // shows a toast and returns false, so the event is not consumed.
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
                {
                    if (editText.length() > 0) {
                        StatService.onEvent(context, "P0176", "产品信息_查找产品", true);

                        // A new search restarts at page 1 in reset mode and stores the key, which
                        // the adapter receives with every data update.
                        currPageNo = 1;
                        mode = MODE_RESET;
                        setSearchKey(editText.getText().toString());
                        onShowDialog();
                        loadBoq(editText.getText().toString());
                        return true;
                    }
                    else {
                        LogUtils.toast(context, R.string.po_search_null);
                    }
                }
                return false;
            }
        });
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search_icon:
                /**
                 * 点击搜索按钮,向后台发送请求
                 */
                loadBoq(editText.getText().toString());
                break;
            case R.id.icon_edit_delete:
                /**
                 * 点击关闭按钮,清空输入框
                 */
                setSearchKey("");
                // Clearing the text fires SearchEditWatcher, which swaps the icons back; the list
                // itself is not reloaded.
                editText.setText("");
                break;
        }
    }

    /**
     * The initial load uses an empty key together with the current page and mode.
     */
    public void loadBoqData() {
        if (isFirst) {
            loadBoq("");
        }
    }

    /**
     * Sizes the list to fit all of its rows. Each row is built with no recycled view and measured
     * unconstrained, and 20 px is added for every full 38 characters of equipment text past the
     * first 38. Dividers are then added between rows. The new height is written to the list and
     * also returned.
     */
    public int setListViewHeightBasedOnChildren(ListView listView, List<OrderBoqProductVo> boqList) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return 0;
        }
        int totalHeight = 0;
        int len = adapter.getCount();
        for (int i = 0; i < len; i++) {
            View listItem = adapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
            if (boqList != null && !boqList.isEmpty()) {
                if (boqList.get(i).getEquipment() != null) {
                    if (boqList.get(i).getEquipment().length() > 38) {
                        // Example: equipment text of 80 characters gives 80 / 38 = 2, so 40 px is
                        // added. Exactly 38 characters adds nothing because of the > 38 test.
                        int times = boqList.get(i).getEquipment().length() / 38;
                        for (int k = 0; k < times; k++) {
                            totalHeight += 20;
                        }
                    }
                }
            }
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Example: three rows of 50 px with a 1 px divider give 150 + 1 * 2 = 152.
        params.height = totalHeight + (listView.getDividerHeight() * (adapter.getCount() - 1));
        listView.setLayoutParams(params);
        return params.height;
    }

    public void loadBoq(String equip) {
        requestData(equip);
    }

    private void requestData(final String equip) {
        // A success hands the raw reply to upDateViews. A failure shows a toast only for
        // "NetworkUnAvailable" and always closes the wait dialog if it is open.
        NetworkCallBack callBack = new NetworkCallBack() {
            @Override
            public void onDualSuccess(String result) {
                upDateViews(result);
            }

            @Override
            public void onDualFail(String result) {
                if ("NetworkUnAvailable".equals(result)) {
                    LogUtils.toast(context, R.string.no_network);
                }
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                }
            }
        };
        NetworkStringRequest httpRequest = new NetworkStringRequest(context, callBack) {
            protected Map<String, Object> getBodyRequestParams() {
                // The page size is fixed at 10. The map is serialized to JSON with gson and
                // wrapped by RequestService.getXMLParameter2 into the "xml" field.
                Map<String, String> mapXML = new HashMap<>();
                // 设置请求的参数
                mapXML.put("P_EQUIPMENT", equip); // 设备名称
                mapXML.put("P_CONTRACT_NUMBER", contractno); // 合同编号
                mapXML.put("P_PAGE_NUM", "10"); // 每页条数
                mapXML.put("P_PAGE_CUR", String.valueOf(currPageNo)); // 当前页
                mapXML.put("P_IN_TOTAL", "0");
                Map<String, Object> param = new HashMap<>();
                param.put("module", "hana.order.visibilty.app");

                param.put("methodName", "getPoInformation");
                param.put("dataType", "json");
                param.put("xml", RequestService.getXMLParameter2(gson.toJson(mapXML)));
                return param;
            }

            @Override
            protected String getHttpGetMethod() {
                return "services/customer/getCustomerScmServer";
            }
        };
        httpRequest.initHttpMode(547);
        httpRequest.requestData();
    }

    /**
     * Closes the wait dialog first, then builds a Message that starts as a failure (arg1 = 1). It
     * becomes a success (arg1 = 0, obj = the "BO" array) only when status is "0" and the result
     * parses to an array of exactly one object. A JSONException leaves it as a failure. The
     * Message is always sent, so the handler runs on every reply.
     */
    protected void upDateViews(String result) {
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
        Message msg = new Message();
        msg.arg1 = 1;

        try {
            JSONObject json = new JSONObject(result);
            String status = json.optString("status", "");
            if ("0".equals(status)) {
                String resultJson = json.optString("result", "");
                if (!TextUtils.isEmpty(resultJson)) {
                    JSONArray jsonArray = new JSONArray(resultJson);
                    if (jsonArray != null && 1 == jsonArray.length()) {
                        JSONArray taskList = jsonArray.getJSONObject(0).getJSONArray("BO");
                        msg.arg1 = 0;
                        msg.obj = taskList;
                    }
                }
            }

        } catch (JSONException e) {
            LogUtils.logTest("OrderPosearch", e.toString());
        }
        handler.sendMessage(msg);

    }

    /**
     * Success with a null or empty array goes to handleInfoData, and a non-empty array goes to
     * dualExceptHeightMesure. A failure goes to handleLayoutHeight in reset mode and
     * handleNotResetLayoutHeight otherwise. Any exception thrown while handling goes to
     * handleExceptionView.
     */
    private Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            try {

                if (msg.arg1 == 0) {
                    JSONArray jsonArray = (JSONArray) msg.obj;
                    if (null == jsonArray || 0 == jsonArray.length()) {
                        handleInfoData();
                    } else {
                        dualExceptHeightMesure(jsonArray);
                    }
                } else {
                    if (isReset()) {
                        handleLayoutHeight();
                    } else {
                        handleNotResetLayoutHeight();
                    }
                }
            } catch (Exception e) {
                LogUtils.logTest(OrderPoBoqFragment.class.getSimpleName(), Log.getStackTraceString(e));
                handleExceptionView();
            }
        }
    };

    /**
     * Reset mode clears the list and sends what = 8 with the page height and arg1 = 0. Append mode
     * keeps the current rows and sends what = 7 without a height.
     */
    private void handleInfoData() {
        if (isReset()) {
            boqList.clear();
            if (boqList.size() == 0) {
                setEmptyShow();
            } else {
                hideEmptyShow();
            }
            boqListAdapter.setData(boqList, getSearchKey());
            Message msg = new Message();
            msg.what = 8;
            msg.obj = linearLayout.getHeight();
            msg.arg1 = 0;
            mainhandler.sendMessage(msg);
        } else {
            Message msg = new Message();
            if (boqList.size() == 0) {
                setEmptyShow();
            } else {
                hideEmptyShow();
            }
            msg.what = 7;
            mainhandler.sendMessage(msg);
        }
    }

    /**
     * A failed page load in append mode keeps the existing rows and reports what 7 with the
     * container's height.
     */
    private void handleNotResetLayoutHeight() {
        if (boqList.size() == 0) {
            setEmptyShow();
        } else {
            hideEmptyShow();
        }
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        linearLayout.measure(widthSpec, heightSpec);
        int total = linearLayout.getHeight();
        Message msg = new Message();
        msg.obj = total;
        msg.what = 7;
        mainhandler.sendMessage(msg);
    }

    /**
     * A failed load in reset mode empties the list, shows the empty view and reports what 8 with
     * the container height and arg1 = 0.
     */
    private void handleLayoutHeight() {
        boqList.clear();
        boqListAdapter.setData(boqList, getSearchKey());
        if (boqList.size() == 0) {
            setEmptyShow();
        } else {
            hideEmptyShow();
        }
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        linearLayout.measure(widthSpec, heightSpec);
        int totals = linearLayout.getHeight();
        Message ms = new Message();
        ms.obj = totals;
        ms.what = 8;
        ms.arg1 = 0;
        mainhandler.sendMessage(ms);
    }

    /**
     * Turns a non-empty "BO" array into rows and reports what 4: obj is the total height, arg1 is
     * the row count after merging, and arg2 is set when firstBoot is true. The whole page is
     * discarded when its first item's arrval_order is an empty string.
     */
    private void dualExceptHeightMesure(JSONArray jsonArray) {
        List<OrderBoqProductVo> productList = JsonUtils.parseJson2List2(jsonArray.toString(),
                OrderBoqProductVo.class);
        if (productList != null) {
            if (productList.get(0).getArrval_order().equals("")) {
                productList.clear();
            }
        }
        // MODE_APPEND adds the page to the existing rows; any other mode value replaces them.
        if (mode == MODE_APPEND) {
            pullUpView(productList);
        } else {
            updateView(productList);
        }
        Message msgs;
        int widthSpec;
        int listHeight;
        int heightSpec;
        int totalHeight;
        int head, sum,rowCount;
        rowCount=boqList.size();

        if (boqList.size() == 0) {
            setEmptyShow();
        } else {
            hideEmptyShow();
        }
        widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        linearLayout.measure(widthSpec, heightSpec);
        // This call resizes boqListView itself, in addition to returning the height used below.
        listHeight = setListViewHeightBasedOnChildren(boqListView, boqList);
        head = search_layout.getHeight();
        sum = linearLayout.getHeight();
        msgs = new Message();
        if (boqList.size() == 0) {
            totalHeight = 719;
        } else {
            // Example: a list height of 152 plus a search bar height of 120 gives 272. With no
            // rows the fixed 719 is used instead.
            totalHeight = listHeight + head;
        }
        msgs.obj = totalHeight;
        msgs.what = 4;
        msgs.arg1 = rowCount;
        if (firstBoot) {
            msgs.arg2 = 0x01;
        }
        mainhandler.sendMessage(msgs);
    }

    /**
     * Unlike the other what 8 messages, this one reports the current row count in arg1, so rows
     * loaded before the error are counted.
     */
    private void handleExceptionView() {
        if (boqList.size() == 0) {
            setEmptyShow();
        } else {
            hideEmptyShow();
        }
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        linearLayout.measure(widthSpec, heightSpec);
        int total = linearLayout.getHeight();
        Message msg = new Message();
        msg.what = 8;
        msg.obj = total;
        msg.arg1 = boqList.size();
        mainhandler.sendMessage(msg);
    }

    /**
     * An empty or null page leaves boqList untouched and shows the not-more-data toast.
     */
    private void pullUpView(List<OrderBoqProductVo> productList) {
        oneList = productList;
        if (oneList != null && oneList.size() > 0) {
            boqList.addAll(oneList);
            boqListAdapter.setData(boqList, getSearchKey());
        } else {
            LogUtils.toast(context, R.string.not_more_data);
        }
    }

    public boolean isReset() {
        return mode == MODE_RESET;
    }

    /**
     * A null or empty page, or a first item whose X_RETURN_TOTAL is "0", clears the list.
     * Otherwise the list is replaced with the page.
     */
    private void updateView(List<OrderBoqProductVo> productList) {
        if (productList != null && !productList.isEmpty()) {
            if ("0".equals(productList.get(0).getX_RETURN_TOTAL())) {
                boqList.clear();
                boqListAdapter.setData(boqList, getSearchKey());
            } else {
                oneList = productList;
                boqList.clear();
                boqList.addAll(oneList);
                boqListAdapter.setData(boqList, getSearchKey());
            }
        } else {
            boqList.clear();
            boqListAdapter.setData(boqList, getSearchKey());
        }
    }

    /**
     * Makes the automatic initial load happen at most once per fragment instance.
     */
    private boolean isLoaded = false;

    /**
     * 判断此view是否是当前可见view
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Loads only on the first time the fragment becomes visible with its view built. firstBoot
        // is true for that showing and false for later ones, so later results carry arg2 = 0.
        if (isVisibleToUser && mDialog != null) {
            if (!isLoaded) {
                loadBoqData();
                isLoaded = true;
                setFirstBoot(true);
            } else {
                setFirstBoot(false);
            }
        }
    }

    public boolean isFirstBoot() {
        return firstBoot;
    }

    public void setFirstBoot(boolean firstBoot) {
        this.firstBoot = firstBoot;
    }

    /**
     * Keeps the clear and search icons in step with whether the box has text: with text, the clear
     * icon and the search button show and the hint icon hides; when empty, the reverse.
     */
    private class SearchEditWatcher implements TextWatcher {
        @Override
        public void afterTextChanged(Editable s) {
            if (editText.length() > 0) {
                clearIcon.setVisibility(View.VISIBLE);
                searchShow.setVisibility(View.GONE);
                imgSeachIcon.setVisibility(View.VISIBLE);
            }
            else {
                clearIcon.setVisibility(View.GONE);
                searchShow.setVisibility(View.VISIBLE);
                imgSeachIcon.setVisibility(View.GONE);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }
}
