/*
 * Lists recent chats read page by page from the local message database, with pull-to-refresh
 * paging and automatic reloads. onCreateView registers vHandler with the XMPP connection singleton
 * so that its messages call refreshData, and onDestroyView unregisters it. The click, pull and
 * reload paths share curPage, lineListDataVOs and mTagPosition: a tap records the position, and
 * later reloads scroll to the row after it. Both pull listeners finish through handler after one
 * second, which sets the allowed pull directions and ends the refresh animation.
 */
package com.huawei.echannel.message.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.huawei.echannel.message.R;
import com.huawei.echannel.message.bean.OrderInfo;
import com.huawei.echannel.message.bean.chat.RecentChatInfo;
import com.huawei.echannel.message.db.pomessage.MessageDBHelper;
import com.huawei.echannel.message.network.holder.DicussLateItemHolder;
import com.huawei.echannel.message.network.request.BaseHolder;
import com.huawei.echannel.message.network.request.holder.PullToRefreshListViewHolder;
import com.huawei.echannel.message.ui.activity.DiscussOnLineActivity;
import com.huawei.echannel.message.ui.activity.DiscussOnLineNoNumActivity;
import com.huawei.echannel.message.ui.widget.pulltorefresh.library.IRefreshListener2;
import com.huawei.echannel.message.ui.widget.pulltorefresh.library.PullToRefreshBase;
import com.huawei.echannel.message.xmpp.XmppConnection;
import com.huawei.echannel.utils.ui.BasicFragment;

import java.util.ArrayList;
import java.util.List;

public class DiscussLatelyFragment extends BasicFragment {
    /**
     * The same code goes into the "requestCode" extra and into startActivityForResult, and
     * onActivityResult reloads only when it matches together with CN_RESULTCODE.
     */
    private static final int CN_REQUESTCODE = 2001;
    private static final int CN_RESULTCODE = 100;
    private int curPage = 1;
    /**
     * Pull-down and refreshData replace this list with a new one, pull-up appends to it, and tap
     * positions index into it.
     */
    private List<RecentChatInfo> lineListDataVOs;
    PullToRefreshListViewHolder<RecentChatInfo> pullHolder;
    /**
     * Holds the last tapped row; every successful load scrolls to mTagPosition + 1.
     */
    private int mTagPosition = 0;

