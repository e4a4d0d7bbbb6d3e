/*
 * Shows a list of products, each row with a name, a type and a bar chart of order counts. The
 * constructor and setData turn the raw OrderBoqProductVo records into OrderStaticsEntity rows, and
 * getBarData and getXdatas build each row's BarData at that point. getView then only binds the
 * prebuilt data and sets up the chart. The keyword stored by setData is shared with getView, which
 * highlights its first case-insensitive match in the name through formatGaoLiangStr. Records whose
 * country is "CN" get four bars; all others get three.
 */
package com.huawei.echannel.povisibility.ui.adpater;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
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
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.huawei.echannel.povisibility.R;
import com.huawei.echannel.povisibility.ui.model.OrderBoqProductVo;
import com.huawei.echannel.povisibility.ui.model.OrderStaticsEntity;
import com.huawei.echannel.utils.ConfigUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 商务页面的adapter，负责不同颜色柱状图的显示
 */
public class BoqListAdapter extends BaseAdapter {

    /**
     * 柱状统计图的3种颜色
     */
    public final static int[] PRODUCT_COLORS = { Color.rgb(97, 190, 255),
            Color.rgb(161, 238, 5),
            Color.rgb(255, 210, 0) };

    /**
     * 上下文
     */
    private Context context;

    /**
     * 搜索条件
     */
    private String keyWord;

    /**
     * adapter中的每个item,保存的是数据信息
     */
    private List<OrderStaticsEntity> newVos;

    /**
     * 构造函数
     *
     * @param context
     *            上下文
     * @param productVos
     *            原始数据
     */
    public BoqListAdapter(Context context, List<OrderBoqProductVo> productVos) {
        // The context must be set before changeDataToNew runs, because getXdatas reads the axis
        // labels from it.
        this.context = context;
        this.newVos = changeDataToNew(productVos);
    }

