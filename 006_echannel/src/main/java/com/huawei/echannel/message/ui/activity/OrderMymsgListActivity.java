/*
 * Shows the logged-in user's order messages in a pull-to-refresh list that is backed by a local
 * database. initDatas first creates the database helper and the row list. It then sends a
 * "msgLoad" request. When a pull-down refresh succeeds, the returned rows are parsed, saved
 * locally and reported back through "msgMarkLoaded", and the visible list is rebuilt from the
 * database in pages of ten. A header button switches between normal mode and edit mode; edit mode
 * shows a select-all and delete bar and turns pulling off. listOrderMessageInfoVo is the single
 * list fed to the adapter, and each row's mode, selection and read flags are written back to the
 * database on refresh and on destroy.
 */
package com.huawei.echannel.message.ui.activity;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.huawei.echannel.message.R;
import com.huawei.echannel.message.bean.OrderMessageInfoVo;
import com.huawei.echannel.message.db.pomessage.QueryPOMessage;
import com.huawei.echannel.message.db.pomessage.impl.QueryPOMessageImpl;
import com.huawei.echannel.message.network.RequestService;
import com.huawei.echannel.message.network.holder.MymessageItemHolder;
import com.huawei.echannel.message.network.request.BaseHolder;
import com.huawei.echannel.message.network.request.OnPullRefreshHolderListenerImpl;
import com.huawei.echannel.message.network.request.holder.PullToRefreshListViewHolder;
import com.huawei.echannel.message.network.response.PullToRefreshDataRequest;
import com.huawei.echannel.message.ui.widget.LoadingDialog;
import com.huawei.echannel.message.ui.widget.pulltorefresh.library.PullToRefreshBase;
import com.huawei.echannel.message.utils.DialogUtils;
import com.huawei.echannel.midl.LogisticsVisibityBundleService;
import com.huawei.echannel.utils.AppPreferences;
import com.huawei.echannel.utils.language.IntererLanguageUtil;
import com.huawei.echannel.utils.log.LogUtils;
import com.huawei.echannel.utils.login.NetworkCallBack;
import com.huawei.echannel.utils.login.NetworkStringRequest;
import com.huawei.echannel.utils.ui.BasicActivity;
import com.huawei.it.hwa.android.mobstat.StatService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderMymsgListActivity extends BasicActivity implements OnClickListener {

    /**
     * List widget holder; every change to listOrderMessageInfoVo is pushed into it through setData
     * so the adapter shows the same objects.
     */
    private PullToRefreshListViewHolder<OrderMessageInfoVo> pullHolder;

    /**
     * In-memory rows shown by the list, created lazily; addLocalData appends pages to it, and a
     * pull-down refresh clears it before reloading.
     */
    private List<OrderMessageInfoVo> listOrderMessageInfoVo;

    private CheckBox tv_selectall;

    private FrameLayout frame_contain;

    private LinearLayout select_layout;

    private LinearLayout lly_left;

    private LinearLayout lly_right;

    /**
     * Compared only with mode; rows themselves carry 1 or 0 (see getEditMode), not these values.
     */
    private static final int EDIT_MODE = 17;

    private static final int NORMAL_MODE = 18;

    private int mode = NORMAL_MODE;

    private QueryPOMessage mQueryPOMessage;

    /**
     * 1-based page number passed to queryPoMessageList with a page size of ten; the request hooks
     * initPage, nextPage and prevPage move it.
     */
    private int mCurPage = 1;

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onPageStart(this, "Pg043", "运营商_我的消息页", true);
        // Clears every notification posted by the app whenever this page comes to the front.
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // 取消所有通知
        notificationManager.cancelAll();
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "Pg043", "运营商_我的消息页", true);
    }

    /**
     * 初始化本地使用变量
     */
    private void initLocalParam() {
        // Safe to call more than once; existing instances are kept.
        if (mQueryPOMessage == null) {
            mQueryPOMessage = new QueryPOMessageImpl(this);
        }
        if (listOrderMessageInfoVo == null) {
            listOrderMessageInfoVo = new ArrayList<OrderMessageInfoVo>();
        }
    }

    /**
     * 添加本地数据
     */
    private boolean addLocalData() {
        // Reads page mCurPage (ten rows) for the current login from the database. Each row is
        // stamped with the current edit flag and select-all state so that appended rows match what
        // is already on screen.
        List<OrderMessageInfoVo> listLocalOrderMessageInfoVo = mQueryPOMessage.queryPoMessageList(AppPreferences.getLoginName(), mCurPage, 10);
        if (listLocalOrderMessageInfoVo != null && !listLocalOrderMessageInfoVo.isEmpty()) {
            for (Iterator<OrderMessageInfoVo> iter = listLocalOrderMessageInfoVo.iterator(); iter.hasNext(); ) {
                OrderMessageInfoVo messageInfoVo = iter.next();
                messageInfoVo.setMode(getEditMode());
                messageInfoVo.setSelect(tv_selectall.isChecked());
            }
            listOrderMessageInfoVo.addAll(listLocalOrderMessageInfoVo);
            pullHolder.setData(listOrderMessageInfoVo);
        }
        // True when the page had rows; callers pass this to setRefreshMore. For example, a page
        // that yields 5 rows gives true, and a later empty page gives false.
        return (listLocalOrderMessageInfoVo != null && !listLocalOrderMessageInfoVo.isEmpty());
    }

    /**
     * 保存本地数据
     */
    private void saveLocalData(List<OrderMessageInfoVo> listOrderMessageInfo) {
        // Nothing is saved or reported when the network returned no usable rows.
        if (listOrderMessageInfo == null || listOrderMessageInfo.isEmpty()) {
            return;
        }
        // Rows are stored before their ids are reported as loaded, so a failed report never loses
        // the saved rows.
        mQueryPOMessage.savePoMessageList(listOrderMessageInfo);
        // 标识已加载
        msgMarkLoaded(listOrderMessageInfo);
    }

    /**
     * 回传本次加载数据中的消息id：msg_id 集合
     */
    private void msgMarkLoaded(List<OrderMessageInfoVo> listOrderMessageInfo) {
        // Builds a comma-separated id list: ids 11, 12 and 13 give "11,12,13", because the
        // trailing comma is removed below.
        final StringBuffer sb = new StringBuffer();
        for (OrderMessageInfoVo orderMessageInfoVo : listOrderMessageInfo) {
            sb.append(orderMessageInfoVo.getMsgId()).append(",");
        }
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }

        // The anonymous request reads sb when it builds its body, so sb is final and complete
        // before requestData runs.
        NetworkStringRequest request = new NetworkStringRequest(this) {

            @Override
            protected String getHttpGetMethod() {
                return "services/customer/getCustomerScmServer";
            }

            @Override
            protected Map<String, Object> getBodyRequestParams() {
                Map<String, Object> postParam = new HashMap<>();
                postParam.put("P_W3_ACCOUNT", AppPreferences.getLoginName());
                postParam.put("P_MSG_IDS", sb.toString());
                Map<String, Object> param = new HashMap<>();
                // The parameters are serialized to JSON with Gson and wrapped by
                // getSCMXMLParameter under the "xml" key, in the same way as the msgLoad request.
                param.put("xml", RequestService.getSCMXMLParameter(new Gson().toJson(postParam)));
                param.put("dataType", "json");
                param.put("module", "hana.order.visibilty.app");
                param.put("methodName", "msgMarkLoaded");
                return param;
            }
        };
        request.setNetworkCallBack(new NetworkCallBack() {
            // The reply to msgMarkLoaded is ignored on success; on failure only the no-network
            // case produces a toast.
            @Override
            public void onDualSuccess(String msg) {
            }

            @Override
            public void onDualFail(String msg) {
                if ("NetworkUnAvailable".equals(msg)) {
                    LogUtils.toast(context, R.string.no_network);
                }
            }
        });

        request.initHttpMode(547);
        request.setLoadingDialog(new LoadingDialog(this));
        request.requestData();
    }

    /**
     * 是否全选
     */
    private boolean isSelectAll() {
        return tv_selectall.isChecked();
    }

    private int getEditMode() {
        // Maps the activity mode to the 1/0 flag stored on each row; changeEditStatus uses the
        // same mapping.
        return EDIT_MODE == mode ? 1 : 0;
    }

    /**
     * 加载网络数据
     */
    private void loadNetworkData() {
        if (listOrderMessageInfoVo == null) {
            listOrderMessageInfoVo = new ArrayList<OrderMessageInfoVo>();
        }
        // 构建请求对象
        PullToRefreshDataRequest request = new PullToRefreshDataRequest(this, pullHolder) {
            @Override
            protected String getHttpGetMethod() {
                return "services/customer/getCustomerScmServer";
            }

            @Override
            protected int getAssetTestFileID() {
                return 0;
            }

            @Override
            protected Map<String, Object> getBodyRequestParams() {
                Map<String, Object> postParam = new HashMap<>();
                postParam.put("P_W3_ACCOUNT", AppPreferences.getLoginName());
                // Asks the server for ten rows, the same page size addLocalData reads from the
                // database.
                postParam.put("P_LOAD_ROWS", 10);
                // Sends "CN" only when the display language is Chinese ("zh" in any letter case).
                // Every other language sends "EN".
                postParam.put("P_LANG", IntererLanguageUtil.LANG_ZH.equalsIgnoreCase(IntererLanguageUtil.getCurrentDisplayLang()) ? "CN" : "EN");
                postParam.put("P_MSG_TYPE", "");
                Map<String, Object> param = new HashMap<>();
                param.put("xml", RequestService.getSCMXMLParameter(new Gson().toJson(postParam)));
                param.put("dataType", "json");
                param.put("module", "hana.order.visibilty.app");
                param.put("methodName", "msgLoad");
                return param;
            }

            @Override
            protected void initPage() {
                // Resetting to page 1 makes a refresh rebuild the list from the first local page.
                mCurPage = 1;
            }

            @Override
            protected void nextPage() {
                mCurPage++;
            }

            @Override
            protected void prevPage() {
                mCurPage--;
            }

            @Override
            protected boolean isLoadingDialog() {
                // Shows the loading dialog only while getRequestData() returns null.
                return getRequestData() == null;
            }
        };
        // 加载网络数据回调监听
        request.setPullRefreshListener(new OnPullRefreshHolderListenerImpl(this) {
            @Override
            public void onRefreshSuccess(JSONObject response, int pullMode) {
                super.onRefreshSuccess(response, pullMode);
                // pullMode 1 merges server rows into the database and rebuilds the list; pullMode
                // 2 only appends the next local page.
                if (1 == pullMode) {
                    List<OrderMessageInfoVo> listTmp = new ArrayList<OrderMessageInfoVo>();
                    // resultMsg holds a JSON array as a string; rows are read from the "BO" array
                    // of its first element. A parse failure or a missing element leaves taskList
                    // null, so only the local reload below runs.
                    String result = response.optString("resultMsg");
                    JSONArray taskList = null;
                    try {
                        JSONObject first = new JSONArray(result).optJSONObject(0);
                        taskList = first == null ? null : first.optJSONArray("BO");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Persists the current rows' read and selection state before the list is
                    // cleared and reloaded.
                    saveCurrentData();
                    if (taskList != null && taskList.length() > 0) {
                        for (int i = 0; i < taskList.length(); i++) {
                            JSONObject obj = taskList.optJSONObject(i);
                            OrderMessageInfoVo info = new OrderMessageInfoVo();
                            // Rows without a msg_id fall back to -1 and are skipped.
                            long msg_id = obj.optLong("msg_id", -1l);
                            if (-1l != msg_id) {
                                info.setMsgType(obj.optInt("msg_type"));
                                info.setMsgId(msg_id);
                                info.setMsgTitle(obj.optString("msg_title"));
                                info.setMsgBody(obj.optString("msg_body"));
                                info.setLastUpdateDate(obj.optString("last_update_date"));
                                info.setW3Account(AppPreferences.getLoginName());
                                info.setJson(obj.optString("json"));
                                // Newly fetched messages start unread; an item tap sets the flag
                                // to 1.
                                info.setReadStatus(0);
                                info.setSelect(isSelectAll());
                                info.setMode(getEditMode());
                                listTmp.add(info);
                            }
                        }
                        if (!listTmp.isEmpty()) {
                            // 增加到数据库
                            saveLocalData(listTmp);
                        }
                    }
                    // Clears and then reloads page mCurPage from the database, so server rows and
                    // earlier local rows appear together. The list then drops back to normal mode.
                    listOrderMessageInfoVo.clear();
                    setRefreshMore(addLocalData());
                    onNormalSelect();
                } else if (2 == pullMode) {// 上拉加载
                    // Pull-up appends the next local page without contacting the server's data.
                    setRefreshMore(addLocalData());
                }
            }

            @Override
            public void onRefreshFail(String error) {
                super.onRefreshFail(error);
            }

        });

        request.setLoadingDialog(DialogUtils.getLoadingDialog(context));

        request.initHttpMode(547).requestData();
    }

    /**
     * Writes each in-memory row back through updatePoMessage. Nothing happens when the list is
     * empty or the database helper is missing.
     */
    private void saveCurrentData() {
        if (listOrderMessageInfoVo == null || listOrderMessageInfoVo.isEmpty() || mQueryPOMessage == null) {
            return;
        }
        for (Iterator<OrderMessageInfoVo> iter = listOrderMessageInfoVo.iterator(); iter.hasNext(); ) {
            OrderMessageInfoVo info = iter.next();
            mQueryPOMessage.updatePoMessage(info);
        }
    }

    /**
     * Normal mode hides the selection bar, clears the row edit flags, restores the delete icon and
     * allows pull-down refresh only.
     */
    private void onNormalSelect() {
        mode = NORMAL_MODE;
        select_layout.setVisibility(View.GONE);
        changeEditStatus(false);
        getHeaderView().setRightBtnImg(R.drawable.message_delete);
        getHeaderView().setRightBtnTxt("");
        pullHolder.setRefreshMode(PullToRefreshBase.Mode.PULL_FROM_START);
    }

    /**
     * Edit mode shows the selection bar, sets the row edit flags, replaces the icon with a
     * "Cancel" label and disables pulling, so the list cannot be reloaded while rows are selected.
     */
    private void onEditSelect() {
        mode = EDIT_MODE;
        select_layout.setVisibility(View.VISIBLE);
        changeEditStatus(true);
        getHeaderView().setRightBtnImg(0);
        getHeaderView().setRightBtnTxt("Cancel");
        pullHolder.setRefreshMode(PullToRefreshBase.Mode.DISABLED);
    }

    @Override
    public void onClick(View v) {
        // lly_left toggles select-all. lly_right deletes the selected rows; a row leaves the list
        // only if its database delete returned true, which keeps the list and the database
        // aligned.
        if (R.id.lly_left == v.getId()) {
            onSelectAll();
        } else if (R.id.lly_right == v.getId()) {
            if (listOrderMessageInfoVo != null) {
                for (Iterator<OrderMessageInfoVo> iter = listOrderMessageInfoVo.iterator(); iter.hasNext(); ) {
                    OrderMessageInfoVo info = iter.next();
                    if (info.isSelect() && mQueryPOMessage != null) {
                        boolean result = mQueryPOMessage.deletePoMessage(info);
                        if (result) {
                            iter.remove();
                        }
                    }
                }
                pullHolder.setData(listOrderMessageInfoVo);
                pullHolder.notifyDataSetChanged();
                // With nothing left to edit, the screen returns to normal mode.
                if (listOrderMessageInfoVo.isEmpty()) {
                    onNormalSelect();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Edit and selection flags are reset before persisting so the stored rows do not keep
        // them.
        if (listOrderMessageInfoVo != null) {
            for (Iterator<OrderMessageInfoVo> iter = listOrderMessageInfoVo.iterator(); iter.hasNext(); ) {
                OrderMessageInfoVo info = iter.next();
                info.setMode(0);
                info.setSelect(false);
            }
        }
        saveCurrentData();
    }

    private void onSelectAll() {
        // The bar click does not toggle the checkbox itself, so its state is flipped here and then
        // applied to every row.
        tv_selectall.setChecked(!tv_selectall.isChecked());
        changeCheckStatus(tv_selectall.isChecked());
    }

    private void changeCheckStatus(boolean isSelect) {
        // Requires listOrderMessageInfoVo to be non-null, which initDatas ensures before any click
        // can arrive.
        Iterator<OrderMessageInfoVo> iter = listOrderMessageInfoVo.iterator();
        while (iter.hasNext()) {
            iter.next().setSelect(isSelect);
        }
        pullHolder.setData(listOrderMessageInfoVo);
    }

    private void changeEditStatus(boolean isEdit) {
        Iterator<OrderMessageInfoVo> iter = listOrderMessageInfoVo.iterator();
        while (iter.hasNext()) {
            iter.next().setMode(isEdit ? 1 : 0);
        }
        pullHolder.setData(listOrderMessageInfoVo);
    }

    @Override
    protected void initListener() {
        lly_left.setOnClickListener(this);
        lly_right.setOnClickListener(this);
        // The checkbox has already toggled itself on a direct click; its new state is applied to
        // every row.
        tv_selectall.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                CheckBox cbx = (CheckBox) view;
                tv_selectall.setChecked(cbx.isChecked());
                changeCheckStatus(tv_selectall.isChecked());
            }
        });

        pullHolder.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // In edit mode a tap only toggles that row's selection. position is used directly as
                // the list index.
                if (EDIT_MODE == mode) {
                    boolean statue = listOrderMessageInfoVo.get(position).isSelect();
                    listOrderMessageInfoVo.get(position).setSelect(!statue);
                    pullHolder.setData(listOrderMessageInfoVo);
                    checkIsAllselect();
                } else {
                    // In normal mode msgType 2 opens the abnormal list, 1 opens the status update
                    // list and 3 starts the PO screen through the bundle service. Any other type
                    // is only marked read.
                    StatService.onEvent(OrderMymsgListActivity.this, "P0195", "消息列表", true);
                    OrderMessageInfoVo message = listOrderMessageInfoVo.get(position);
                    Intent intent = null;
                    if (2 == message.getMsgType()) {
                        intent = new Intent(OrderMymsgListActivity.this, OrderPOAbnormalListActivity.class);
                        intent.putExtra("p_batch_number", message.getpBatchNumber());
                        intent.putExtra("msg_time", message.getPoStatusTimeFormate());
                        startActivity(intent);
                    } else if (1 == message.getMsgType()) {
                        StatService.onEvent(context, "Carrier Business_Product", "P0132", true);
                        intent = new Intent(OrderMymsgListActivity.this, OrderPOStatuesUpdateListActivity.class);
                        intent.putExtra("p_batch_number", message.getpBatchNumber());
                        intent.putExtra("node_name", message.getNode_name());
                        startActivity(intent);
                    } else if (3 == message.getMsgType()) {
                        String[] jumpToPoActivityParams = message.getJumpToPoActivityParams();
                        intent = new Intent();
                        intent.putExtra("po", jumpToPoActivityParams[0]);
                        // The first two entries of getJumpToPoActivityParams are used as the PO
                        // and contact number.
                        intent.putExtra("contactNo", jumpToPoActivityParams[1]);
                        LogisticsVisibityBundleService.Proxy.asInterface().startPoActivityAsync(null, OrderMymsgListActivity.this, intent);
                    }
                    // 更新已读标识
                    message.setReadStatus(1);
                    pullHolder.notifyDataSetChanged();
                }
            }

            // Keeps the select-all checkbox in step with the rows: 3 of 3 selected checks it,
            // while 2 of 3 unchecks it.
            private void checkIsAllselect() {
                int selectCount = 0;
                Iterator<OrderMessageInfoVo> iter = listOrderMessageInfoVo.iterator();
                while (iter.hasNext()) {
                    OrderMessageInfoVo info = iter.next();
                    if (info.isSelect()) {
                        selectCount++;
                    }
                }

                if (selectCount == listOrderMessageInfoVo.size()) {
                    tv_selectall.setChecked(true);
                } else {
                    tv_selectall.setChecked(false);
                }
            }
        });
    }

    @SuppressLint("InflateParams")
    @Override
    protected View createContentView() {
        // The header button toggles edit mode based on whether the selection bar is showing; with
        // no rows it only shows a toast.
        setTitle(R.string.order_message_title);
        getHeaderView().setRightBtnImg(R.drawable.message_delete);
        getHeaderView().setRightBtnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listOrderMessageInfoVo == null || listOrderMessageInfoVo.isEmpty()) {
                    LogUtils.toast(OrderMymsgListActivity.this, R.string.order_no_data);
                    return;
                }
                if (select_layout.isShown()) {
                    onNormalSelect();
                } else {
                    onEditSelect();
                }
            }
        });
        // Inflated without a parent; BasicActivity places the returned view.
        View rootView = LayoutInflater.from(this).inflate(R.layout.order_my_message, null);
        select_layout = (LinearLayout) rootView.findViewById(R.id.select_layout);
        lly_left = (LinearLayout) rootView.findViewById(R.id.lly_left);
        lly_right = (LinearLayout) rootView.findViewById(R.id.lly_right);
        tv_selectall = (CheckBox) rootView.findViewById(R.id.tv_selectall);
        frame_contain = (FrameLayout) rootView.findViewById(R.id.frame_contain);
        // 创建自定义刷新holder对象
        pullHolder = new PullToRefreshListViewHolder<OrderMessageInfoVo>(this) {
            @Override
            protected BaseHolder<OrderMessageInfoVo> getHolder(int position) {
                return new MymessageItemHolder(mContext);
            }
        };
        //消息列表内容
        frame_contain.addView(pullHolder.getRootView());
        return rootView;
    }

    @Override
    protected void initDatas() {
        // The database helper and list must exist before the request, because its callbacks save
        // to and read from them.
        initLocalParam();
        loadNetworkData();
    }

}
