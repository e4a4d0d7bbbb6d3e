/*
 * Shows a draft's history log in a ListView whose data is fetched by the host. Once the view
 * exists it asks the QueryDraftHistory callback for data, and the history list comes back through
 * setQueryDraftHistoryData. The callback comes either from an attaching activity that implements
 * the interface or from setQueryDraftHistory.
 */
package com.huawei.echannel.ui.fragment.order;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.huawei.echannel.R;
import com.huawei.echannel.model.DraftHistoryLogInfo;
import com.huawei.echannel.ui.adapter.order.DraftHistorySubLogAdapter;

import java.util.List;

public class DraftHistoryFragment extends Fragment
{
    private ListView mLvHistory;

    private QueryDraftHistory mQueryDraftHistory;

    private List<DraftHistoryLogInfo> listDraftHistoryLogInfo;

    /**
     * Callback the host implements to start loading history; results come back through
     * setQueryDraftHistoryData.
     */
    public interface QueryDraftHistory
    {
        void requestDraftHistory();
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        // If the activity does not implement the interface, the callback stays null unless
        // setQueryDraftHistory supplies one, and loadData then sends no request.
        if (activity instanceof QueryDraftHistory)
        {
            this.mQueryDraftHistory = (QueryDraftHistory) activity;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflated against container without attaching it, so the root's layout params apply.
        return inflater.inflate(R.layout.cargobath_listview_draft_history_item, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        mLvHistory = (ListView) view.findViewById(R.id.lv_draft_history);

        loadData();
    }

    private void loadData()
    {
        // Requests only when the held history list is null or empty and a callback is set.
        if ((null == listDraftHistoryLogInfo || listDraftHistoryLogInfo.isEmpty()) && null != mQueryDraftHistory)
        {
            mQueryDraftHistory.requestDraftHistory();
        }

    }

    /**
     * Needs onViewCreated to have run first, since mLvHistory is looked up there; a new adapter
     * over the given list is built on each call.
     */
    public void setQueryDraftHistoryData(List<DraftHistoryLogInfo> listDraftHistoryLogInfo)
    {
        DraftHistorySubLogAdapter adapter = new DraftHistorySubLogAdapter(getActivity(), listDraftHistoryLogInfo);
        mLvHistory.setAdapter(adapter);
    }

    /**
     * Replaces any callback taken from the activity in onAttach; it must be set before
     * onViewCreated for loadData to use it.
     */
    public void setQueryDraftHistory(QueryDraftHistory queryDraftHistory)
    {
        this.mQueryDraftHistory = queryDraftHistory;
    }

}
