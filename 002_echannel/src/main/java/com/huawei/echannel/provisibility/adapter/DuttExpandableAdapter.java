/*
 * Expandable list of instances, where each group shows its batches as children plus one trailing
 * load-more row. When a group has batches, its child count is the batch count plus one, and
 * getChildType marks the last child as type 1 so that getChildView inflates the load-more layout
 * for it. The adapter is also the click listener for both row kinds. Tapping a batch toggles its
 * expand flag and redraws it with status dots; tapping load-more asks the hosting
 * DuTaitaoListActivity for more batches unless the group reports there are none.
 */
package com.huawei.echannel.provisibility.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.echannel.provisibility.ProVisibilityApp;
import com.huawei.echannel.provisibility.R;
import com.huawei.echannel.provisibility.modle.DuInstanceBatchBean;
import com.huawei.echannel.provisibility.modle.DuInstanceBean;
import com.huawei.echannel.provisibility.ui.activity.DuTaitaoListActivity;
import com.huawei.echannel.provisibility.ui.wight.StatusDotGroupView;
import com.huawei.echannel.utils.NumberUtils;
import com.huawei.echannel.utils.log.LogUtils;
import com.huawei.it.hwa.android.mobstat.StatService;

import java.util.ArrayList;
import java.util.List;

public class DuttExpandableAdapter extends BaseExpandableListAdapter implements View.OnClickListener {

    /**
     * Kept by reference, so the caller's changes show after notifyDataSetChanged.
     */
    private List<DuInstanceBean> mAllInstanceBeens;

    /**
     * Status labels indexed by a node's numeric code; they are read through
     * ProVisibilityApp.getInstance when the adapter is created, so the application must already
     * have run onCreate.
     */
    private String[] mNodeStatusLabels =
            ProVisibilityApp.getInstance().getResources().getStringArray(R.array.batch_node_status_labels);

    public DuttExpandableAdapter(List<DuInstanceBean> allInstanceBeens) {
        this.mAllInstanceBeens = allInstanceBeens;
    }

    @Override
    public int getGroupCount() {
        return mAllInstanceBeens != null ? mAllInstanceBeens.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        DuInstanceBean group = mAllInstanceBeens.get(groupPosition);
        // A group whose batch list is null or empty gets no children at all, not even the
        // load-more row.
        if (group != null) {
            List<DuInstanceBatchBean> batchBeans = group.getBatchBeans();
            if (batchBeans != null && !batchBeans.isEmpty()) {
                // One extra child for the load-more row; for example, 3 batches give 4 children,
                // with positions 0 to 2 as batches and 3 as load-more.
                return batchBeans.size() + 1;
            }
        }
        return 0;
    }

    @Override
    public DuInstanceBean getGroup(int groupPosition) {
        return mAllInstanceBeens.get(groupPosition);
    }

