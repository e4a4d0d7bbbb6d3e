/*
 * Shows the signed-in user's order messages from a local database in a pull-to-refresh list, ten
 * per page, and lets the user open an order's details or delete messages. initDatas posts handler
 * message 1, which sends a "queryNewsPush" request, saves any returned messages under the login
 * name, and then posts message 0 on success or failure; message 0 runs LoadMessageTask to read
 * page curPage from the database. A "com.huawei.echannel.count_message" broadcast with
 * isNewMessage set repeats that fetch from page 1. isEnabled switches between browsing and
 * selection mode, and listDelMessageInfo holds the selected items whose count the select label
 * shows. Listeners and item handlers rely on the views and pullHolder built in createContentView
 * and the lists created in initDatas.
 */
package com.huawei.echannel.message.ui.activity.order;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.echannel.message.R;
import com.huawei.echannel.message.bean.MessageInfo;
import com.huawei.echannel.message.db.pomessage.MessageDBHelper;
import com.huawei.echannel.message.network.holder.OrderMessageItemHolder;
import com.huawei.echannel.message.network.request.BaseHolder;
import com.huawei.echannel.message.network.request.holder.PullToRefreshListViewHolder;
import com.huawei.echannel.message.network.response.NetworkReqeustHelper;
import com.huawei.echannel.message.ui.widget.pulltorefresh.library.IRefreshListener2;
import com.huawei.echannel.message.ui.widget.pulltorefresh.library.PullToRefreshBase;
import com.huawei.echannel.message.utils.BundleMidlMethod;
import com.huawei.echannel.message.utils.CommonUtils;
import com.huawei.echannel.message.utils.DialogUtils;
import com.huawei.echannel.utils.AppPreferences;
import com.huawei.echannel.utils.ContainerBundleUtils;
import com.huawei.echannel.utils.JsonUtils;
import com.huawei.echannel.utils.PermisionUtils;
import com.huawei.echannel.utils.log.LogUtils;
import com.huawei.echannel.utils.login.NetworkCallBack;
import com.huawei.echannel.utils.ui.BasicActivity;
import com.huawei.it.hwa.android.mobstat.StatService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息列表
 */
