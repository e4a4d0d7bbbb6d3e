/*
 * Lists approval rows as role and result text pairs, taken from either a list of CheckModels or a
 * list of RoleModels. getCount and getItem use reviewlists when it has entries and fall back to
 * listRoles, while getView reads listRoles first. Both lists must be non-null, since every method
 * calls isEmpty on them.
 */
package com.huawei.echannel.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.echannel.R;
import com.huawei.echannel.model.CheckModels;
import com.huawei.echannel.model.RoleModels;

import java.util.ArrayList;
import java.util.List;

public class DraftCheckAdapter extends BaseAdapter {
    private Context context;

    private LayoutInflater layoutInflater;

    private List<CheckModels> reviewlists = new ArrayList<CheckModels>();

    private List<RoleModels> listRoles = new ArrayList<RoleModels>();

    /**
     * The caller's lists are stored by reference, so changes the caller makes later show after
     * notifyDataSetChanged.
     */
    public DraftCheckAdapter(Context context, List<CheckModels> lists, List<RoleModels> lroles) {
        this.context = context;
        this.reviewlists = lists;
        this.listRoles = lroles;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        int aReturn;

        // With both lists empty the count is 0 and getItem returns null.
        if (!reviewlists.isEmpty()) {
            aReturn = reviewlists.size();

        } else if (!listRoles.isEmpty()) {
            aReturn = listRoles.size();
        } else {
            aReturn = 0;
        }
        return aReturn;
    }

    @Override
    public Object getItem(int position) {
        Object oReturn;

        if (!reviewlists.isEmpty()) {
            oReturn = reviewlists.get(position);

        } else if (!listRoles.isEmpty()) {
            oReturn = listRoles.get(position);
        } else {
            oReturn = null;
        }
        return oReturn;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.draft_check_items, null);
            viewHolder.txRole = (TextView) convertView.findViewById(R.id.check_text);
            viewHolder.txResult = (TextView) convertView.findViewById(R.id.check_result);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // If neither list has entries, the row keeps whatever text its recycled view held.
        if (!listRoles.isEmpty()) {
            viewHolder.txRole.setText(listRoles.get(position).getApprovalRole());
            viewHolder.txResult.setText(listRoles.get(position).getResult());
        } else if (!reviewlists.isEmpty()) {
            viewHolder.txRole.setText(reviewlists.get(position).getReviewRole());
            viewHolder.txResult.setText(reviewlists.get(position).getResult());

        }
        return convertView;
    }

    class ViewHolder {
        TextView txRole, txResult;

    }
}
