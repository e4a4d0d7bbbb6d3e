/*
 * Shows one product per row with its name, type, total quantity and a small bar chart of its order
 * progress. setData turns each ProductBean into an OrderStaticsEntity whose BarData is built in
 * advance by getBarData, and appends these with addAll, so a second call adds rows instead of
 * replacing them. getView only binds text and styles the chart. Bar values and x-axis labels both
 * depend on the country field, with one case for "CN", one for "BR" and one for every other value.
 */
package com.huawei.echannel.provisibility.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.huawei.echannel.provisibility.R;
import com.huawei.echannel.provisibility.constants.IsupplyOrderConstants;
import com.huawei.echannel.provisibility.modle.OrderStaticsEntity;
import com.huawei.echannel.provisibility.modle.ProductBean;
import com.huawei.echannel.utils.AppPreferences;
import com.huawei.echannel.utils.EtextUtils;
import com.huawei.echannel.utils.NumberUtils;

import java.util.ArrayList;
import java.util.List;

public class BoqListAdapter extends ArrayAdapter<OrderStaticsEntity> {

    /**
     * Text highlighted inside the product name by EtextUtils.setTextOnLight; it is read on each
     * getView, so a change shows at the next redraw.
     */
    private String searchKey;

    /**
     * Axis label lists cached per country group; each is filled from string resources on first use
     * and then returned as the same list instance for every product in that group.
     */
    private List<String> mCnStateList = new ArrayList<>();
    private List<String> mBrStateList = new ArrayList<>();
    private List<String> mOtherStateList = new ArrayList<>();
    /**
     * Read once when the adapter is created; for such accounts the product type line is left
     * blank.
     */
    private boolean isUniportAccount = AppPreferences.isUniportalAccount();

    public String getSearchKey() {
        return searchKey;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    private final class ViewHolder {
        TextView productName;
        TextView productType;
        TextView totalCount;
        BarChart chart;
    }

    public BoqListAdapter(Context context) {
        // Resource id 0 is passed because getView inflates its own row layout.
        super(context, 0);
    }

    public void setData(List<ProductBean> productVos) {
        addAll(changeDataToNew(productVos));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        int currPosition = position;
        // The entity's BarData was built in setData, so binding only restyles and attaches it and
        // does no parsing while scrolling.
        OrderStaticsEntity currEntity = getItem(currPosition);
        BarData currBarData = currEntity.getBarData();

        if (convertView == null) {
            // Inflated without a parent, so the row root's layout params are not resolved against
            // the ListView.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.boq_listview_item_boq_main, null);
            holder = new ViewHolder();
            holder.productName = (TextView) convertView.findViewById(R.id.productName);
            holder.productType = (TextView) convertView.findViewById(R.id.productType);
            holder.totalCount = (TextView) convertView.findViewById(R.id.totalCount);
            holder.chart = (BarChart) convertView.findViewById(R.id.productChart);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.productName.setText(EtextUtils.setTextOnLight(currEntity.getProductname(), searchKey));
        if (isUniportAccount) {
            // 只显示产品名
            holder.productType.setText("");
        } else {
            holder.productType.setText(currEntity.getProducttype());
        }
        // Shows the raw man_order string copied in changeDataToNew, not a parsed number.
        holder.totalCount.setText(currEntity.getTotalqty());

        currBarData.setValueTextColor(Color.BLACK);
        holder.chart.setDescription("");
        holder.chart.setTouchEnabled(false);
        holder.chart.setDrawGridBackground(false);
        holder.chart.setDrawBarShadow(false);
        holder.chart.setScaleEnabled(false);

        // X轴
        XAxis xAxis = holder.chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setSpaceBetweenLabels(0);
        xAxis.setAxisLineColor(0xffdbe4e9);

        // Y轴左边
        YAxis leftAxiss = holder.chart.getAxisLeft();
        leftAxiss.removeAllLimitLines();
        // Forces five evenly spaced labels and leaves 10 percent of headroom above the tallest
        // bar, even though the axis is then disabled.
        leftAxiss.setLabelCount(5, true);
        leftAxiss.setSpaceTop(10f);
        leftAxiss.setDrawGridLines(false);
        leftAxiss.setDrawAxisLine(false);
        leftAxiss.setEnabled(false);

        // Y轴右边
        YAxis rightAxis = holder.chart.getAxisRight();
        rightAxis.setEnabled(false);

        holder.chart.setData(currBarData);
        holder.chart.getLegend().setEnabled(true);
        // The legend stays enabled but with a form size of 0.
        holder.chart.getLegend().setFormSize(0f);
        return convertView;
    }

    private List<OrderStaticsEntity> changeDataToNew(List<ProductBean> productBeans) {
        List<OrderStaticsEntity> tmpVos = new ArrayList<>();

        for (ProductBean currProductVo : productBeans) {
            OrderStaticsEntity tmpEntity = new OrderStaticsEntity();
            // set_name becomes the type, man_order the total quantity and equipment the product
            // name.
            tmpEntity.setProducttype(currProductVo.getSet_name());
            tmpEntity.setTotalqty(currProductVo.getMan_order());
            tmpEntity.setProductname(currProductVo.getEquipment());
            tmpEntity.setBarData(getBarData(currProductVo));

            tmpVos.add(tmpEntity);
        }

        return tmpVos;
    }

    private BarData getBarData(ProductBean currProductVo) {

        ArrayList<BarEntry> entries1 = new ArrayList<>();
        // Bars 0 and 1 are always the ordered and shipped quantities; parseFloatSafely turns each
        // string field into a bar height.
        entries1.add(new BarEntry(NumberUtils.parseFloatSafely(currProductVo.getMan_order()), 0));
        entries1.add(new BarEntry(NumberUtils.parseFloatSafely(currProductVo.getShip_order()), 1));

        // "CN" adds RDC arrival and then arrival as bars 2 and 3; "BR" adds arrival and then
        // installation; any other country adds only arrival as bar 2. For example, a BR product
        // with man_order "12", ship_order "8", arrval_order "5" and installaction "2" gives bars
        // 12, 8, 5 and 2.
        if ("CN".equals(currProductVo.getCountry())) {
            entries1.add(new BarEntry(NumberUtils.parseFloatSafely(currProductVo.getRdc()), 2));
            entries1.add(new BarEntry(NumberUtils.parseFloatSafely(currProductVo.getArrval_order()), 3));
        } else if ("BR".equals(currProductVo.getCountry())) {
            entries1.add(new BarEntry(NumberUtils.parseFloatSafely(currProductVo.getArrval_order()), 2));
            entries1.add(new BarEntry(NumberUtils.parseFloatSafely(currProductVo.getInstallaction()), 3));
        } else {
            entries1.add(new BarEntry(NumberUtils.parseFloatSafely(currProductVo.getArrval_order()), 2));
        }

        BarDataSet barDataSet1 = new BarDataSet(entries1, "");
        barDataSet1.setBarSpacePercent(70f);
        barDataSet1.setColors(IsupplyOrderConstants.PRODUCT_COLORS);
        // Labels show the value cast to int, so 7.9 is drawn as 7.
        barDataSet1.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float v, Entry entry, int i, ViewPortHandler viewPortHandler) {
                int temp = (int) v;
                return temp + "";
            }
        });

