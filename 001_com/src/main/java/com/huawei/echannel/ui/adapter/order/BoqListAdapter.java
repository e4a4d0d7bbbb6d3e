/*
 * Turns a list of product records into list rows that each show a product's name, type and total
 * quantity above a small bar chart of its stage counts. The conversion happens up front: the
 * constructor and setData both call changeDataToNew. That method builds one OrderStaticsEntity per
 * product, including a ready BarData from getBarData, so getView only binds text and sets up the
 * chart. setData replaces the whole converted list and then refreshes the list view through
 * updateAdapter.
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
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.utils.ValueFormatter;
import com.huawei.echannel.R;
import com.huawei.echannel.model.order.OrderBoqProductVo;
import com.huawei.echannel.model.order.OrderBoqStageVo;
import com.huawei.echannel.model.order.OrderStaticsEntity;
import com.huawei.echannel.utils.IsupplyOrderConstants;

import java.util.ArrayList;
import java.util.List;

public class BoqListAdapter extends BaseAdapter {

    private Context             context;
    /**
     * Converted rows, one per product in input order; setData rebuilds this list as a whole and
     * never edits it in place.
     */
    private List<OrderStaticsEntity> newVos;

    public BoqListAdapter(Context context, List<OrderBoqProductVo> productVos) {
        this.context = context;
        newVos = changeDataToNew(productVos);
    }

    public void setData(List<OrderBoqProductVo> productVos) {
        newVos = changeDataToNew(productVos);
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

    public void updateAdapter() {
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        OrderStaticsEntity currEntity = getItem(position);
        // This BarData was built once in changeDataToNew and is reused on every bind of this
        // position, so the text color set below changes that shared object each time.
        BarData currBarData = currEntity.getBarData();
        final ViewHolder holder;
        // Standard view recycling: a new row inflates the layout and caches its views in a
        // ViewHolder stored as the tag, while a recycled row reuses that tag, so every field below
        // must be set again on each bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.boq_listview_item_boq_main, null);
            holder = new ViewHolder();
            holder.productName = (TextView)convertView.findViewById(R.id.productName);
            holder.productType = (TextView)convertView.findViewById(R.id.productType);
            holder.totalCount = (TextView)convertView.findViewById(R.id.totalCount);
            holder.chart = (BarChart)convertView.findViewById(R.id.productChart);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }
        holder.productName.setText(currEntity.getProductname());
        holder.productType.setText(currEntity.getProducttype());
        holder.totalCount.setText(currEntity.getTotalqty());
        currBarData.setValueTextColor(Color.BLACK);
        // Chart settings are applied again on every bind because a recycled chart may have been
        // set up for another row; the empty description keeps the chart free of a description
        // label.
        holder.chart.setDescription("");
        holder.chart.setTouchEnabled(false);
        holder.chart.setDrawGridBackground(false);
        holder.chart.setDrawBarShadow(false);
        holder.chart.setScaleEnabled(false);
        XAxis xAxis = holder.chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM_INSIDE);
        xAxis.setDrawGridLines(false);
        xAxis.setSpaceBetweenLabels(0);
        xAxis.setAxisLineColor(0xffDBE4E9);
        YAxis leftAxis = holder.chart.getAxisLeft();
        // Clears any limit lines left on the left axis of a recycled chart.
        leftAxis.removeAllLimitLines();
        leftAxis.setLabelCount(5);
        leftAxis.setSpaceTop(10f);
        leftAxis.setDrawGridLines(false);
        leftAxis.setDrawAxisLine(false);
        // The left axis is set up and then disabled, so none of its labels or line are drawn; the
        // settings above only take effect if it is enabled again.
        leftAxis.setEnabled(false);
        YAxis rightAxis = holder.chart.getAxisRight();
        rightAxis.setEnabled(false);
        // Setting the data after the axis setup replaces the previous row's data on a recycled
        // chart.
        holder.chart.setData(currBarData);
        Legend legend = holder.chart.getLegend();
        legend.setEnabled(false);
        return convertView;
    }
    /**
     * Three blank labels give the chart exactly three x slots, matching the indices 0, 1 and 2
     * used in getBarData, with no visible label text under the bars.
     */
    private ArrayList<String> getXdata() {
        ArrayList<String> m = new ArrayList<String>();
        m.add("");
        m.add("");
        m.add("");
        return m;
    }

    /**
     * Maps a product's stages to bars: Order goes to x index 0, Ship to 1 and Arrival to 2, and
     * any other stage name adds no bar. For example, stages Order "5", Ship "3" and Return "1"
     * give a bar of 5 at index 0, a bar of 3 at index 1 and nothing at index 2. A repeated stage
     * name adds a second entry at the same index. A count that Float.parseFloat cannot read throws
     * NumberFormatException out of the constructor or setData.
     */
    private BarData getBarData(List<OrderBoqStageVo> currStageVos) {

        ArrayList<BarEntry> entries1 = new ArrayList<BarEntry>();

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
        barDataSet1.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // The cast truncates toward zero, so a value of 12.7 is labelled "12" and bar
                // labels are always whole numbers.
                String result = (int)value + "";
                return result;
            }
        });

        // Zero-valued entries at all three x slots; both hidden sets below share this one list.
        ArrayList<BarEntry> entries2 = new ArrayList<BarEntry>();
        entries2.add(new BarEntry(0f, 0));
        entries2.add(new BarEntry(0f, 1));
        entries2.add(new BarEntry(0f, 2));
        BarDataSet barDataSet2 = new BarDataSet(entries2, null);
        barDataSet2.setBarSpacePercent(20f);
        barDataSet2.setColors(IsupplyOrderConstants.PRODUCT_COLORS);
        barDataSet2.setDrawValues(false);
        // Hidden and without value labels, this set only takes up space in each group of bars.
        barDataSet2.setVisible(false);


        BarDataSet barDataSet3 = new BarDataSet(entries2, null);
        barDataSet3.setBarSpacePercent(20f);
        barDataSet3.setColors(IsupplyOrderConstants.PRODUCT_COLORS);
        barDataSet3.setDrawValues(false);
        barDataSet3.setVisible(false);
        // List order puts the visible set between the two hidden ones, so each x slot holds a
        // group of three bars with the visible bar in the middle.
        ArrayList<BarDataSet> sets = new ArrayList<BarDataSet>();
        sets.add(barDataSet2);
        sets.add(barDataSet1);
        sets.add(barDataSet3);
        return new BarData(getXdata(), sets);
    }
    /**
     * Copies name, type and total quantity from each product and precomputes its chart data,
     * keeping input order; an empty input gives an empty list, so getCount returns 0.
     */
    private List<OrderStaticsEntity> changeDataToNew(List<OrderBoqProductVo> productVos) {
        List<OrderStaticsEntity> tmpVos = new ArrayList<OrderStaticsEntity>();
        for (OrderBoqProductVo currProductVo : productVos) {
            OrderStaticsEntity tmpEntity = new OrderStaticsEntity();
            tmpEntity.setProductname(currProductVo.getProductname());
            tmpEntity.setProducttype(currProductVo.getProducttype());
            tmpEntity.setTotalqty(currProductVo.getTotalqty());
            tmpEntity.setBarData(getBarData(currProductVo.getStagelist()));
            tmpVos.add(tmpEntity);
        }
        return tmpVos;
    }

    /**
     * Cached views of one row, stored as that row view's tag.
     */
    private class ViewHolder {
        TextView    productName;
        TextView    productType;
        TextView    totalCount;
        BarChart    chart;
    }
}
