/*
 * Shows a DU site's contracts as an expandable list, one group per contract and one child per
 * status step. On start it loads the contracts for the intent's project code and DU/site code.
 * Expanding a group requests the MR list for that contract's site when an MR step (code "3") has
 * no data yet. addData stores the response on that step and freshUI redraws the list. A loaded MR
 * step is drawn with one sub-row per MR, and each DN under an MR opens
 * OrderDNStatusDetailActivity. contractList is the state shared by the network callbacks, the
 * adapter and the expand listener.
 */
package com.huawei.echannel.provisibility.ui.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.echannel.provisibility.R;
import com.huawei.echannel.provisibility.modle.OrderDuBrazilInfoVo;
import com.huawei.echannel.provisibility.modle.OrderMRDnListResponseVo;
import com.huawei.echannel.provisibility.modle.OrderSiteDetailInfoVo;
import com.huawei.echannel.provisibility.modle.SiteDetailInfo;
import com.huawei.echannel.provisibility.modle.SiteInfoBean;
import com.huawei.echannel.utils.AppPreferences;
import com.huawei.echannel.utils.EtextUtils;
import com.huawei.echannel.utils.ReqeustParamUtils;
import com.huawei.echannel.utils.log.LogUtils;
import com.huawei.echannel.utils.network.JsonRequestTask;
import com.huawei.echannel.utils.network.SimpleTaskListener;
import com.huawei.echannel.utils.ui.BasicActivity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 巴西du单详情页。根据projectcode和sitecode查询各合同的站点状态，站点状态为MR时再查询该站点的MR列表
 */
public class OrderDUSiteDetailBrazilActivity extends BasicActivity {

    private String projectcode;
    private String mDusitecode;
    protected int curPage = 1;

    private ExpandableListView exlv_site;
    private MyExlistAdapter adapter;

    /**
     * Null until the first non-empty contract response; the adapter and the expand listener read
     * it directly, so replacing it and calling freshUI is all a reload needs.
     */
    private List<OrderDuBrazilInfoVo.Result.Bo.SiteStatusInfo> contractList;

    /**
     * Cached in the group view's tag so a recycled view skips the findViewById lookups.
     */
    private class ViewHolderGroup {
        private TextView tv_group;
        private ImageView img_arrow;
    }

    /**
     * Cached in the child view's tag; lly_subcontain receives the MR sub-rows built at draw time.
     */
    private class ViewHolder {
        private View view_bottom_line, topLine;
        private TextView tvSiteStatu;
        private LinearLayout lly_subcontain;
        private ImageView img_status;
    }

    @Override
    protected void prepareData() {
        super.prepareData();
        // Must run before createContentView, which puts mDusitecode into the title.
        getIntentData();
    }

    @Override
    protected View createContentView() {
        View view = View.inflate(this, R.layout.activity_order_site, null);
        exlv_site = (ExpandableListView) view.findViewById(R.id.exlv_site);
        String du_site=getResources().getString(R.string.du_site);
        setTitle(du_site + mDusitecode);
        return view;
    }

    @Override
    protected void initDatas() {
        // Only the contract list is loaded here; MR lists are fetched lazily when a group is
        // expanded.
        getContractListData();
    }