    @Override
    public DuInstanceBatchBean getChild(int groupPosition, int childPosition) {
        List<DuInstanceBatchBean> batchBeans = mAllInstanceBeens.get(groupPosition).getBatchBeans();
        int childrenCount = batchBeans.size();
        // The load-more position equals the batch count, so it maps to null here.
        return childPosition < childrenCount ? batchBeans.get(childPosition) : null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Every group and child id is 0 and hasStableIds is false, so the list cannot use ids to
        // track rows across changes.
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        DuInstanceBean group = getGroup(groupPosition);
        GroupViewHolder groupViewHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.taitao_instance_list_item, null);
            groupViewHolder = new GroupViewHolder(convertView);
        } else {
            // Each holder constructor stores itself as the view's tag, which is what getTag
            // returns here.
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }
        groupViewHolder.intanceNameTv.setText(group.getInstancename());
        // The arrow icon follows the expanded state that the list passes in.
        groupViewHolder.expandImv
                .setImageResource(isExpanded ? R.drawable.order_site_up_img : R.drawable.order_site_down_img);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // Both clickable views carry their bean in the view tag, set in getChildView.
        switch (v.getId()) {
            case R.id.layout_expand:
                DuInstanceBatchBean group = (DuInstanceBatchBean) v.getTag();
                if (group != null) {
                    // The expanded flag lives on the batch bean, so it survives view recycling;
                    // notifyDataSetChanged rebinds rows so getChildView shows or hides the dots.
                    group.setBatchExpand(!group.isBatchExpand());
                    notifyDataSetChanged();
                }
                // The event is reported on every tap of the expand area, even when the tag is
                // null.
                StatService.onEvent(v.getContext(), "P0293", "批次_展开", true);
                break;
            case R.id.btn_loadmore:
                DuInstanceBean duInstanceBean = (DuInstanceBean) v.getTag();
                if (duInstanceBean != null) {
                    // Loading goes ahead only when the view's context is a DuTaitaoListActivity;
                    // otherwise the tap does nothing.
                    if (v.getContext() instanceof DuTaitaoListActivity) {
                        DuTaitaoListActivity duTaitaoListActivity = (DuTaitaoListActivity) v.getContext();
                        // When the group reports no more batches, a toast is shown and no request
                        // is made.
                        if (duInstanceBean.isNoMoreBatch()) {
                            LogUtils.toast(duTaitaoListActivity, R.string.no_more_data);
                            return;
                        }
                        duTaitaoListActivity.loadMoreBatchListData(duInstanceBean);
                    }
                    break;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        Context context = parent.getContext();
        DuInstanceBatchBean childBean = getChild(groupPosition, childPosition);
        // With two child types the list recycles load-more views only into load-more positions, so
        // the holder casts below match the layout.
        if (getChildType(groupPosition, childPosition) == 1) {
            ChildLoadMoreViewHolder childViewHolder;
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.taitao_batch_loadmore_list_item, null);
                childViewHolder = new ChildLoadMoreViewHolder(convertView);
            } else {
                childViewHolder = (ChildLoadMoreViewHolder) convertView.getTag();
            }
            DuInstanceBean group = getGroup(groupPosition);
            // The group, not a batch, is tagged on the button so that onClick can pass it to
            // loadMoreBatchListData.
            childViewHolder.loadMoreBtn.setTag(group);
            childViewHolder.loadMoreBtn.setOnClickListener(this);
        } else {
            ChildViewHolder childViewHolder;
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.taitao_batch_list_item, null);
                childViewHolder = new ChildViewHolder(convertView);
            } else {
                childViewHolder = (ChildViewHolder) convertView.getTag();
            }
            childViewHolder.batchNameTv.setText(childBean.getBatchno());
            // The count text is the quantity label resource followed directly by qty.
            childViewHolder.countTv.setText(context.getString(R.string.taitao_batch_quantity) + childBean.getQty());
            childViewHolder.expandLayout.setTag(childBean);
            childViewHolder.expandLayout.setOnClickListener(this);
            // Status dots are rebuilt from the node list only when the batch is expanded;
            // collapsed rows hide the view.
            if (childBean.isBatchExpand()) {
                childViewHolder.expandBtn.setImageResource(R.drawable.order_site_up_img);
                childViewHolder.batchStatus.setVisibility(View.VISIBLE);
                childViewHolder.batchStatus.setStatusDotBeens(convertToStatusDotBean(childBean.getNodeList()));
            } else {
                childViewHolder.expandBtn.setImageResource(R.drawable.order_site_down_img);
                childViewHolder.batchStatus.setVisibility(View.GONE);
            }
            childViewHolder.batchNameTv.setText(childBean.getBatchno());
        }
        return convertView;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        // The last child index is type 1; for example, with 4 children, position 3 is load-more.
        return childPosition == (getChildrenCount(groupPosition) - 1) ? 1 : 0;
    }

    @Override
    public int getChildTypeCount() {
        return 2;
    }

    private List<StatusDotGroupView.StatusDotBean> convertToStatusDotBean(
            List<DuInstanceBatchBean.BatchStatusNode> nodeList) {
        List<StatusDotGroupView.StatusDotBean> dotBeans = new ArrayList<>();
        for (DuInstanceBatchBean.BatchStatusNode batchStatusNode : nodeList) {
            // The node code picks a label by index; code 2 gives the third label, and a code
            // outside the array gets a null label.
            int index = NumberUtils.parseIntSafely(batchStatusNode.getNodecode());
            String label = (index >= 0 && index < mNodeStatusLabels.length) ? mNodeStatusLabels[index] : null;
            String nodedate = batchStatusNode.getNodedate();
            // The status is parsed from its string and passed unchanged to the dot bean.
            int status = NumberUtils.parseIntSafely(batchStatusNode.getNodestatus());
            dotBeans.add(new StatusDotGroupView.StatusDotBean(label, nodedate, status));
        }
        return dotBeans;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Like the other holders, it stores itself as the view tag so that convertView.getTag returns
     * it.
     */
    final class ChildViewHolder {

        private TextView batchNameTv;
        private TextView countTv;
        private ImageView expandBtn;
        private StatusDotGroupView batchStatus;

        private View expandLayout;

        public ChildViewHolder(View view) {
            batchNameTv = (TextView) view.findViewById(R.id.tv_batch_name);
            countTv = (TextView) view.findViewById(R.id.tv_count);
            expandBtn = (ImageView) view.findViewById(R.id.btn_expand);
            expandLayout = view.findViewById(R.id.layout_expand);
            batchStatus = (StatusDotGroupView) view.findViewById(R.id.sdg_batch_status);
            view.setTag(this);
        }
    }

    final class GroupViewHolder {

        private TextView intanceNameTv;
        private ImageView expandImv;

        public GroupViewHolder(View view) {
            intanceNameTv = (TextView) view.findViewById(R.id.tv_intance_name);
            expandImv = (ImageView) view.findViewById(R.id.imv_group_expand);
            view.setTag(this);
        }
    }

    final class ChildLoadMoreViewHolder {

        private View loadMoreBtn;

        public ChildLoadMoreViewHolder(View view) {
            loadMoreBtn = view.findViewById(R.id.btn_loadmore);
            view.setTag(this);
        }
    }
}
