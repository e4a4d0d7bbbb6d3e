/*
 * Turns each product into a row with its name, its type and a small bar chart of its stage counts.
 * Data arrives as OrderBoqProductVo lists, through the constructor or setData. changeDataToNew
 * converts them up front into OrderStaticsEntity items that already hold a built BarData, so
 * getView only binds the text and configures the chart. getBarData places the Order, Ship and
 * Arrival counts at x indexes 0, 1 and 2 and puts them between two invisible zero-valued data
 * sets. Touch, scaling and the legend are switched off, and both y axes are disabled.
 */
package com.huawei.echannel.ui.adapter.order;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.huawei.echannel.R;
import com.huawei.echannel.model.order.OrderBoqProductVo;
import com.huawei.echannel.model.order.OrderBoqStageVo;
import com.huawei.echannel.model.order.OrderStaticsEntity;
import com.huawei.echannel.utils.IsupplyOrderConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:iSupply订单项目产品界面所有项目的适配器
 */
public class ProductStaticsAdapter extends BaseAdapter {
    /**
     * Holds the converted rows, which every setData rebuilds in full.
     */
    private List<OrderStaticsEntity> newVos;
    private Context context;

    public ProductStaticsAdapter(Context context, List<OrderBoqProductVo> productVos) {
        this.context = context;

        newVos = changeDataToNew(productVos);
    }

    /**
     * 设置当前适配器显示的view的数据
     *
     * @param productVos
     */
    public void setData(List<OrderBoqProductVo> productVos) {
        // Conversion runs on the calling thread and parses every stage count before the redraw is
        // requested.
        this.newVos = changeDataToNew(productVos);
        updateAdapter();
    }

    @Override
    public int getCount() {
        return newVos.size();
    }

    @Override
    public OrderStaticsEntity getItem(int position) {
        return newVos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 更新适配器
     */
    public void updateAdapter() {
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final OrderStaticsEntity currEntity = getItem(position);
        // The BarData was built during conversion, so each bind reuses this row's existing object
        // instead of building a new one.
        BarData currBarData = currEntity.getBarData();
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.order_product_statics_item, null);
            holder = new ViewHolder();
            holder.productName = (TextView) convertView.findViewById(R.id.productName);
            holder.productType = (TextView) convertView.findViewById(R.id.productType);
            holder.chart = (BarChart) convertView.findViewById(R.id.productChart);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.productName.setText(currEntity.getProductname());
        holder.productType.setText(currEntity.getProducttype());

        // Applies to every data set in this BarData, though the two padding sets have value
        // drawing turned off.
        currBarData.setValueTextColor(Color.BLACK);

        // no description text
        holder.chart.setDescription("");

        // Chart settings are applied on every bind because a recycled row carries a chart
        // configured for an earlier row. Only the data set with setData differs from row to row.
        holder.chart.setTouchEnabled(false);

        holder.chart.setDrawGridBackground(false);
        holder.chart.setDrawBarShadow(false);
        holder.chart.setScaleEnabled(false);

        XAxis xAxis = holder.chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM_INSIDE);
        xAxis.setDrawGridLines(false);
        xAxis.setSpaceBetweenLabels(0);
        xAxis.setAxisLineColor(0xffdbe4e9);

        YAxis leftAxis = holder.chart.getAxisLeft();
        leftAxis.removeAllLimitLines(); // reset all limit lines to avoid overlapping lines
        leftAxis.setLabelCount(5);
        leftAxis.setSpaceTop(10f);
        leftAxis.setDrawGridLines(false);
        leftAxis.setDrawAxisLine(false);
        // The axis is disabled after it is configured, so no left-axis labels or line are drawn.
        leftAxis.setEnabled(false);

        holder.chart.getAxisRight().setEnabled(false);

        // set data
        holder.chart.setData(currBarData);
        holder.chart.getLegend().setEnabled(false);   // Hide the legend