    /**
     * {@inheritDoc}
     */
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Sets activity tag 2 on the connection; onActivityResult sets it again when returning
        // from the chat screen.
        XmppConnection.getInstance().setmActivityTag(2);
        XmppConnection.getInstance().SetOnLineListHanlder(vHandler);
        pullHolder = new PullToRefreshListViewHolder<RecentChatInfo>(getActivity()) {
            @Override
            protected BaseHolder<RecentChatInfo> getHolder(int position) {
                return new DicussLateItemHolder(mContext);
            }
        };
        initListener();
        initData();
        return pullHolder.getRootView();
    }

    private void initListener() {
        pullHolder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> list, View view, int position, final long arg3) {
                mTagPosition = position;
                RecentChatInfo dataVO = lineListDataVOs.get(mTagPosition);

                // Only the coordinator, contract name and agreement number are copied into the
                // OrderInfo that is passed to the chat screen.
                OrderInfo listVO = new OrderInfo();
                listVO.setW3Account(dataVO.getContractCoordinator());
                listVO.setName(dataVO.getContractName());
                listVO.setAgreementNumber(dataVO.getAgreementNumber());

                // 调到online界面
                Intent intent = new Intent();

                // A null or empty agreement number selects DiscussOnLineNoNumActivity; any other
                // value opens DiscussOnLineActivity.
                if (dataVO.getAgreementNumber() == null || dataVO.getAgreementNumber().length() == 0) {

                    // 调到online界面
                    intent.setClass(getActivity(), DiscussOnLineNoNumActivity.class);

                } else {
                    // 调到online界面
                    intent.setClass(getActivity(), DiscussOnLineActivity.class);

                }
                intent.putExtra("OrderListVO", listVO);
                intent.putExtra("requestCode", CN_REQUESTCODE);
                // Starting the screen from the fragment routes the result to this fragment's
                // onActivityResult.
                startActivityForResult(intent, CN_REQUESTCODE);

            }
        });
        pullHolder.getPullTorefreshListView().setOnRefreshListener(new IRefreshListener2() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                // Pull-down resets to page 1 and replaces the list with that page only, dropping
                // rows that earlier pull-ups appended.
                curPage = 1;
                lineListDataVOs = MessageDBHelper.getInstance(getActivity()).queryOnLineListHistory(curPage);
                if (lineListDataVOs != null && !lineListDataVOs.isEmpty()) {
                    pullHolder.setData(lineListDataVOs);
                    // Example: after a tap on row 3, a refresh scrolls to index 4.
                    pullHolder.gotoIndex(mTagPosition + 1);
                } else {
                    View empty = View.inflate(getActivity(), R.layout.layout_no_message, null);
                    pullHolder.getPullTorefreshListView().setEmptyView(empty);
                }
                // Completion is posted after 1000 ms. A first page with fewer than 10 rows, or no
                // rows, is reported as having no more data.
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        boolean isNoMore = lineListDataVOs == null || lineListDataVOs.isEmpty()
                                || lineListDataVOs.size() < 10;
                        handler.obtainMessage(0, isNoMore).sendToTarget();
                    }
                }, 1000);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                // A null or empty list restarts at page 1 instead of advancing, so a pull-up on an
                // empty list reads page 1 again.
                if (lineListDataVOs != null && !lineListDataVOs.isEmpty()) {
                    curPage++;
                } else {
                    curPage = 1;
                }
                final List<RecentChatInfo> olst = MessageDBHelper.getInstance(getActivity()).queryOnLineListHistory(
                        curPage);
                if (olst != null && !olst.isEmpty()) {
                    // Only non-empty pages are appended, but curPage has already advanced, so it
                    // can move past the last page that has data.
                    lineListDataVOs.addAll(olst);
                    pullHolder.setData(lineListDataVOs);
                }
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // A page shorter than 10 rows is treated as the end; for example, 4 rows
                        // sends true.
                        boolean isNoMore = olst == null || olst.isEmpty() || olst.size() < 10;
                        handler.obtainMessage(0, isNoMore).sendToTarget();
                    }
                }, 1000);
            }
        });

    }

    /**
     * handler is bound to the looper of the thread that constructed the fragment, so completion
     * runs there.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.obj != null && msg.obj instanceof Boolean) {
                boolean isRefresh = (Boolean) msg.obj;
                // true (no more data) allows only pull-down and false allows both directions; a
                // message without a Boolean also allows only pull-down.
                pullHolder.getPullTorefreshListView().setMode(
                        isRefresh ? PullToRefreshBase.Mode.PULL_FROM_START : PullToRefreshBase.Mode.BOTH);
            } else {
                pullHolder.getPullTorefreshListView().setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
            // onRefreshComplete runs in every case, which ends the pull animation.
            pullHolder.getPullTorefreshListView().onRefreshComplete();
            return false;
        }
    });

    private void initData() {
        if (this.lineListDataVOs == null) {
            this.lineListDataVOs = new ArrayList<RecentChatInfo>();
        }
        refreshData();
        // The first load reads the database synchronously, so the refresh state is ended straight
        // after it.
        pullHolder.getPullTorefreshListView().onRefreshComplete();
    }

    /**
     * 刷新UI动作
     */
    public void refreshData() {
        // This queries every page from 1 up to curPage and replaces the list with them, so rows
        // appended by pull-up are kept.
        List<RecentChatInfo> allRows = new ArrayList<RecentChatInfo>();
        for (int page = 1; page <= curPage; page++) {
            List<RecentChatInfo> rows = MessageDBHelper.getInstance(getActivity()).queryOnLineListHistory(page);
            if (rows != null) {
                allRows.addAll(rows);
            }
        }
        // curPage is left unchanged, so a later pull-up continues after the last page read.
        lineListDataVOs = allRows;
        if (lineListDataVOs != null && !lineListDataVOs.isEmpty()) {
            pullHolder.setData(lineListDataVOs);
            pullHolder.gotoIndex(mTagPosition + 1);
        } else {
            View empty = View.inflate(getActivity(), R.layout.layout_no_message, null);
            pullHolder.getPullTorefreshListView().setEmptyView(empty);
        }
    }

    /**
     * vHandler is handed to XmppConnection; any message it receives reloads the list, whatever the
     * message contains.
     */
    private Handler vHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            refreshData();
            return false;
        }
    });

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        XmppConnection.getInstance().setmActivityTag(2);
        if (requestCode == CN_REQUESTCODE && resultCode == CN_RESULTCODE) {
            // The list reloads only when the chat screen returns result 100 for request 2001.
            refreshData();
        }
    }

    @Override
    public void onDestroyView() {
        // Detaches vHandler from the connection and drops its queued messages, so pending reloads
        // do not run against the destroyed view.
        XmppConnection.getInstance().SetOnLineListHanlder(null);
        vHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

}