    @Override
    protected void initListener() {
        super.initListener();
        exlv_site.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                OrderDuBrazilInfoVo.Result.Bo.SiteInfo info;
                // Assumes contractList is loaded, which holds because groups exist only after it
                // is set.
                for (int j = 0; j < contractList.get(groupPosition).sitestatuslist.size();
                     j++) {
                    info = contractList.get(groupPosition).sitestatuslist.get(j);
                    // info == null means this MR step has not been fetched yet; after addData
                    // fills it, later expansions send no request.
                    if ("3".equals(info.descriptioncode) && info.info == null) {
                        // One request is sent for each unfetched MR step in the group, all with
                        // the same site id and group index.
                        getContractDetailData(contractList.get(groupPosition).siteid, groupPosition);
                    }
                }
            }
        });

    }

    private void getContractListData() {
        Map<String, String> bodyParams = new HashMap<String, String>();
        bodyParams.put("useraccount", AppPreferences.getLoginName());
        bodyParams.put("projectcode", projectcode);
        // The name, PO number and site id filters are sent empty, so only project code and site
        // code narrow the search.
        bodyParams.put("projectname", "");
        bodyParams.put("customerponumber", "");
        bodyParams.put("sitecode", mDusitecode);
        bodyParams.put("siteid", "");
        bodyParams.put("pagesize", "20");
        bodyParams.put("pageno", "" + curPage);

        // Unlike the MR request below, this builds the parameters with buildHanaParamMap and posts
        // to the SCM service path.
        Map<String, Object> reqParams = ReqeustParamUtils.buildHanaParamMap(bodyParams, "getsitelistbystatusanddescription");
        JsonRequestTask reqTask = new JsonRequestTask.Builder(this,
                "services/customer/getCustomerScmServer", OrderDuBrazilInfoVo.Result.Bo.class).setCoreJsonType
                (1).setReqParams(reqParams).setTaskListener(new
                SimpleTaskListener<OrderDuBrazilInfoVo.Result.Bo>(this) {
            @Override
            public boolean onTaskSuccess(OrderDuBrazilInfoVo.Result.Bo resultEntity) {
                boolean isTaskComplete = false;
                List<OrderDuBrazilInfoVo.Result.Bo.SiteStatusInfo> resultlist = resultEntity.resultlist;
                // A null or empty result keeps the previous contractList and only shows a "No
                // data" toast.
                if (resultlist != null && !resultlist.isEmpty()) {
                    contractList = resultlist;
                    freshUI();
                    isTaskComplete = true;
                } else {
                    LogUtils.toast(OrderDUSiteDetailBrazilActivity.this, "No data");
                }
                return isTaskComplete;
            }
        }).build();
        reqTask.asyncStart();
    }

    /**
     * position is the group index captured when the request is made; the callback writes the
     * result into that group.
     */
    private void getContractDetailData(String siteId, final int position) {
        Map<String, String> bodyParams = new HashMap<String, String>();
        bodyParams.put("useraccount", AppPreferences.getLoginName());
        bodyParams.put("siteid", siteId);
        bodyParams.put("pagesize", "10");
        bodyParams.put("pageno", "" + curPage);

        Map<String, Object> reqParams = ReqeustParamUtils.buildParamMap(bodyParams, "order", "getmrlistbysite");
        JsonRequestTask reqTask = new JsonRequestTask.Builder(this, "services/customer/getCustomerIsupplyServer",
                OrderMRDnListResponseVo.class).setCoreJsonType(1).setReqParams
                (reqParams).setTaskListener(new SimpleTaskListener<OrderMRDnListResponseVo>(this) {
            @Override
            public boolean onTaskSuccess(OrderMRDnListResponseVo resultEntity) {
                // Storing the response on the model and then redrawing is what lets showView
                // render the MR sub-rows.
                addData(resultEntity, position);
                freshUI();
                return false;
            }
        }).build();
        reqTask.asyncStart();
    }

    private void freshUI() {
        // The first call creates and attaches the adapter; later calls only notify it, since it
        // reads contractList on each draw.
        if (adapter == null) {
            adapter = new MyExlistAdapter();
            exlv_site.setAdapter(adapter);
            // Opens the first contract; if initListener has registered the expand listener, this
            // also starts its MR fetch.
            exlv_site.expandGroup(0);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    private void getIntentData() {
        // Both the extras bundle and the "siteInfoBean" extra are required; if either is missing,
        // a NullPointerException is thrown.
        projectcode = getIntent().getExtras().getString("projectcode");

        SiteInfoBean siteSiteInfoBean = (SiteInfoBean) getIntent().getExtras().getSerializable("siteInfoBean");
        mDusitecode = siteSiteInfoBean.getDuorsitecode();

    }

    class MyExlistAdapter extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            // Guards the window before the first response, when contractList is still null.
            return contractList != null ? contractList.size() : 0;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Assumes every contract has a non-null sitestatuslist.
            return contractList.get(groupPosition).sitestatuslist.size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            // Returns the index, not the contract; the views read contractList directly instead.
            return groupPosition;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return contractList.get(groupPosition).sitestatuslist.get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            // Ids are plain positions, so they are not stable when contractList is replaced.
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup viewGroup) {
            ViewHolderGroup holderGroup;
            if (view == null) {
                holderGroup = new ViewHolderGroup();
                view = View.inflate(OrderDUSiteDetailBrazilActivity.this, R.layout.item_exlist_group, null);
                holderGroup.tv_group = (TextView) view.findViewById(R.id.tv_exlist_group);
                holderGroup.img_arrow = (ImageView) view.findViewById(R.id.img_arrow);
                view.setTag(holderGroup);
            } else {
                holderGroup = (ViewHolderGroup) view.getTag();
            }
            // Group label is the contract-number prefix string followed by the contract number.
            holderGroup.tv_group.setText(getString(R.string.contract_no) + contractList.get(groupPosition).contractNumber);
            // The arrow points up while the group is open and down while it is closed.
            if (isExpanded) {
                holderGroup.img_arrow.setImageResource(R.drawable.order_site_up_img);
            } else {
                holderGroup.img_arrow.setImageResource(R.drawable.order_site_down_img);
            }
            return view;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup
                viewGroup) {
            ViewHolder holder;
            if (view == null) {
                holder = new ViewHolder();
                view = View.inflate(OrderDUSiteDetailBrazilActivity.this, R.layout.activity_order_sit_item_detail,
                        null);
                holder.topLine = view.findViewById(R.id.view_top_line);
                holder.view_bottom_line = view.findViewById(R.id.view_bottom_line);
                holder.tvSiteStatu = (TextView) view.findViewById(R.id.tv_site_status_desc);
                holder.lly_subcontain = (LinearLayout) view.findViewById(R.id.lly_subcontain);
                holder.img_status = (ImageView) view.findViewById(R.id.ofcb_img_general_state10);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // Read again from contractList on each draw, so MR data added by addData appears after
            // notifyDataSetChanged.
            OrderDuBrazilInfoVo.Result.Bo.SiteInfo detailInfo = contractList.get(groupPosition).sitestatuslist.get(childPosition);
            showView(holder, detailInfo, groupPosition, childPosition);
            return view;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return false;
        }
    }


    private void showView(final ViewHolder holder, final OrderDuBrazilInfoVo.Result.Bo.SiteInfo detailInfo,
                          int parentPosition,
                          final int childPosition) {
        if (null != detailInfo) {
            // Connector lines between steps: with 3 steps, step 0 hides its top line, step 2 hides
            // its bottom line, and step 1 shows both.
            if (childPosition == 0) {
                holder.topLine.setVisibility(View.INVISIBLE);
            } else {
                holder.topLine.setVisibility(View.VISIBLE);
            }

            holder.view_bottom_line.setVisibility(childPosition == contractList.get(parentPosition).sitestatuslist
                    .size() - 1 ? View.INVISIBLE
                    : View.VISIBLE);

            holder.tvSiteStatu.setText(changeName(detailInfo.descriptioncode));

            // dotstatus "1" shows the finished icon, "2" the half icon, and any other value, null
            // included, the empty icon.
            if ("1".equalsIgnoreCase(detailInfo.dotstatus)) {
                holder.img_status.setImageResource(R.drawable.order_site_finish_icon);
            } else if ("2".equalsIgnoreCase(detailInfo.dotstatus)) {
                holder.img_status.setImageResource(R.drawable.order_site_half_icon);
            } else {
                holder.img_status.setImageResource(R.drawable.order_site_non_icon);
            }

            // Recycled child views keep sub-rows from their last use, so these must be cleared
            // before new ones are added.
            holder.lly_subcontain.removeAllViews();
            // mr的信息是动态从服务端获取的，因此判断是否有mr信息，没有就不用显示
            if ("3".equalsIgnoreCase(detailInfo.descriptioncode) && detailInfo.info != null) {
                // 动态显示数据代码
                Iterator<OrderSiteDetailInfoVo> iter = detailInfo.info.getResultlist().iterator();
                // One sub-row per MR in the response's result list.
                while (iter.hasNext()) {
                    //当前detailInfo中有mr产生
                    holder.lly_subcontain.addView(addSubItemView(iter.next(), detailInfo), new ViewGroup
                            .MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
            }
        }
    }

    private View addSubItemView(final OrderSiteDetailInfoVo info, final OrderDuBrazilInfoVo.Result.Bo.SiteInfo
            detailInfo) {
        View siteDetailChildView = View.inflate(OrderDUSiteDetailBrazilActivity.this, R.layout
                .activity_order_sit_subitem_detail, null);
        TextView tv_mph_code = (TextView) siteDetailChildView.findViewById(R.id.tv_mph_code);
        // The status text uses the step's own code, so for an MR step it always shows the code-3
        // label.
        final TextView tv_status = (TextView) siteDetailChildView.findViewById(R.id.tv_status);
        tv_mph_code.setText(info.getMrno());
        tv_status.setText(changeName(detailInfo.descriptioncode));
        final LinearLayout llySubDetail = (LinearLayout) siteDetailChildView.findViewById(R.id.lly_sub_detail);
        final ImageView ivCoverStatus = (ImageView) siteDetailChildView.findViewById(R.id.iv_cover_status);

        // Expands or collapses this MR's DN list; isShown is also false while the view is not on
        // screen, so such a tap makes the list visible.
        ivCoverStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (llySubDetail.isShown()) {
                    llySubDetail.setVisibility(View.GONE);
                    ivCoverStatus.setImageResource(R.drawable.order_site_down_img); // 下
                } else {
                    llySubDetail.setVisibility(View.VISIBLE);
                    ivCoverStatus.setImageResource(R.drawable.order_site_up_img); // 上
                }
            }
        });

        // Assumes getDnlist() is non-null; an empty list leaves the detail area without rows.
        if (!info.getDnlist().isEmpty()) {
            // 此处动现显示dn信息数据代码
            addSubDetail(llySubDetail, info.getDnlist(), info.getMrno());
        } else {
            llySubDetail.removeAllViews();
        }


        return siteDetailChildView;
    }

    private void addSubDetail(LinearLayout lly_sub_detail, List<SiteDetailInfo> listSubDetailInfo, final String mrno) {
        // Returns without adding rows when the container is null or there are no DNs.
        if (lly_sub_detail != null && listSubDetailInfo != null && !listSubDetailInfo.isEmpty()) {
            SiteDetailInfo detail;
            for (int i = 0; i < listSubDetailInfo.size(); i++) {
                detail = listSubDetailInfo.get(i);
                View inflate = View.inflate(this, R.layout.activity_order_sit_item_showdetail, null);
                TextView tv_mph_code = (TextView) inflate.findViewById(R.id.tv_mph_code);
                TextView tv_status = (TextView) inflate.findViewById(R.id.tv_status);
                tv_mph_code.setText(detail.getDnno());
                tv_status.setText(changeName(detail.getDnstatus()));
                Button iv_turn_detail = (Button) inflate.findViewById(R.id.iv_turn_detail);
                // The DN is stored in the button's tag, and the click handler reads the DN number
                // back from it.
                iv_turn_detail.setTag(detail);
                iv_turn_detail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String dnnostr = "";
                        // If the tag is missing or of another type, the detail screen opens with
                        // an empty DN number.
                        if (v.getTag() != null && v.getTag() instanceof SiteDetailInfo) {
                            dnnostr = ((SiteDetailInfo) v.getTag()).getDnno();
                        }

                        Intent intent = new Intent(OrderDUSiteDetailBrazilActivity.this,
                                OrderDNStatusDetailActivity.class);
                        intent.putExtra("dnno", dnnostr);
                        // mrno is captured once per MR, so every DN row under one MR passes the
                        // same MR number.
                        intent.putExtra("mrno", mrno);
                        startActivity(intent);
                    }
                });

                lly_sub_detail.addView(inflate, new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams
                        .MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }

    }

    /**
     * 将站点状态码转换为显示名称
     */
    private String changeName(String sitestatus) {
        // Null input, or any code outside 1 to 6, yields an empty label.
        String status = "";

        if (null != sitestatus) {
            // The code is parsed to int, so "03" and "3" give the same label.
            int statusCode = EtextUtils.parseClassStr(sitestatus, int.class);

            switch (statusCode) {
                case 1:
                    status = getString(R.string.order_configuration_confirm);
                    break;
                case 2:
                    status = getString(R.string.order_mos_date_published);
                    break;
                case 3:
                    status = getString(R.string.order_applied);
                    break;
                case 4:
                    status = getString(R.string.order_cwh_shipped);
                    break;
                case 5:
                    status = getString(R.string.order_site_signed);
                    break;
                case 6:
                    // Code 6 has two labels, chosen by AppPreferences.isUniportalAccount().
                    if (AppPreferences.isUniportalAccount()) {
                        status = getString(R.string.finish_installation);
                    } else {
                        status = getString(R.string.site_offset);
                    }
                    break;

                default:
                    break;
            }
        }

        return status;

    }

    private void addData(OrderMRDnListResponseVo mrdn, int position) {
        // The same response is stored on every code-3 step of this contract, so one request serves
        // them all.
        OrderDuBrazilInfoVo.Result.Bo.SiteStatusInfo info = contractList.get(position);

        for (OrderDuBrazilInfoVo.Result.Bo.SiteInfo sInfo : info.sitestatuslist) {
            if ("3".equalsIgnoreCase(sInfo.descriptioncode)) {
                sInfo.info = mrdn;
            }
        }
    }
}
