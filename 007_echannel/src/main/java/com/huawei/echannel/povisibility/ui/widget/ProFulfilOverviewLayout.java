/*
 * Vertical card listing projects or products with their fulfilment counts, fetched from a server
 * endpoint three rows per page. An XML attribute sets the title and whether the card shows
 * projects or products. initView builds the header, a row container and a "load more" footer.
 * loadData adds paging to the overview fragment's shared parameters and starts an async request;
 * on success refreshUi turns the results into ProBean rows, appends them and advances mCurPage.
 * reloadData clears the rows and starts again from page 1. Project rows also show historical
 * counts and open the order list filtered by project name when tapped.
 */
package com.huawei.echannel.povisibility.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.echannel.povisibility.R;
import com.huawei.echannel.povisibility.ui.MyOrdersActivity;
import com.huawei.echannel.povisibility.ui.model.OverviewProjectProductVO;
import com.huawei.echannel.utils.AppPreferences;
import com.huawei.echannel.utils.ReqeustParamUtils;
import com.huawei.echannel.utils.log.LogUtils;
import com.huawei.echannel.utils.network.JsonRequestTask;
import com.huawei.echannel.utils.network.SimpleTaskListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ProFulfilOverviewLayout extends LinearLayout {

    /**
     * Rows requested per page.
     */
    private static final int P_PAGE_NUM = 3;

    private static final int SHOW_TYPE_PROJECT = 0;
    private static final int SHOW_TYPE_PRODUCT = 1;

    /**
     * One-based page to request next; it advances only when a page returns real rows.
     */
    private int mCurPage = 1;

    private LinearLayout mContentLayout;

    private View mBottomView;

    private TextView mTitleTv;

    /**
     * Comes from the XML attribute and defaults to project mode; the field's initial 0 also equals
     * SHOW_TYPE_PROJECT when no attributes are read.
     */
    private int mShowType;

    private String[] mStatusArr;

    /**
     * Without attributes, readAttrsAndSet isn't called, so the title stays unset and the card
     * shows projects.
     */
    public ProFulfilOverviewLayout(Context context) {
        super(context);
        initView(context);
    }

    public ProFulfilOverviewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // initView must run first because readAttrsAndSet writes into mTitleTv.
        initView(context);
        readAttrsAndSet(context, attrs);
    }

    public ProFulfilOverviewLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initView(context);
        readAttrsAndSet(context, attrs);
    }

    private void initView(Context context) {
        setOrientation(LinearLayout.VERTICAL);

        mTitleTv = (TextView) View.inflate(context, R.layout.layout_overview_item_top, this).findViewById(
                R.id.tv_top_title);

        mContentLayout = new LinearLayout(context);
        mContentLayout.setOrientation(LinearLayout.VERTICAL);
        addView(mContentLayout);

        // The footer is added after the row container, so appended rows always sit above the
        // load-more button, which fetches the next page.
        mBottomView = View.inflate(context, R.layout.layout_overview_item_bottom, null);
        mBottomView.findViewById(R.id.btn_load_more).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
        addView(mBottomView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mStatusArr = context.getResources().getStringArray(R.array.overview_pro_fulfil_status_arr);

        // Children of this layout fade in as they are laid out.
        LayoutAnimationController lac = new LayoutAnimationController(AnimationUtils.loadAnimation(
                context, android.R.anim.fade_in));
        setLayoutAnimation(lac);
    }

    private void readAttrsAndSet(Context context, AttributeSet attrs) {
        // The array is recycled once both values are read.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ProFulfilOverviewStyle);

        // index 0: title, index 1: show type
        String title = typedArray.getString(0);
        mTitleTv.setText(title);

        mShowType = typedArray.getInt(1, SHOW_TYPE_PROJECT);

        typedArray.recycle();
    }

    /**
     * Runs only when the view is inflated from XML; data loads automatically only for accounts
     * where isUniportalAccount() is true, and otherwise a caller must start it.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        if (AppPreferences.isUniportalAccount()) {
            loadData();
        }
    }

    /**
     * Clearing the rows and resetting the page before loading makes the new results replace the
     * old ones instead of appending.
     */
    public void reloadData() {
        mContentLayout.removeAllViews();
        mCurPage = 1;
        loadData();
    }

    /**
     * The context must be MyOrdersActivity because of the cast. The paging keys are written into
     * the map that getCommonOverviewParams returns, and the show type picks the project or product
     * query name.
     */
    public void loadData() {
        Map<String, String> xmlParams = ((MyOrdersActivity) getContext()).getOverviewFragment()
                .getCommonOverviewParams();
        xmlParams.put("P_PAGE_NUM", P_PAGE_NUM + "");
        xmlParams.put("P_PAGE_CUR", mCurPage + "");

        Map<String, Object> params = ReqeustParamUtils.buildHanaParamMap(xmlParams, isShowProject()
                ? "projectFulfillOverviewUpdate" : "productFulfillOverviewUpdate");

        Context context = getContext();
        JsonRequestTask reqTask = new JsonRequestTask.Builder(context, "services/customer/getAppSearchData",
                OverviewProjectProductVO.class).setCoreJsonType(2)
                .setReqParams(params).setIsListResult(true)
                .setTaskListener(new SimpleTaskListener<List<OverviewProjectProductVO>>(context) {
                    @Override
                    public boolean onTaskSuccess(List<OverviewProjectProductVO> resultEntity) {

                        refreshUi(resultEntity);
                        return true;
                    }
                }).build();
        reqTask.asyncStart();
    }

    /**
     * Historical counts are copied only in project mode, so product rows keep them at 0.
     */
    private void refreshUi(List<OverviewProjectProductVO> resultEntity) {
        boolean showProject = isShowProject();
        List<ProBean> datas = new ArrayList<ProFulfilOverviewLayout.ProBean>();
        for (OverviewProjectProductVO bean : resultEntity) {
            ProBean proBean = new ProBean(showProject ? bean.getProject_name() : bean.getProduct_name(),
                    bean.getInstance_total_qty(), bean.getInstance_production_qty(),
                    bean.getInstance_shipped_qty(), bean.getInstance_arrived_qty());
            if (isShowProject()) {
                proBean.setHisarrivalCount(bean.getHis_instance_arrived_qty());
                proBean.setHismanufactureCount(bean.getHis_instance_production_qty());
                proBean.setHisshipCount(bean.getHis_instance_shipped_qty());
                proBean.setHistotalCount(bean.getHis_instance_total_qty());
            }
            datas.add(proBean);
        }

        // A page holding a single row with an empty name means no data: nothing is added and the
        // page doesn't advance, and a toast appears only after the first page. An empty list takes
        // the else branch, which advances mCurPage without adding rows.
        if (datas.size() == 1 && TextUtils.isEmpty(datas.get(0).name)) {
            if (mCurPage > 1) {
                LogUtils.toast(getContext(), R.string.no_more_data);
            }
        } else {
            mCurPage += 1;
            if (isShowProject()) {
                for (ProBean bean : datas) {
                    genAndSetProjectItem(bean);
                }
            } else {
                for (ProBean bean : datas) {
                    genAndSetProductItem(bean);
                }
            }
        }

    }

    /**
     * The total shown is the current total plus the historical total; for example, totalCount 10
     * and histotalCount 4 display " : 14".
     */
    private void genAndSetProjectItem(ProBean proBean) {
        View itemView = View.inflate(getContext(), R.layout.layout_overview_item_content_pro, null);
        TextView nameTv = (TextView) itemView.findViewById(R.id.tv_name);
        TextView totalTv = (TextView) itemView.findViewById(R.id.tv_total_count);

        if (isShowProject()) {
            // bind the proBean object to the event handler(click) of itemView
            // click of item view to redirect to PO list page filter by project
            // name
            itemView.setTag(proBean);
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The bean is read back from the view's tag set above.
                    ProBean proBean = (ProBean) v.getTag();

                    Context context = v.getContext();
                    Intent intent = new Intent(context, MyOrdersActivity.class);
                    intent.putExtra("project_name", proBean.name);
                    intent.putExtra("from_where", MyOrdersActivity.TAB_PROJECT);
                    context.startActivity(intent);
                }
            });
        }
        nameTv.setText(proBean.name);
        totalTv.setText(" : " + (proBean.totalCount + proBean.histotalCount));

        TextView manufactureTv = (TextView) itemView.findViewById(R.id.tv_man_count);
        TextView shipTv = (TextView) itemView.findViewById(R.id.tv_ship_count);
        TextView arrivalTv = (TextView) itemView.findViewById(R.id.tv_arrival_count);

        // Status labels come from indexes 0 to 2, so the resource array needs at least three
        // entries.
        manufactureTv.setText(mStatusArr[0] + " " + proBean.manufactureCount);
        shipTv.setText(mStatusArr[1] + " " + proBean.shipCount);
        arrivalTv.setText(mStatusArr[2] + " " + proBean.arrivalCount);

        TextView hismanufactureTv = (TextView) itemView.findViewById(R.id.tv_his_man_count);
        TextView hisshipTv = (TextView) itemView.findViewById(R.id.tv_his_ship_count);
        TextView hisarrivalTv = (TextView) itemView.findViewById(R.id.tv_his_arrival_count);

        hismanufactureTv.setText(mStatusArr[0] + " " + proBean.hismanufactureCount);
        hisshipTv.setText(mStatusArr[1] + " " + proBean.hisshipCount);
        hisarrivalTv.setText(mStatusArr[2] + " " + proBean.hisarrivalCount);

        mContentLayout.addView(itemView);
    }

    /**
     * Product rows show a single total and only the current status counts, with no historical
     * values and no click handling.
     */
    private void genAndSetProductItem(ProBean proBean) {
        View itemView = View.inflate(getContext(), R.layout.layout_overview_item_content_pd, null);
        TextView nameTv = (TextView) itemView.findViewById(R.id.tv_name);
        TextView totalTv = (TextView) itemView.findViewById(R.id.tv_total_count);

        itemView.findViewById(R.id.status_count_layout);
        TextView manufactureTv = (TextView) itemView.findViewById(R.id.tv_man_count);
        TextView shipTv = (TextView) itemView.findViewById(R.id.tv_ship_count);
        TextView arrivalTv = (TextView) itemView.findViewById(R.id.tv_arrival_count);

        nameTv.setText(proBean.name);
        totalTv.setText(" : " + proBean.totalCount);
        manufactureTv.setText(mStatusArr[0] + " " + proBean.manufactureCount);
        shipTv.setText(mStatusArr[1] + " " + proBean.shipCount);
        arrivalTv.setText(mStatusArr[2] + " " + proBean.arrivalCount);

        mContentLayout.addView(itemView);
    }

    private boolean isShowProject() {
        return mShowType == SHOW_TYPE_PROJECT;
    }

    /**
     * Plain row holder; the his* fields stay 0 unless set in project mode, and toString leaves
     * them out.
     */
    class ProBean {
        String name;
        int totalCount;
        int manufactureCount;
        int shipCount;
        int arrivalCount;

        int hisarrivalCount;
        int hismanufactureCount;
        int hisshipCount;
        int histotalCount;

        public ProBean() {
        }

        public ProBean(String name, int totalCount, int manufactureCount, int shipCount, int arrivalCount) {
            super();
            this.name = name;
            this.totalCount = totalCount;
            this.manufactureCount = manufactureCount;
            this.shipCount = shipCount;
            this.arrivalCount = arrivalCount;
        }

        public void setHistotalCount(int histotalCount) {
            this.histotalCount = histotalCount;
        }

        public void setHismanufactureCount(int hismanufactureCount) {
            this.hismanufactureCount = hismanufactureCount;
        }

        public void setHisshipCount(int hisshipCount) {
            this.hisshipCount = hisshipCount;
        }

        public void setHisarrivalCount(int hisarrivalCount) {
            this.hisarrivalCount = hisarrivalCount;
        }

        @Override
        public String toString() {
            return "ProBean [name=" + name + ", totalCount=" + totalCount + ", manufactureCount="
                    + manufactureCount + ", shipCount=" + shipCount + ", arrivalCount=" + arrivalCount + "]";
        }

    }

}