        ArrayList<BarEntry> entries2 = new ArrayList<>();
        if ("CN".equals(currProductVo.getCountry())) {
            for (int i = 0; i < 4; i++) {
                entries2.add(new BarEntry(0, i));
            }
        } else if ("BR".equals(currProductVo.getCountry())) {
            for (int i = 0; i < 4; i++) {
                entries2.add(new BarEntry(0, i));
            }
        }
        BarDataSet barDataSet3 = new BarDataSet(entries2, null);
        barDataSet3.setBarSpacePercent(30f);
        barDataSet3.setColors(IsupplyOrderConstants.PRODUCT_COLORS);
        barDataSet3.setDrawValues(false);
        barDataSet3.setVisible(false);

        BarDataSet barDataSet2 = new BarDataSet(entries2, null);
        barDataSet2.setBarSpacePercent(30f);
        barDataSet2.setColors(IsupplyOrderConstants.PRODUCT_COLORS);
        barDataSet2.setDrawValues(false);
        barDataSet2.setVisible(false);

        ArrayList<BarDataSet> sets = new ArrayList<BarDataSet>();
        sets.add(barDataSet1);

        // The x labels from getXdatas match the bar count for each group: four for CN and BR,
        // three otherwise.
        BarData newBarData = new BarData(getXdatas(currProductVo), sets);
        return newBarData;
    }

    /**
     * The returned list is shared across all products of the same group, and its order matches the
     * bar indices set in getBarData.
     */
    private List<String> getXdatas(final ProductBean currProductVo) {
        final Context context = getContext();
        // 不同订单渠道X轴展示内容不同
        if ("CN".equals(currProductVo.getCountry())) {// 中国订单
            // Filled on first use because getContext is needed for the string lookups.
            if (mCnStateList.isEmpty()) {
                mCnStateList.add(context.getString(R.string.order));
                mCnStateList.add(context.getString(R.string.ship));
                mCnStateList.add(context.getString(R.string.arrived_rdc));
                mCnStateList.add(context.getString(R.string.arrive));
            }
            return mCnStateList;
        } else if ("BR".equals(currProductVo.getCountry())) {// 巴西
            if (mBrStateList.isEmpty()) {
                mBrStateList.add(context.getString(R.string.order));
                mBrStateList.add(context.getString(R.string.ship));
                mBrStateList.add(context.getString(R.string.arrive));
                mBrStateList.add(context.getString(R.string.anzhuag));
            }
            return mBrStateList;
        } else { // 海外订单
            if (mOtherStateList.isEmpty()) {
                mOtherStateList.add(context.getString(R.string.order));
                mOtherStateList.add(context.getString(R.string.ship));
                mOtherStateList.add(context.getString(R.string.arrive));
            }
            return mOtherStateList;
        }
    }
}
