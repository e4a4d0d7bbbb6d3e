/*
 * Shows a paged, pull-to-refresh list of purchase-order evaluations fetched from a server, with
 * each group holding its per-user comments and scores, plus good and bad totals. onCreate reads
 * the PO and contract numbers from the intent, builds the views and the wait dialog, and sends the
 * first query. Pull down, pull up, the search button and the keyboard search action all go through
 * initData to requestData with a JSON filter string. The response arrives in refreshData, which
 * parses it into PoEvaluate objects and then resets or appends to requestList, the list the
 * adapter shows. currentPage and mode are shared state, set before each request and read again
 * when its response or failure arrives, so they must change together.
 */
package com.huawei.echannel.povisibility.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.huawei.echannel.povisibility.R;
import com.huawei.echannel.povisibility.net.RequestService;
import com.huawei.echannel.povisibility.ui.adpater.QueryInterExpandableIsAdapter;
import com.huawei.echannel.povisibility.ui.model.Evaluate;
import com.huawei.echannel.povisibility.ui.model.PoEvaluate;
import com.huawei.echannel.povisibility.ui.widget.refresh.lib.IRefreshListener2;
import com.huawei.echannel.povisibility.ui.widget.refresh.lib.PullToRefreshBase;
import com.huawei.echannel.povisibility.ui.widget.refresh.lib.PullToRefreshExpandableListView;
import com.huawei.echannel.utils.ConfigUtils;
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
 * Acts as the click listener for the clear icon and the search button registered in initEvent.
 */
public class QueryEvaluateISListActivity extends BasicActivity implements View.OnClickListener
{
    
    /**
     * Inner list of the pull-to-refresh widget; group expansion and the adapter are set on this
     * view.
     */
    private ExpandableListView mListView;
    
    private PullToRefreshExpandableListView pullToRefreshExpandableListView;
    
    private EditText searchEdit;
    
    private Dialog waitDialog;
    
    /**
     * Holds only the items parsed from the latest response; handleData copies them into
     * requestList.
     */
    private List<PoEvaluate> oneList;
    
    /**
     * Accumulated list shown by the adapter. The same instance is passed to setData each time; it
     * is cleared in reset mode and appended to otherwise.
     */
    private List<PoEvaluate> requestList;
    
    /**
     * One-based page number sent as P_PAGE_CUR. Pull up increments it, every fresh query sets it
     * back to 1, and restorePage steps it back after a failed append.
     */
    private int currentPage = 1;
    
    public static final int RESET_MODE = 0;
    
    public static final int APPENT_MODE = 1;
    
    /**
     * Decides whether a non-empty response replaces the list (RESET_MODE) or extends it
     * (APPENT_MODE), and whether an empty response clears the list or only shows no_more_data.
     */
    private int mode = RESET_MODE;
    
    /**
     * Both numbers come from the intent and may be null; getTextStr sends an empty string in place
     * of null.
     */
    private String mHwContractNO;
    
    private String mHwPo;
    
    private Gson gson = new Gson();
    
    private TextView good_eval;
    
    private TextView bad_eval;
    
    private LinearLayout eval_layout;
    
    private ImageView clearIcon;// 清空Icon
    
    private SearchEditWatcher searchEditWatcher;// 搜索文本监听器
    
    private QueryInterExpandableIsAdapter mAdapter;
    
    /**
     * Bound to R.id.imageView and used as the search button; it is visible only while the search
     * box has text.
     */
    private ImageView search_icon;
    
    /**
     * Bound to R.id.search_icon; it is shown only while the search box is empty.
     */
    private ImageView serachImg;
    
    /**
     * Config value "isuniportal" read as a string. Only the exact text "true" selects the PO-based
     * title, hides inner_head and sets queryType to "1".
     */
    private String isOut;
    
    /**
     * Sent as P_QUERY_SOURCE; initView sets it to "1" or "2" before the first request body is
     * built.
     */
    private String queryType = "";
    
    private LinearLayout inner_head;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        oneList = new ArrayList<PoEvaluate>();
        requestList = new ArrayList<PoEvaluate>();
        isOut = ConfigUtils.getCommentValue("isuniportal", "false");
        mHwContractNO = getIntent().getStringExtra("hwContractNO");
        mHwPo = getIntent().getStringExtra("mHwPo");
        