public class MessageListActivity extends BasicActivity
                                 implements AdapterView.OnItemClickListener{
    /**
     * Delete button in the selection bar; it asks to delete every selected message at once.
     */
    private TextView mDeleTextView;

    /**
     * Select-all / clear-all toggle whose text also shows how many messages are selected.
     */
    private TextView mSelectTextView;

    /**
     * Bottom bar holding the two selection buttons, visible only while isEnabled is false.
     */
    private LinearLayout mLayout;

    /**
     * Owns the list view and adapter; every change to listMessageInfo is pushed to the screen with
     * setData.
     */
    private PullToRefreshListViewHolder<MessageInfo> pullHolder;

    /**
     * Messages loaded so far, accumulated page by page and replaced when page 1 returns a
     * non-empty result.
     */
    private List<MessageInfo> listMessageInfo;

    /**
     * Selected messages, a subset of listMessageInfo kept in step with each item's delete flag;
     * items are removed by object identity.
     */
    private List<MessageInfo> listDelMessageInfo;

    /**
     * One-based page passed to queryMessageList: pull-up increments it, pull-down and new-message
     * broadcasts reset it to 1, and a cancelled load steps it back.
     */
    private int curPage = 1;

    /**
     * Kept in a field so the dialog's own confirm handler can dismiss it.
     */
    private Dialog mDialog;

    /**
     * True while browsing, false while selecting for deletion; getModeEdit also copies it into
     * each loaded item's title flag.
     */
    private boolean isEnabled = true;

    /**
     * Set on long press and cleared when the delete dialog is dismissed; while true, onItemClick
     * ignores taps.
     */
    private boolean isLongClick = false;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!isLongClick) {
            if (!isEnabled) {
                onItemDelete(position);
            } else {
                // The position indexes listMessageInfo directly, while the long-press handler asks
                // the adapter for its item.
                MessageInfo message = listMessageInfo.get(position);
                Intent intent = new Intent();
                intent.putExtra("fromMessage", true);
                intent.putExtra("hwContractNO", message.getHwcontractNo());
                boolean isChina = AppPreferences.isLoginInChina();
                // Logins in China open the order detail screen; other logins log a statistics
                // event and open the HW order detail screen.
                if (isChina) {
                    BundleMidlMethod.startOrderDetailActivity(this, intent);
                } else {
                    //国际版进入HW单据详情
                    StatService.onEvent(this, "EnterPrise Business_MessageDetails", "EnterPrise Business_MessageDetails", true);
                    BundleMidlMethod.startHWOrderDetailActivity(this, intent);
                }
    
                // Only an unread message triggers the database update and list refresh.
                if (null != message && !message.isRead()) {
                    message.setRead(true);
                    MessageDBHelper.getInstance(this).updateMessage(message);
                    pullHolder.setData(listMessageInfo);
                }
            }
        }
    }

    @Override
    protected void initListener() {
        initPullToRefreshListener();
        // With nothing selected a toast is shown instead of a dialog; the null argument makes
        // showDeleteDialog delete the whole selection.
        mDeleTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (listDelMessageInfo != null && !listDelMessageInfo.isEmpty()) {
                    showDeleteDialog(null);
                } else {
                    LogUtils.toast(MessageListActivity.this, R.string.message_selete_delete);
                }
            }
        });
        initSelectTextListener();
    }

    /**
     * init select text listener
     */
    private void initSelectTextListener() {
        // The toggle acts only when at least one message is already selected. For example, with 10
        // loaded and 3 selected, a tap selects all 10 and shows clear(10); a second tap clears all
        // and shows select(0).
        mSelectTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                selectTextListener();
            }
    
            private void selectTextListener() {
                if (null != listDelMessageInfo && !listDelMessageInfo.isEmpty()) {
                    if (listDelMessageInfo.size() < listMessageInfo.size()) {
                        listDelMessageInfo.clear();
                        for (int i = 0; i < listMessageInfo.size(); i++) {
                            listMessageInfo.get(i).setDelete(true);
                            // The title flag stays false for the whole of selection mode and
                            // returns to true when browsing resumes.
                            listMessageInfo.get(i).setTitle(false);
                            listDelMessageInfo.add(listMessageInfo.get(i));
                        }
                        pullHolder.setData(listMessageInfo);
                        mSelectTextView.setText(getResources().getString(R.string.my_message_delete_clear)
                                + "(" + listMessageInfo.size() + ")");
                    } else if (listDelMessageInfo.size() == listMessageInfo.size()) {
                        listDelMessageInfo.clear();
                        for (int i = 0; i < listMessageInfo.size(); i++) {
                            listMessageInfo.get(i).setDelete(false);
                            listMessageInfo.get(i).setTitle(false);
                        }
                        pullHolder.setData(listMessageInfo);
                        mSelectTextView.setText(getResources().getString(R.string.my_message_select_delete) + "(0)");
                    }
                }
            }
        });
    }

    /**
     * init Pull to refresh listener
     */
    private void initPullToRefreshListener() {
        // Pull-down and pull-up only reload pages from the database; neither calls the network.
        pullHolder.getPullTorefreshListView().setOnRefreshListener(iRefreshListener);
        pullHolder.setOnLongItemClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // Set before the dialog opens, so no item tap is acted on until the dialog is
                // dismissed.
                isLongClick = true;
                // Unlike onItemClick, the long-pressed message is taken from the adapter rather
                // than from listMessageInfo by index.
                MessageInfo messageInfo = (MessageInfo) pullHolder.getAdapter().getItem(position);
                showDeleteDialog(messageInfo);
                return true;
            }
        });
        pullHolder.setOnItemClickListener(this);
    }

    @Override
    protected void prepareData() {
        super.prepareData();
        // The new-message receiver is registered after the base class has prepared its data;
        // onDestroy unregisters it.
        register();
    }

    /**
     * showDeleteDialog
     */
    protected void showDeleteDialog(final MessageInfo messageInfo) {
        // A non-null message deletes only that message (long press); null deletes everything in
        // listDelMessageInfo.
        mDialog = DialogUtils.getEchannelDialog(context, getString(R.string.wether_delete),
            new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != messageInfo) {
                    deleteLongClick(messageInfo);
                } else {
                    deleteClick();
                }
                mDialog.dismiss();
            }
        });
        // Runs on confirm and on cancel alike, so isLongClick is always reset once the dialog
        // closes.
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                isLongClick = false;
            }
        });
        mDialog.show();
    }
    
    /**
     * Deletes one message from the database and, on success, from the list and the selection, then
     * rebuilds the label. For example, with 5 shown and 4 selected, deleting the unselected one
     * leaves 4 of 4 selected and shows clear(4).
     */
    private void deleteLongClick(MessageInfo messageInfo) {
        boolean deleteSucc = MessageDBHelper.getInstance(this).deleteMessageOnly(messageInfo);
        if (deleteSucc) {
            LogUtils.toast(this, R.string.my_message_delete_succ);
            listMessageInfo.remove(messageInfo);
            pullHolder.setData(listMessageInfo);
            // Sends the message broadcast through CommonUtils after every successful single
            // delete.
            sendQueryMessageListBroadcase();
            if (messageInfo.isDelete()) {
                listDelMessageInfo.remove(messageInfo);
            }
            // The non-empty check stops an empty list, where 0 equals 0, from showing the
            // clear-all label.
            if (listDelMessageInfo.size() == listMessageInfo.size() && listMessageInfo.size() != 0) {
                mSelectTextView.setText(context.getResources().
                        getString(R.string.my_message_delete_clear) + "(" + listDelMessageInfo.size() + ")");
            } else {
                mSelectTextView.setText(context.getResources().
                        getString(R.string.my_message_select_delete) + "(" + listDelMessageInfo.size() + ")");
            }
        } else {
            LogUtils.toast(this, R.string.my_message_delete_fail);
        }
    }

    private void deleteClick() {
        // All selected messages go to the database in one call; nothing in memory changes unless
        // that call reports success.
        boolean deleteSucc = MessageDBHelper.getInstance(this).deleteMessage(listDelMessageInfo);
        if (deleteSucc) {
            LogUtils.toast(this, R.string.my_message_delete_succ);
            sendQueryMessageListBroadcase();
            for (int i = 0; i < listDelMessageInfo.size(); i++) {
                // The selection is cleared only after this loop, because the loop reads from it.
                listMessageInfo.remove(listDelMessageInfo.get(i));
            }
            for (int i = 0; i < listMessageInfo.size(); i++) {
                listMessageInfo.get(i).setTitle(true);
            }
            
            // Restores the browsing header and hides the selection bar, leaving selection mode as
            // the cancel button does.
            getHeaderView().setRightBtnImg(R.drawable.message_settings);
            getHeaderView().setRightBtnTxt("");         
            mLayout.setVisibility(View.GONE);
            pullHolder.setData(listMessageInfo);
            
            // The button that enters selection mode is hidden when no messages remain.
            if (listMessageInfo.isEmpty()) {
                getHeaderView().hiddenRight2Btn();
            } else {
                getHeaderView().showRight2Btn();
            }
            
            listDelMessageInfo.clear();
            mSelectTextView.setText(getResources().getString(R.string.my_message_select_delete) + "(0)");
            isEnabled = true;
        } else {
            LogUtils.toast(this, R.string.my_message_delete_fail);
        }
    }

     /**
     * send query msg broadcast
     */
    private void sendQueryMessageListBroadcase() {
        CommonUtils.sendBroadcastForMessage(ContainerBundleUtils.getPluginApplication(), null);
    } 

    /**
     * In browsing mode the right button opens settings and the second right button enters
     * selection mode; while selecting, the right button shows cancel text and leaves selection
     * mode.
     */
    private void initHead() {
        setTitle(R.string.message_title);
        getHeaderView().setRightBtnImg(R.drawable.message_settings);
        getHeaderView().setRightBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isEnabled) {
                    // 点击进入到消息设置页面
                    StatService.onEvent(MessageListActivity.this, "setting_click", "settingMessage", true);
                    CommonUtils.startSettingActivity(MessageListActivity.this);
                } else {
                    // Leaving selection mode drops every selection and sets each item back to
                    // browse state before the list is redrawn.
                    isEnabled = true;
                    mLayout.setVisibility(View.GONE);
                    listDelMessageInfo.clear();
                    for (int i = 0; i < listMessageInfo.size(); i++) {
                        listMessageInfo.get(i).setDelete(false);
                        listMessageInfo.get(i).setTitle(true);
                    }
                    pullHolder.setData(listMessageInfo);
                    
                    getHeaderView().setRightBtnImg(R.drawable.message_settings);
                    getHeaderView().setRightBtnTxt("");
                    getHeaderView().showRight2Btn();
                }
            }
        });
        
        getHeaderView().setRight2BtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Entering selection mode shows the bar, hides its own button and starts with
                // nothing selected.
                mLayout.setVisibility(View.VISIBLE);
                getHeaderView().hiddenRight2Btn();
                for (int i = 0; i < listMessageInfo.size(); i++) {
                    listMessageInfo.get(i).setTitle(false);
                    listMessageInfo.get(i).setDelete(false);
                }
                pullHolder.setData(listMessageInfo);
                mSelectTextView.setText(getResources().getString(R.string.my_message_select_delete) + "(0)");
                isEnabled = false;
                
                // The settings icon is replaced by the R.string.message_delete_no text while
                // selecting.
                getHeaderView().setRightBtnImg(0);
                getHeaderView().setRightBtnTxt(R.string.message_delete_no);
            }
        });
    }

    @Override
    protected View createContentView() {
        // Header buttons are set up before the content view is inflated.
        initHead();
        View view = LayoutInflater.from(this).inflate(R.layout.layout_pulllistview, null);

        mDeleTextView = (TextView) view.findViewById(R.id.delete_delete);
        mSelectTextView = (TextView) view.findViewById(R.id.select_text);
        mLayout = (LinearLayout) view.findViewById(R.id.delete_layout);
        FrameLayout frame_contain = (FrameLayout) view.findViewById(R.id.frame_contain);

        // Each row is built by an OrderMessageItemHolder; the empty view is inflated on first
        // request and cached in the holder's view field.
        pullHolder = new PullToRefreshListViewHolder<MessageInfo>(this) {
            View view;
            @Override
            protected BaseHolder<MessageInfo> getHolder(int position) {
                return new OrderMessageItemHolder(mContext);
            }

            @Override
            protected View getEmptyView() {
                if (view == null) {
                    view = View.inflate(mContext, R.layout.layout_empty_view, null);
                }
                return view;
            }
        };
        pullHolder.setShowNoData(true);
        frame_contain.addView(pullHolder.getRootView());
        return view;
    }

    @Override
    protected void initDatas() {
        // The lists are created only when null, so a repeat call keeps the same instances the
        // listeners already use.
        if (listMessageInfo == null) {
            listMessageInfo = new ArrayList<MessageInfo>();
        }

        if (listDelMessageInfo == null) {
            listDelMessageInfo = new ArrayList<MessageInfo>();
        }

        // Message 1 fetches from the network first, and the page load follows once the request
        // finishes.
        Message message = mLocalHandler.obtainMessage();
        message.what = 1;
        message.sendToTarget();
        // Asks, through a permission-protected broadcast, for the message notification to be
        // cleared.
        ContainerBundleUtils.sendPermissionBroadcast(PermisionUtils.getClearNotifyPermission(),
            "com.huawei.echannel.service.clear_notification");
    }

    private void register() {
        // Listens for "com.huawei.echannel.count_message" broadcasts, registered with the main
        // activity permission.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.huawei.echannel.count_message");
        ContainerBundleUtils.registerPermissionBroadcast(newMessageReceiver, filter,
            PermisionUtils.getMainActivityPermission());
    }

    private IRefreshListener2 iRefreshListener = new IRefreshListener2() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {
            // Both directions post message 0, which reads the page from the database without a
            // network request.
            curPage = 1;
            mLocalHandler.sendEmptyMessage(0);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            curPage++;
            mLocalHandler.sendEmptyMessage(0);
        }
    };

    private BroadcastReceiver newMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The broadcast is handled only when Binder.getCallingUid matches this process's uid.
            if (Binder.getCallingUid() == android.os.Process.myUid()) {
                if ("com.huawei.echannel.count_message".equals(intent.getAction())) {
                    boolean isNewMessage = intent.getBooleanExtra("isNewMessage", false);
                    if (isNewMessage) {
                        // A new message restarts from page 1, so the next load replaces the whole
                        // list.
                        curPage = 1;
                        Message message = mLocalHandler.obtainMessage();
                        message.what = 1;// 有新的消息进来
                        message.sendToTarget();
                    }
                }
            }
        }
    };

    /**
     * Message 0 loads page curPage from the database on a background task; message 1 posts the
     * network request, whose callbacks then post message 0. Returning false lets Handler's own
     * handleMessage run as well.
     */
    private Handler mLocalHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0: // 加载数据
                    messageTask = new LoadMessageTask();
                    messageTask.execute(AppPreferences.getLoginName());
                    break;
                case 1: // 请求网络
                    Map<String,String> param = new HashMap<String,String>();
                    // The request sends a single parameter, equipmentnumber, with an empty value.
                    param.put("equipmentnumber", "");
                    NetworkReqeustHelper.onHttpPostRequest(MessageListActivity.this, param,
                        "queryNewsPush", 0,
                        new NetworkCallBack() {
                            @Override
                            public void onDualSuccess(String result) {
                                List<MessageInfo> messages = JsonUtils.parseJson2List(
                                    NetworkReqeustHelper.parseResult(result),
                                    MessageInfo.class);
                                if (null != messages && !messages.isEmpty()) {
                                    // Each message is stamped with the login name before saving,
                                    // matching the name that LoadMessageTask queries by.
                                    messages = getMessageList(messages);
                                    MessageDBHelper.getInstance(MessageListActivity.this).saveMessages(messages);
                                }
                                // The page is reloaded from the database even when the response
                                // had no new messages.
                                mLocalHandler.sendEmptyMessage(0);
                            }

                            @Override
                            public void onDualFail(String err) {
                                // A network-unavailable error gets its own toast; any other
                                // failure shows the generic request error, and stored messages
                                // still load.
                                if ("NetworkUnAvailable".equals(err)) {
                                    LogUtils.toast(MessageListActivity.this.context, R.string.no_network);
                                } else {
                                    LogUtils.toast(MessageListActivity.this.context, R.string.request_error);
                                }
                                mLocalHandler.sendEmptyMessage(0);
                            }
                    }, false, true);
                break;
            default:
                break;
            }
            return false;
        }
    });

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "MessagePage", true);
        // Any running load is cancelled here and again in onStop, onStart and onDestroy.
        cancelTask();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelTask();
        // Unregisters from the plugin application, the same one register used through
        // ContainerBundleUtils.
        ContainerBundleUtils.getPluginApplication().unregisterReceiver(newMessageReceiver);
    }

    @Override
    protected void onStop() {
        super.onStop();
        cancelTask();
    }

    @Override
    protected void onStart() {
        super.onStart();
        cancelTask();
    }

    private void cancelTask() {
        if (messageTask != null) {
            // cancel(true) makes AsyncTask call onCancelled instead of onPostExecute, which steps
            // curPage back.
            messageTask.cancel(true);
            messageTask = null;
        }
    }

    /**
     * Sets each message's title flag to the current isEnabled value and returns an empty list for
     * null input, so addAll never gets null.
     */
    private Collection<? extends MessageInfo> getModeEdit(List<MessageInfo> messages) {
        if (messages == null) {
            messages = new ArrayList<MessageInfo>();
        }
        for (MessageInfo message : messages) {
            message.setTitle(isEnabled);
        }
        return messages;
    }

    /**
     * Stamps every message with the current login name; null becomes an empty list.
     */
    private List<MessageInfo> getMessageList(List<MessageInfo> messages) {
        if (messages == null) {
            messages = new ArrayList<MessageInfo>();
        }

        for (MessageInfo message : messages) {
            message.setUserName(AppPreferences.getLoginName());
        }
        return messages;
    }

    /**
     * onItemDelete
     * 
     * @param position position
     */
    private void onItemDelete(int position) {
        boolean isEdit = listMessageInfo.get(position).isDelete();
        listMessageInfo.get(position).setDelete(!isEdit);
        
        if (isEdit) {
            listDelMessageInfo.remove(listMessageInfo.get(position));
            mSelectTextView.setText(context.getResources()
                    .getString(R.string.my_message_select_delete) + "("
                    + listDelMessageInfo.size() + ")");
        } else {
            listDelMessageInfo.add(listMessageInfo.get(position));
            if (listDelMessageInfo.size() == listMessageInfo.size()
                    && !listMessageInfo.isEmpty()) {
                mSelectTextView.setText(context.getResources()
                        .getString(R.string.my_message_delete_clear) + "("
                        + listDelMessageInfo.size() + ")");
            } else {
                mSelectTextView.setText(context.getResources()
                        .getString(R.string.my_message_select_delete) + "("
                        + listDelMessageInfo.size() + ")");
            }
        }
        pullHolder.setData(listMessageInfo);
    }

    /**
     * The load currently running, or null once cancelTask has run.
     */
    LoadMessageTask messageTask;

    /**
     * Reads one page of the user's messages from the database off the main thread and merges it
     * into the list on the main thread.
     */
    private class LoadMessageTask extends AsyncTask<String, Void, List<MessageInfo>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected List<MessageInfo> doInBackground(String... params) {
            // The page size of 10 here must match the full-page check in onPostExecute.
            List<MessageInfo> messages = MessageDBHelper.getInstance(MessageListActivity.this)
                .queryMessageList(params[0], curPage, 10);
            return messages;
        }

        @Override
        protected void onPostExecute(List<MessageInfo> result) {
            super.onPostExecute(result);

            if (null != result && result.size() > 0) {
                // Page 1 replaces the list and resets any selection mode, so a pull-down or new
                // message always returns to browsing.
                if (1 == curPage) {
                    listMessageInfo.clear();
                    listDelMessageInfo.clear();
                    isEnabled = true;
                    mLayout.setVisibility(View.GONE);
                    getHeaderView().showRight2Btn();
                    getHeaderView().setRight2BtnImg(R.drawable.message_delete);
                    getHeaderView().setRightBtnImg(R.drawable.message_settings);
                    getHeaderView().setRightBtnTxt("");
                }

                // Later pages are appended to what is already shown, each item's title flag
                // matching the current mode.
                listMessageInfo.addAll(getModeEdit(result));
                pullHolder.setData(listMessageInfo);
            } else {
                // An empty or null result keeps the current list but hides the button that enters
                // selection mode.
                getHeaderView().hiddenRight2Btn();
                
                pullHolder.setData(listMessageInfo);
            }

            pullHolder.getPullTorefreshListView().onRefreshComplete();
            // a full page means more may follow; pulling down reloads from the first page
            pullHolder.getPullTorefreshListView()
                    .setMode((null != result && result.size() == 10) 
                        ? PullToRefreshBase.Mode.BOTH : PullToRefreshBase.Mode.PULL_FROM_START);
            // Sends the message broadcast after every completed load.
            sendQueryMessageListBroadcase();
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            // Stepping back means the next pull-up asks again for the page that was cancelled;
            // page 1 never drops below 1.
            if (curPage > 1) {
                curPage--;
            }
            pullHolder.getPullTorefreshListView().onRefreshComplete();
        }
    }
}
