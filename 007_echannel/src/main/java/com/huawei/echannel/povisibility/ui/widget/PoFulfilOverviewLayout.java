/*
 * Vertical card with a title header and a donut chart of purchase orders across four fulfilment
 * statuses. setData turns four counts into whole-number percentages summing to 100 and labels each
 * slice with its count and status name. Tapping a slice records an analytics event and opens the
 * order list for that status. When the context is MyOrdersActivity, the list also carries the
 * overview fragment's date range and customer, region and country codes.
 */
package com.huawei.echannel.povisibility.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.echannel.povisibility.R;
import com.huawei.echannel.povisibility.ui.MyOrdersActivity;
import com.huawei.it.hwa.android.mobstat.StatService;

import java.util.LinkedList;
import java.util.List;

import org.xclcharts.chart.PieData;
import org.xclcharts.common.DensityUtil;

public class PoFulfilOverviewLayout extends LinearLayout implements AnnularChartView.OnPieItemClickListener {

    /**
     * One colour per status, index-aligned with countData and mStatusArr; four entries, matching
     * the length check in setData.
     */
    private static final int[] PIE_COLORS = { Color.parseColor("#f79545"), Color.parseColor("#c0504d"),
            Color.parseColor("#9bbb59"), Color.parseColor("#8064a2") };

    private AnnularChartView mDountChart;

    /**
     * Status labels read by index 0 to 3 in setData, so the resource array needs at least four
     * entries.
     */
    private String[] mStatusArr;

    public PoFulfilOverviewLayout(Context context) {
        super(context);
        initView(context);
    }

    public PoFulfilOverviewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PoFulfilOverviewLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private TextView mTitleTv;

    /**
     * The header is inflated straight into this layout, and the chart is then added below it at a
     * fixed height of 250dp.
     */
    private void initView(Context context) {
        setOrientation(LinearLayout.VERTICAL);

        mTitleTv = (TextView) View.inflate(context, R.layout.layout_overview_item_top, this).findViewById(
                R.id.tv_top_title);
        mTitleTv.setText(R.string.overview_item_po_title);

        mDountChart = new AnnularChartView(getContext());
        LinearLayout.LayoutParams chartLp = new LayoutParams(LayoutParams.MATCH_PARENT,
                DensityUtil.dip2px(context, 250));
        addView(mDountChart, chartLp);

        mDountChart.setOnPieItemClickListener(this);

        mStatusArr = context.getResources().getStringArray(R.array.overview_po_fulfil_status_arr);
    }

    /**
     * Input other than exactly four counts is ignored. Example with counts 1, 1, 33, 65 (total
     * 100): the 1s are raised to 5, giving 5, 5, 33, 65. remain = 90 and totalBigPercent = 98, so
     * 33 and 65 rescale to 30 and 59. num = 1 goes to the largest, giving 5, 5, 30, 60.
     */
    public void setData(int[] countData) {
        if (countData == null || countData.length != 4) {
            return;
        }
        int totalCount = 0;
        for (int i = 0; i < countData.length; i++) {
            totalCount += countData[i];
        }
        int[] percentArr = new int[countData.length];
        int totalBigPercent = 0;
        int remain = 100;
        for (int i = 0; i < percentArr.length; i++) {
            // Float division; with totalCount 0 this is 0f/0, which is NaN and truncates to 0 on
            // the cast below.
            float tempPercent = countData[i] * 100f / totalCount;

            // if count is not zero, but less than 5%, set arc percent value to
            // the minimum "5".
            if (countData[i] != 0 && tempPercent < 5f) {
                tempPercent = 5f;
            }

            // Truncates toward zero, which is why the slices can fall short of 100 and need the
            // remainder step.
            percentArr[i] = (int) tempPercent;

            // percents above 10 share what the small ones leave over
            if (percentArr[i] > 10) {
                totalBigPercent += percentArr[i];
            } else {
                remain -= percentArr[i];
            }
        }
        int maxIndex = 0;
        int maxPercent = 0;
        int num = 100;
        for (int i = 0; i < percentArr.length; i++) {
            // rescale the percents above 10 to fill the remaining space
            if (percentArr[i] > 10) {
                percentArr[i] = (int) (1d * percentArr[i] / totalBigPercent * remain);
            }
            num -= percentArr[i];
            if (maxPercent < percentArr[i]) {
                maxPercent = percentArr[i];
                maxIndex = i;
            }
        }

        // give the rounding remainder to the largest slice
        if (totalCount > 0) {
            percentArr[maxIndex] += num;
        }

        List<PieData> lPieData = new LinkedList<PieData>();
        for (int i = 0; i < percentArr.length; i++) {
            // The label is the raw count followed by the status name, shortened by getStateDesc.
            PieData pieData = new PieData(getStateDesc(countData[i] + " " + mStatusArr[i]), percentArr[i],
                    PIE_COLORS[i]);
            lPieData.add(pieData);
        }

        mDountChart.setPieData(lPieData);
    }

    /**
     * Labels longer than 19 characters keep their first 19 and get "..." appended.
     */
    private String getStateDesc(String s) {
        return s.length() > 19 ? (s.substring(0, 19) + "...") : s;
    }

    @Override
    public void onPieItemClick(PieData pData, int pos, boolean changed) {
        Context context = getContext();
        String beginDate = null;
        String endDate = null;
        String customerCode = "";
        String regionCode = "";
        String countryCode = "";
        if (context instanceof MyOrdersActivity) {
            PickRangeDateHelper pickRangeDateHelper = ((MyOrdersActivity) context).getOverviewFragment()
                    .getPickRangeDateHelper();
            beginDate = pickRangeDateHelper.getBeginDate();
            endDate = pickRangeDateHelper.getEndDate();
            customerCode = ((MyOrdersActivity) context).getOverviewFragment().getCommonOverviewParams()
                    .get("P_CUSTOMER_NUM");
            regionCode = ((MyOrdersActivity) context).getOverviewFragment().getCommonOverviewParams()
                    .get("P_REGION_CODE");
            countryCode = ((MyOrdersActivity) context).getOverviewFragment().getCommonOverviewParams()
                    .get("P_COUNTRY_CODE");
        }
        Intent intent = new Intent(context, MyOrdersActivity.class);
        intent.putExtra("poStatus", "" + (pos + 1));
        doStatService(pos + 1);
        intent.putExtra("beginDate", beginDate);
        intent.putExtra("endDate", endDate);
        intent.putExtra("customerCode", customerCode);
        intent.putExtra("regionCode", regionCode);
        intent.putExtra("countryCode", countryCode);
        intent.putExtra("isOverview", true);
        intent.putExtra("from_where", MyOrdersActivity.TAB_PO);
        context.startActivity(intent);
    }

    /**
     * Sends one analytics event, with a fixed id and label, for each status 1 to 4; other
     * positions send nothing.
     */
    private void doStatService(int position) {
        if (1 == position) {
            StatService.onEvent(getContext(), "P0352", "总览_PO履行总览_未交", true);
        } else if (2 == position) {
            StatService.onEvent(getContext(), "P0353", "总览_PO履行总览_在途", true);
        } else if (3 == position) {
            StatService.onEvent(getContext(), "P0354", "总览_PO履行总览_预计到达", true);
        } else if (4 == position) {
            StatService.onEvent(getContext(), "P0355", "总览_PO履行总览_已到货", true);
        }
    }
}