        // initView must run before initData, which asks the list whether it is refreshing and
        // whose request body reads the queryType set in initView.
        initView();
        // The dialog must exist before initData, because onShowDialog does nothing while
        // waitDialog is null.
        initWaitDialog();
        // The first query filters by PO and contract number, in reset mode on page 1.
        initData(getTextStr(mHwPo, mHwContractNO));
        initEvent();
        initHeadViews();
    }
    
    protected void initHeadViews()
    {
        // Example: isOut "true" with mHwPo "PO1" titles the page "PO1"; with isOut "false" and no
        // contract number, the title falls back to my_envalation.
        if ("true".equals(isOut))
        {
            if (mHwPo == null)
            {
                setTitle(R.string.my_envalation);
            }
            else
            {
                setTitle(mHwPo);
            }
            
        }
        else
        {
            if (mHwContractNO == null)
            {
                setTitle(R.string.my_envalation);
            }
            else
            {
                setTitle(mHwContractNO);
            }
            
        }
    }
    
    private void initView()
    {
        setContentView(R.layout.activity_evaluate_list);
        pullToRefreshExpandableListView =
            (PullToRefreshExpandableListView)findViewById(R.id.lv_evalatet_list);
        // The widget shows this inflated no-data layout when the adapter has nothing to show.
        pullToRefreshExpandableListView.setEmptyView(LayoutInflater.from(context).inflate(R.layout.order_nodata_found,
            null));
        serachImg = (ImageView)findViewById(R.id.search_icon);
        clearIcon = (ImageView)findViewById(R.id.icon_edit_delete);
        // BOTH enables pulling down to reload page 1 and pulling up to fetch the next page.
        pullToRefreshExpandableListView.setMode(PullToRefreshBase.Mode.BOTH);
        good_eval = (TextView)findViewById(R.id.good_eval);
        bad_eval = (TextView)findViewById(R.id.bad_eval);
        search_icon = (ImageView)findViewById(R.id.imageView);
        eval_layout = (LinearLayout)findViewById(R.id.eval_layout);
        mListView = pullToRefreshExpandableListView.getRefreshableView();
        // Passing null removes the default expand arrow next to each group.
        mListView.setGroupIndicator(null);
        
        mListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener()
        {
            
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id)
            {
                
                // Returning true consumes the tap, so each group stays in the expanded state that
                // handleData set.
                return true;
            }
        });
        searchEdit = (EditText)findViewById(R.id.search_edit);
        inner_head = (LinearLayout)findViewById(R.id.inner_head);
        if ("true".equals(isOut))
        {
            inner_head.setVisibility(View.GONE);
            queryType = "1";
        }
        else
        {
            inner_head.setVisibility(View.VISIBLE);
            queryType = "2";
        }
    }
    
    private void initData(String text)
    {
        // During a pull gesture the list's own indicator shows progress, so the dialog is closed
        // instead of shown.
        if (pullToRefreshExpandableListView.isRefreshing())
        {
            onDismissDialog();
        }
        else
        {
            onShowDialog();
        }
        requestData(text);
    }
    
    private void initWaitDialog()
    {
        // The animation is started once here and keeps running on the dialog's view across shows.
        waitDialog = new Dialog(this, R.style.wait_dialog);
        View waitView = View.inflate(this, R.layout.wait_dialog_normal, null);
        View mWaitView = waitView.findViewById(R.id.iv_wait_dialog);
        AnimationDrawable anim = (AnimationDrawable)mWaitView.getBackground();
        anim.start();
        waitDialog.setContentView(waitView);
    }
    
    private void onDismissDialog()
    {
        if (waitDialog != null)
        {
            waitDialog.dismiss();
        }
    }
    
    private void onShowDialog()
    {
        if (waitDialog != null)
        {
            waitDialog.show();
        }
    }
    
    /**
     * Builds a one-off request whose success callback feeds refreshData; the body carries the
     * query text and the paging state.
     */
    private void requestData(final String text)
    {
        NetworkStringRequest request =
            new NetworkStringRequest(context.getApplicationContext(), new NetworkCallBack()
            {
               
                @Override
                public void onDualSuccess(String result)
                {
                    // Parsing, list updates and stopping both indicators all happen in
                    // refreshData.
                    refreshData(result);
                    
                }
                
                @Override
                public void onDualFail(String result)
                {
                    // Every failure stops the pull indicator and the dialog. "NetworkUnAvailable"
                    // shows the no-network toast and other results show query_request_error.
                    restorePage();
                    pullToRefreshExpandableListView.onRefreshComplete();
                    onDismissDialog();
                    if ("NetworkUnAvailable".equals(result))
                    {
                        LogUtils.toast(context, R.string.no_network);
                    }
                    else
                    {
                        LogUtils.toast(context, R.string.query_request_error);
                    }
                    
                }
            })
            {
                @Override
                protected String getHttpGetMethod()
                {
                    return "services/customer/getCustomerScmServer";
                }
                
                @Override
                protected Map<String, Object> getBodyRequestParams()
                {
                    // Every query parameter is a string. The whole map is serialized to JSON and
                    // wrapped by RequestService.getXMLParameter2 into the single "xml" body field.
                    Map<String, String> paramsMap = new HashMap<String, String>();
                    paramsMap.put("P_W3_ACCOUNT", ConfigUtils.getCommentValue("login_name", ""));
                    paramsMap.put("P_EVAL_TYPE", "PO_EVAL");
                    paramsMap.put("P_QUERY_SOURCE", queryType);
                    // text is the JSON filter from getTextStr or seachData, for example
                    // {"CC_CA":"abc"} for a typed search.
                    paramsMap.put("P_QUERY_TEXT", text);
                    paramsMap.put("P_PAGE_NUM", "10"); // 默认为10
                    // currentPage is read when the body is built, so callers must set it before
                    // calling initData.
                    paramsMap.put("P_PAGE_CUR", String.valueOf(currentPage));
                    
                    Map<String, Object> map = new HashMap<String, Object>();
                    String queryParams = gson.toJson(paramsMap);
                    map.put("xml", RequestService.getXMLParameter2(queryParams));
                    map.put("dataType", "json");
                    map.put("module", "hana.order.visibilty.app");
                    map.put("methodName", "getEvalValues");
                    return map;
                }
            };
        int http_flag = 547;
        request.initHttpMode(http_flag);
        request.requestData();
    }
    
    /**
     * Example: mHwPo null and mHwContractNO "C1" yield a JSON object with PO_NO "" and CONTRACT_NO
     * "C1". The parameters shadow the fields, so replacing null with "" leaves the fields
     * unchanged.
     */
    public String getTextStr(String mHwPo, String mHwContractNO)
    {
        if (mHwPo == null)
        {
            mHwPo = "";
        }
        if (mHwContractNO == null)
        {
            mHwContractNO = "";
        }
        
        Map<String, String> map = new HashMap<String, String>();
        map.put("PO_NO", mHwPo);
        map.put("CONTRACT_NO", mHwContractNO);
        
        return gson.toJson(map);
    }
    
    private void initEvent()
    {
        searchEditWatcher = new SearchEditWatcher();
        // The watcher keeps the clear icon and the two search icons in step with whether the box
        // has text.
        searchEdit.addTextChangedListener(searchEditWatcher);
        searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        search_icon.setOnClickListener(this);
        clearIcon.setOnClickListener(this);
        pullToRefreshExpandableListView.setOnRefreshListener(new IRefreshListener2()
        {
            
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView)
            {
                // Pull down always restarts at page 1 and replaces the list. The filter is the
                // typed text when there is any, otherwise the PO and contract numbers.
                mode = RESET_MODE;
                currentPage = 1;
                if (!TextUtils.isEmpty(searchEdit.getText().toString()))
                {
                    seachData();
                }
                else
                {
                    initData(getTextStr(mHwPo, mHwContractNO));
                }
            }
            
            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView)
            {
                // Pull up asks for the next page and appends it; if the request fails, restorePage
                // undoes this increment.
                mode = APPENT_MODE;
                currentPage++;
                if (!TextUtils.isEmpty(searchEdit.getText().toString()))
                {
                    seachData();
                }
                else
                {
                    initData(getTextStr(mHwPo, mHwContractNO));
                }
            }
        });
        
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                // The search action arrives either as IME_ACTION_SEARCH or as an Enter key event,
                // and both start the query.
                if ((actionId == EditorInfo.IME_ACTION_SEARCH)
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
                {
                    if (searchEdit.length() > 0)
                    {
                        // Typed text starts a fresh search from page 1, and returning true
                        // consumes the action.
                        currentPage = 1;
                        mode = RESET_MODE;
                        seachData();
                        return true;
                    }
                    else
                    {
                        // An empty box reloads the PO/contract query from page 1; returning false
                        // leaves the event to default handling.
                        currentPage = 1;
                        mode = RESET_MODE;
                        initData(getTextStr(mHwPo, mHwContractNO));
                    }
                }
                return false;
            }
        });
    }
    
    /**
     * 搜索文本监听器
     */
    private class SearchEditWatcher implements TextWatcher
    {
        
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
        }
        
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {
        }
        
        @Override
        public void afterTextChanged(Editable editable)
        {
            // While text is present, the clear icon and the search button show and serachImg
            // hides; clearing the box reverses all three.
            if (searchEdit.length() > 0)
            {
                clearIcon.setVisibility(View.VISIBLE);
                serachImg.setVisibility(View.GONE);
                search_icon.setVisibility(View.VISIBLE);
            }
            else
            {
                clearIcon.setVisibility(View.GONE);
                serachImg.setVisibility(View.VISIBLE);
                search_icon.setVisibility(View.GONE);
            }
        }
    }
    
    private void seachData()
    {
        // The typed text is the only filter field, sent under CC_CA; the caller must set mode and
        // currentPage first.
        Map<String, String> map = new HashMap<String, String>();
        map.put("CC_CA", searchEdit.getText().toString());
        initData(gson.toJson(map));
    }
    
    /**
     * Runs on success. It turns the response into PoEvaluate groups and, using mode, decides
     * whether to replace, extend or leave the shown list.
     */
    private void refreshData(String result)
    {
        
        try
        {
            // The refresh indicator and the dialog are stopped before parsing, so they close even
            // if parsing throws.
            pullToRefreshExpandableListView.onRefreshComplete();
            onDismissDialog();
            LogUtils.logTest("查看评价--------------->", result);
            try
            {
                JSONObject json = new JSONObject(result);
                // Only status "0" is parsed; any other status undoes a page increment and shows
                // query_request_error.
                String status = json.getString("status");
                if ("0".equals(status))
                {
                    // Expected shape: result is a JSON array held in a string. The first object's
                    // BO array holds, in its first object, eval_values, itself a JSON object in a
                    // string with EVAL_GOOD, EVAL_BAD and EVALS.
                    String results = json.getString("result");
                    JSONArray array = new JSONArray(results);
                    JSONObject busJSObject = array.getJSONObject(0);
                    JSONArray BO = busJSObject.getJSONArray("BO");
                    final JSONObject evlResult = BO.getJSONObject(0);
                    String eval_values = evlResult.getString("eval_values");
                    
                    JSONObject eval_json = new JSONObject(eval_values);
                    String eval_good = eval_json.getString("EVAL_GOOD");
                    String eval_bad = eval_json.getString("EVAL_BAD");
                    String evals = eval_json.getString("EVALS");
                    List<PoEvaluate> poEvaluates = new ArrayList<PoEvaluate>();
                    // Each EVALS entry becomes one PoEvaluate group; text fields missing from an
                    // entry default to an empty string.
                    JSONArray arrayEvals = new JSONArray(evals);
                    for (int i = 0; i < arrayEvals.length(); i++)
                    {
                        PoEvaluate poEvaluate = new PoEvaluate();
                        JSONObject evalsObject = arrayEvals.getJSONObject(i);
                        String CONTRACT_NO = "";
                        if (evalsObject.has("CONTRACT_NO"))
                        {
                            CONTRACT_NO = evalsObject.getString("CONTRACT_NO");
                        }
                        String CONTRACT_AVG_EVAL = "";
                        if (evalsObject.has("CONTRACT_AVG_EVAL"))
                        {
                            CONTRACT_AVG_EVAL = evalsObject.getString("CONTRACT_AVG_EVAL");
                        }
                        String CUST_NAME = "";
                        if (evalsObject.has("CUST_NAME"))
                        {
                            CUST_NAME = evalsObject.getString("CUST_NAME");
                        }
                        String PO_NO = "";
                        if (evalsObject.has("PO_NO"))
                        {
                            PO_NO = evalsObject.getString("PO_NO");
                        }
                        String PROJCT_NAME = "";
                        if (evalsObject.has("PROJCT_NAME"))
                        {
                            PROJCT_NAME = evalsObject.getString("PROJCT_NAME");
                        }
                        String PO_EVAL = "";
                        if (evalsObject.has("PO_EVAL"))
                        {
                            PO_EVAL = evalsObject.getString("PO_EVAL");
                        }
                        // PO_EVAL is another JSON array held in a string; each element becomes one
                        // Evaluate child with the user name, comment and five scores.
                        JSONArray array_po_eval = new JSONArray(PO_EVAL);
                        List<Evaluate> evaluates = new ArrayList<Evaluate>();
                        for (int j = 0; j < array_po_eval.length(); j++)
                        {
                            Evaluate evaluate = new Evaluate();
                            JSONObject po_evals_Object = array_po_eval.getJSONObject(j);
                            String USER_NAME = "";
                            if (po_evals_Object.has("USER_NAME"))
                            {
                                USER_NAME = po_evals_Object.getString("USER_NAME");
                            }
                            String EVAL_COMMENT = "";
                            if (po_evals_Object.has("EVAL_COMMENT"))
                            {
                                EVAL_COMMENT = po_evals_Object.getString("EVAL_COMMENT");
                            }
                            String EVAL_SCORE1 = "";
                            if (po_evals_Object.has("EVAL_SCORE1"))
                            {
                                EVAL_SCORE1 = po_evals_Object.getString("EVAL_SCORE1");
                            }
                            String EVAL_SCORE2 = "";
                            if (po_evals_Object.has("EVAL_SCORE2"))
                            {
                                EVAL_SCORE2 = po_evals_Object.getString("EVAL_SCORE2");
                            }
                            String EVAL_SCORE3 = "";
                            if (po_evals_Object.has("EVAL_SCORE3"))
                            {
                                EVAL_SCORE3 = po_evals_Object.getString("EVAL_SCORE3");
                            }
                            String EVAL_SCORE4 = "";
                            if (po_evals_Object.has("EVAL_SCORE4"))
                            {
                                EVAL_SCORE4 = po_evals_Object.getString("EVAL_SCORE4");
                            }
                            String EVAL_SCORE5 = "";
                            if (po_evals_Object.has("EVAL_SCORE5"))
                            {
                                EVAL_SCORE5 = po_evals_Object.getString("EVAL_SCORE5");
                            }
                            evaluate.setEVAL_COMMENT(EVAL_COMMENT);
                            evaluate.setUSER_NAME(USER_NAME);
                            evaluate.setEVAL_SCORE1(EVAL_SCORE1);
                            evaluate.setEVAL_SCORE2(EVAL_SCORE2);
                            evaluate.setEVAL_SCORE3(EVAL_SCORE3);
                            evaluate.setEVAL_SCORE4(EVAL_SCORE4);
                            evaluate.setEVAL_SCORE5(EVAL_SCORE5);
                            evaluates.add(evaluate);
                        }
                        poEvaluate.setPoEval(evaluates);
                        poEvaluate.setCustName(CUST_NAME);
                        poEvaluate.setCONTRACT_NO(CONTRACT_NO);
                        poEvaluate.setCONTRACT_AVG_EVAL(CONTRACT_AVG_EVAL);
                        poEvaluate.setProjctName(PROJCT_NAME);
                        poEvaluate.setPO_NO(PO_NO);
                        poEvaluates.add(poEvaluate);
                    }
                    
                    // An empty page while appending keeps the list as it is and only reports
                    // no_more_data.
                    if (mode == APPENT_MODE && poEvaluates.isEmpty())
                    {
                        LogUtils.toast(getApplicationContext(), R.string.no_more_data);
                        
                    }
                    else if (poEvaluates.isEmpty())
                    {
                        // An empty reset query clears the shown list and hides the good/bad
                        // totals; the adapter is created here if this is the first result.
                        requestList.clear();
                        eval_layout.setVisibility(View.GONE);
                        if (mAdapter == null)
                        {
                            mAdapter = new QueryInterExpandableIsAdapter(getApplicationContext());
                            mAdapter.setData(requestList);
                            mListView.setAdapter(mAdapter);
                        }
                        else
                        {
                            mAdapter.setData(requestList);
                            mAdapter.notifyDataSetChanged();
                        }
                        
                    }
                    else
                    {
                        // handleData both writes the totals and merges the page into requestList.
                        eval_layout.setVisibility(View.VISIBLE);
                        handleData(poEvaluates, eval_good, eval_bad);
                    }
                    
                }
                else
                {
                    restorePage();
                    LogUtils.toast(getApplicationContext(), R.string.query_request_error);
                    
                }
            }
            catch (JSONException e)
            {
                // JSON errors here, and any other exception through the outer catch, end the same
                // way as a bad status.
                restorePage();
                LogUtils.toast(getApplicationContext(), R.string.query_request_error);
            }
        }
        catch (Exception e)
        {
            restorePage();
            LogUtils.toast(getApplicationContext(), R.string.query_request_error);
        }
        
    }
    
    private void restorePage()
    {
        // Only append requests move the page forward, so only they step it back, and page 1 is
        // never lowered. Example: a failed pull up from page 2 to 3 leaves currentPage at 2.
        if (mode == APPENT_MODE && currentPage > 1)
        {
            currentPage--;
        }
    }
    
    private void handleData(List<PoEvaluate> poEvaluates, String eval_good, String eval_bad)
    {
        // Each total renders as its label followed by the count in parentheses, for example the
        // good_eval text and then "(12)".
        good_eval.setText((context.getText(R.string.good_eval)) + "(" + eval_good + ")");
        bad_eval.setText((context.getText(R.string.bad_eval)) + "(" + eval_bad + ")");
        oneList = poEvaluates;
        if (oneList != null && !oneList.isEmpty())
        {
            // Reset mode drops earlier pages before adding this one. Example: a reset returning 10
            // groups leaves 10, and a following append returning 4 leaves 14.
            if (isReset())
            {
                requestList.clear();
            }
        }
        else
        {
            if (isReset())
            {
                Toast.makeText(context, "重设数据" + oneList.size(), Toast.LENGTH_SHORT).show();
                requestList.clear();
            }
        }
        
        requestList.addAll(oneList);
        
        // The adapter is built once and then reused; later calls pass the same requestList and
        // notify it.
        if (mAdapter == null)
        {
            mAdapter = new QueryInterExpandableIsAdapter(getApplicationContext());
            mAdapter.setData(requestList);
            mListView.setAdapter(mAdapter);
        }
        else
        {
            mAdapter.setData(requestList);
            mAdapter.notifyDataSetChanged();
        }
        // Every group is expanded after each update, and group taps are consumed, so children
        // always stay visible.
        int groupCount = mAdapter.getGroupCount();
        // 全部展开
        for (int i = 0; i < groupCount; i++)
        {
            mListView.expandGroup(i);
        }
    }
    
    private void hideKeyboard()
    {
        InputMethodManager keyboard =
            (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        keyboard.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
    
    private boolean isReset()
    {
        return mode == RESET_MODE;
    }
    
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.icon_edit_delete: // 清空文本编辑框
                // Setting empty text fires the watcher, which swaps the icons back; no query is
                // sent.
                searchEdit.setText("");
                break;
            
            case R.id.imageView:
                // With text, the button runs a fresh search from page 1; with an empty box, it
                // reloads the PO/contract query and keeps the current mode and page.
                if (searchEdit.length() > 0)
                {
                    currentPage = 1;
                    mode = RESET_MODE;
                    seachData();
                }
                else
                {
                    initData(getTextStr(mHwPo, mHwContractNO));
                }
                break;
            
            default:
                break;
        }
    }
}