        return convertView;
    }

    /**
     * 将数据转化为封装的新类型
     *
     * @param productVos
     * @return
     */
    private List<OrderStaticsEntity> changeDataToNew(List<OrderBoqProductVo> productVos) {
        List<OrderStaticsEntity> tmpVos = new ArrayList<OrderStaticsEntity>();
        // The input list must be non-null; an empty list gives an empty adapter.
        for (OrderBoqProductVo currProductVo : productVos) {
            OrderStaticsEntity tmpEntity = new OrderStaticsEntity();
            tmpEntity.setProductname(currProductVo.getProductname());
            tmpEntity.setProducttype(currProductVo.getProducttype());
            tmpEntity.setTotalqty(currProductVo.getTotalqty());
            // The chart data is built here, so getView does no parsing.
            tmpEntity.setBarData(getBarData(currProductVo.getStagelist()));
            tmpVos.add(tmpEntity);
        }
        return tmpVos;
    }

    /**
     * 根据阶段数据设置bardata数据
     *
     * @param currStageVos
     * @return
     */
    private BarData getBarData(List<OrderBoqStageVo> currStageVos) {

        ArrayList<BarEntry> entries1 = new ArrayList<BarEntry>();
        // Stages are matched by exact, case-sensitive name, and any other name is skipped. A
        // missing stage leaves its x slot without a bar. Counts must parse as floats, or
        // Float.parseFloat throws NumberFormatException. Example: Order "12" and Ship "5" give
        // entries (12, x0) and (5, x1), with no Arrival bar.
        for (OrderBoqStageVo currStageVo : currStageVos) {
            if (currStageVo.getStagename().equals("Order")) {
                entries1.add(new BarEntry(Float.parseFloat(currStageVo.getStagecount()), 0));
            } else if (currStageVo.getStagename().equals("Ship")) {
                entries1.add(new BarEntry(Float.parseFloat(currStageVo.getStagecount()), 1));
            } else if (currStageVo.getStagename().equals("Arrival")) {
                entries1.add(new BarEntry(Float.parseFloat(currStageVo.getStagecount()), 2));
            }
        }

        BarDataSet barDataSet1 = new BarDataSet(entries1, "履行概况 ");
        barDataSet1.setBarSpacePercent(20f);
        barDataSet1.setColors(IsupplyOrderConstants.PRODUCT_COLORS);

        //创造一个透明的数据源，用来给两边站位
        ArrayList<BarEntry> entries2 = new ArrayList<BarEntry>();
        // Three zero-height entries at x indexes 0 to 2, one per slot used by the real data. Both
        // padding sets share this same entry list.
        entries2.add(new BarEntry(0, 0));
        entries2.add(new BarEntry(0, 1));
        entries2.add(new BarEntry(0, 2));

        BarDataSet barDataSet2 = new BarDataSet(entries2, null);
        barDataSet2.setBarSpacePercent(20f);
        barDataSet2.setColors(IsupplyOrderConstants.PRODUCT_COLORS);
        // 设置条不可见
        barDataSet2.setDrawValues(false);
        barDataSet2.setVisible(false);

        BarDataSet barDataSet3 = new BarDataSet(entries2, null);
        barDataSet3.setBarSpacePercent(20f);
        barDataSet3.setColors(IsupplyOrderConstants.PRODUCT_COLORS);
        // 设置条不可见
        barDataSet3.setDrawValues(false);
        barDataSet3.setVisible(false);

        // The order is padding set, real set, padding set, so at each x index the visible bar is
        // drawn in the middle of its group of three.
        ArrayList<BarDataSet> sets = new ArrayList<BarDataSet>();
        sets.add(barDataSet2);
        sets.add(barDataSet1);
        sets.add(barDataSet3);

        // getXdata supplies one label for each of the three x indexes.
        BarData newBarData = new BarData(getXdata(), sets);
        return newBarData;
    }

    /**
     * 设置柱状图下面显示的标题
     *
     * @return
     */
    private ArrayList<String> getXdata() {
        // Three empty labels, one per x index, so the x axis shows no text under the bars.
        ArrayList<String> m = new ArrayList<String>();
        m.add("");
        m.add("");
        m.add("");
        return m;
    }

    private class ViewHolder {
        TextView productName;
        TextView productType;
        BarChart chart;
    }
}