    /**
     * 给页面赋值，按照带关键字和不带关键字进行不同处理
     *
     * @param boqProductVos
     * @param keyWord
     */
    public void setData(List<OrderBoqProductVo> boqProductVos, String keyWord) {
        // Rebuilds every row and chart from the new records; the old entities are dropped rather
        // than merged.
        this.newVos = changeDataToNew(boqProductVos);
        this.keyWord = keyWord;
        // Runs after both fields are set, so the redraw sees the new rows and the new keyword
        // together.
        this.updateAdapter();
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
     * 刷新页面
     */
    public void updateAdapter() {
        notifyDataSetChanged();
    }

    /**
     * (non-Javadoc)
     *
     * @see android.widget.Adapter#getView(int, android.view.View,
     *      android.view.ViewGroup)
     */
    @Override
    public View getView(int currPosition, View convertView, ViewGroup parent) {
        // The BarData was built once per row in changeDataToNew, so binding reuses it instead of
        // parsing the counts again.
        OrderStaticsEntity currEntity = getItem(currPosition);
        BarData currBarData = currEntity.getBarData();
        ViewHolder holder;
        // A recycled row keeps its views in the tag, so findViewById runs only when a row is first
        // inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.boq_listview_item_boq_main, null);
            holder = new ViewHolder();
            holder.productName = (TextView) convertView.findViewById(R.id.productName);
            holder.productType = (TextView) convertView.findViewById(R.id.productType);
            holder.chart = (BarChart) convertView.findViewById(R.id.productChart);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // 带关键字和不带关键字进行不同处理
        String productName = currEntity.getProductname();
        // With no keyword the plain name is shown.
        if (null == keyWord || TextUtils.isEmpty(keyWord)) {
            holder.productName.setText(currEntity.getProductname());
        } else {
            // Both strings are lowered so the match ignores case, but the highlight is cut from
            // the original name. For example, keyword "sw" in "Core SWITCH" matches "core switch"
            // at index 5, and the span of length 2 shows "SW" in its own case.
            String key = keyWord.toLowerCase();
            String lowPo = productName.toLowerCase();
            if (lowPo.contains(key)) {
                // 返回keyWord在lowPo中第一次出现的位置
                int startInx = lowPo.indexOf(key);
                // The keyword's length sets the span's length, and the index found in the lowered
                // string is applied to the original name.
                int middleIdx = keyWord.length();
                Spanned tmpSpan = formatGaoLiangStr(productName, startInx, middleIdx);
                holder.productName.setText(tmpSpan);
            }
        }
        // Only the exact string "true" blanks the type column; any other value shows the product
        // type.
        String isOut = ConfigUtils.getCommentValue("isuniportal", "false");
        if ("true".equals(isOut)) {
            holder.productType.setText("");
        } else {
            holder.productType.setText(currEntity.getProducttype());
        }
        // Chart settings are applied again on every bind, because a recycled row's chart may still
        // hold another product's data and state.
        currBarData.setValueTextColor(Color.BLACK);
        holder.chart.setDescription("");
        // Touch and scaling are turned off, so the chart is a fixed picture inside the scrolling
        // list.
        holder.chart.setTouchEnabled(false);
        holder.chart.setDrawGridBackground(false);
        holder.chart.setDrawBarShadow(false);
        holder.chart.setScaleEnabled(false);
        XAxis xAxis = holder.chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setSpaceBetweenLabels(0);
        xAxis.setAxisLineColor(0xFFDBE4E9);
        YAxis leftAxis = holder.chart.getAxisLeft();
        leftAxis.removeAllLimitLines(); // reset all limit lines to avoid
        // overlapping lines
        leftAxis.setLabelCount(5, true);
        leftAxis.setSpaceTop(10f);
        leftAxis.setDrawGridLines(false);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setEnabled(false);
        YAxis rightAxis = holder.chart.getAxisRight();
        rightAxis.setEnabled(false);
        holder.chart.setData(currBarData);
        holder.chart.getLegend().setEnabled(true);
        // The legend stays enabled, but a form size of 0 hides its colored markers.
        holder.chart.getLegend().setFormSize(0f);
        return convertView;
    }

    /**
     * 将原始数据转换为页面数据
     *
     * @param productVos 数据列表
     * @return 返回值：List<OrderStaticsEntity> 返回页面数据列表
     */
    private List<OrderStaticsEntity> changeDataToNew(List<OrderBoqProductVo> productVos) {
        // Each record yields one entity, in the same order. A null list throws when the loop
        // starts.
        List<OrderStaticsEntity> tmpVos = new ArrayList<>();
        for (OrderBoqProductVo currProductVo : productVos) {
            OrderStaticsEntity tmpEntity = new OrderStaticsEntity();
            tmpEntity.setProductname(currProductVo.getEquipment());
            tmpEntity.setProducttype(currProductVo.getSet_name());
            tmpEntity.setTotalqty(currProductVo.getX_RETURN_TOTAL());
            tmpEntity.setCountry(currProductVo.getCountry());
            tmpEntity.setBarData(getBarData(currProductVo));
            tmpVos.add(tmpEntity);
        }
        return tmpVos;
    }

    /**
     * 设置BarData，显示采购订单个数-（ 已经被运输走的订单个数 -- 已经被接收的订单个数)
     * 获得之前的是采购订单个数，已经被运输走的订单个数，已经被接收的订单个数三组数据
     * @param currProductVo
     * @return
     */
    private BarData getBarData(OrderBoqProductVo currProductVo) {
        // 柱形图的数据
        ArrayList<BarEntry> entries1 = new ArrayList<BarEntry>();

        // Outside "CN" the bars are order, ship and arrival at x indexes 0 to 2. For "CN" an RDC
        // bar is put at index 2 and arrival moves to 3. These indexes must line up with the labels
        // from getXdatas.
        if (!"CN".equals(currProductVo.getCountry())) {
            // The counts arrive as strings. Float.parseFloat throws NumberFormatException on
            // non-numeric text and NullPointerException on null, and the exception leaves the
            // constructor or setData.
            entries1.add(new BarEntry(Float.parseFloat(currProductVo
                    .getMan_order()), 0));
            entries1.add(new BarEntry(Float.parseFloat(currProductVo
                    .getShip_order()), 1));
            entries1.add(new BarEntry(Float.parseFloat(currProductVo
                    .getArrval_order()), 2));
        } else {
            entries1.add(new BarEntry(Float.parseFloat(currProductVo
                    .getMan_order()), 0));
            entries1.add(new BarEntry(Float.parseFloat(currProductVo
                    .getShip_order()), 1));
            entries1.add(new BarEntry(Float.parseFloat(currProductVo
                    .getRdc()), 2));
            entries1.add(new BarEntry(Float.parseFloat(currProductVo
                    .getArrval_order()), 3));
        }

        BarDataSet barDataSet1 = new BarDataSet(entries1, "");
        // 70 percent of each bar slot is left as space, so the bars are narrow.
        barDataSet1.setBarSpacePercent(70f);
        // There are three colors for three or four bars. The library picks a color by index modulo
        // the color count, so a fourth bar reuses the first color.
        barDataSet1.setColors(PRODUCT_COLORS);
        barDataSet1.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                // Values are cast to int, which truncates: 12.9 is shown as "12".
                int temp = (int) value;
                return temp + "";
            }

        });
        ArrayList<BarEntry> entries2 = new ArrayList<>();
        if (!"CN".equals(currProductVo.getCountry())) {
            for (int i = 0; i < 3; i++) {
                entries2.add(new BarEntry(0, i));
            }
        } else {
            for (int i = 0; i < 4; i++) {
                entries2.add(new BarEntry(0, i));
            }
        }
        BarDataSet barDataSet2 = new BarDataSet(entries2, null);
        barDataSet2.setBarSpacePercent(30f);
        barDataSet2.setColors(PRODUCT_COLORS);
        barDataSet2.setDrawValues(false);
        barDataSet2.setVisible(false);

        BarDataSet barDataSet3 = new BarDataSet(entries2, null);
        barDataSet3.setBarSpacePercent(30f);
        barDataSet3.setColors(PRODUCT_COLORS);
        barDataSet3.setDrawValues(false);
        barDataSet3.setVisible(false);

        ArrayList<BarDataSet> sets = new ArrayList<BarDataSet>();
        sets.add(barDataSet1);

        // The labels and the entries use the same country test, so the number of labels always
        // equals the number of bars.
        BarData newBarData = new BarData(getXdatas(currProductVo), sets);

        return newBarData;
    }

    /**
     * 设定柱形图的横坐标描述
     *
     * @param currProductVo
     * @return
     */
    private ArrayList<String> getXdatas(OrderBoqProductVo currProductVo) {
        // Labels come from string resources, so they follow the device locale.
        ArrayList<String> list = new ArrayList<String>();

        if (!"CN".equals(currProductVo.getCountry())) {
            list.add(context.getString(R.string.order));
            list.add(context.getString(R.string.ship));
            list.add(context.getString(R.string.arrive));

        } else {
            list.add(context.getString(R.string.order));
            list.add(context.getString(R.string.ship));
            list.add(context.getString(R.string.arrived_rdc));
            list.add(context.getString(R.string.arrive));
        }

        return list;
    }

    /**
     * 功能描述：根据关键字高亮显示字符串
     *
     * @param fullStr   完整字符串
     * @param startInx  关键字起始位置
     * @param middleIdx 关键字长度
     * @return 返回关键字高亮后的文本
     */
    private Spanned formatGaoLiangStr(String fullStr, int startInx, int middleIdx) {
        // startInx + middleIdx must not pass the end of fullStr, or substring throws. The string
        // is parsed as HTML, so markup characters in the name are escaped first. Example:
        // ("Router", 1, 3) gives "R<font color=#ef5350>out</font>er".
        Spanned tmpSpan = Html.fromHtml(TextUtils.htmlEncode(fullStr.substring(0, startInx)) + "<font color=#ef5350>"
                + TextUtils.htmlEncode(fullStr.substring(startInx, startInx + middleIdx)) + "</font>"
                + TextUtils.htmlEncode(fullStr.substring(startInx + middleIdx, fullStr.length())));
        return tmpSpan;
    }

    /**
     * 控件holder内部类
     */
    private class ViewHolder {
        TextView productName;
        TextView productType;
        BarChart chart;
        TextView txRdc;
    }
}
