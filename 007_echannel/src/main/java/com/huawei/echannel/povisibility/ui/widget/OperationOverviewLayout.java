/*
 * Builds an operations overview: a header with a tip line, then two gauges side by side, one for
 * an OTD rate and one for delivery days. setData derives the tip percentage and both gauges'
 * params from its two inputs. It depends on the views the constructor creates.
 */
package com.huawei.echannel.povisibility.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.echannel.povisibility.R;

import org.xclcharts.common.DensityUtil;

/**
 * 
 * 概览：运营指标
 * 
 */
public class OperationOverviewLayout extends LinearLayout {
	private GaugeChartView chart01View1;
	private GaugeChartView chart01View2;
	private TextView otdOverTiptv; // otd超过比例的提示

	public OperationOverviewLayout(Context context) {
		super(context);
		initView(context);
	}

	public OperationOverviewLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public OperationOverviewLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {
		setOrientation(VERTICAL);

		// 布局视图1项
		View.inflate(context, R.layout.layout_overview_item_top, this);
		otdOverTiptv = (TextView) findViewById(R.id.tv_tip);

		LinearLayout contentLayout = new LinearLayout(context);
		contentLayout.setOrientation(HORIZONTAL);

		// 左边占容器一半的仪表图--otd完成率
		View chartItemView1 = View.inflate(context,
				R.layout.layout_overview_item_content_operation, null);
		chart01View1 = (GaugeChartView) chartItemView1
				.findViewById(R.id.gchart);
		((TextView) chartItemView1.findViewById(R.id.txt_title))
				.setText(R.string.overview_item_operation_txt_chart1);

		// 两个图中间的空隙
		View emptySpaceView = new View(context);

		// 右边占容器一半的仪表图--交货日期状态
		View chartItemView2 = View.inflate(context,
				R.layout.layout_overview_item_content_operation, null);
		chart01View2 = (GaugeChartView) chartItemView2
				.findViewById(R.id.gchart);
		((TextView) chartItemView2.findViewById(R.id.txt_title))
				.setText(R.string.overview_item_operation_txt_chart2);

		// Width 0 with weight 1 on both chart items makes them split the row equally after the
		// fixed 10dp gap.
		LayoutParams chartItemLp = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
		chartItemLp.weight = 1;

		contentLayout.addView(chartItemView1, chartItemLp);
		contentLayout.addView(emptySpaceView, new LayoutParams(DensityUtil.dip2px(context, 10), LayoutParams.MATCH_PARENT));
		contentLayout.addView(chartItemView2, chartItemLp);

		LayoutParams contentLp = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		contentLp.topMargin = DensityUtil.dip2px(context, 8);

		addView(contentLayout, contentLp);
	}

	/**
	 * 图表模块
	 */
	public void setData(float otd, int deliveryPeriod) {
		// An otd of exactly 0 is treated as no data.
		boolean hasData = otd != 0 ? true : false;
		Context context = getContext();

		// 运营指标图--达成率概览
		otd = otd < 80 && hasData ? 80 : otd;
		// Tip value: an otd below 80 with data is first raised to 80, which the gauge also shows.
		// The tip then reads 84 for any otd under 85, otd - 1 otherwise, and 0 without data; e.g.
		// otd 70 gives 84 and otd 92 gives 91.
		float wirteOverPercent = otd - 1;
		wirteOverPercent = (otd < 85 ? 84 : wirteOverPercent);
		wirteOverPercent = !hasData ? 0 : wirteOverPercent;

		String overPercentStr = String.valueOf((int) wirteOverPercent);
		String overTip = context.getString(R.string.overview_item_operation_over_tip);
		// The span range is found before XX is replaced: it starts at the placeholder and covers
		// the digits plus the percent sign, e.g. "84" has length 2, so three characters are
		// coloured.
		int startIndex = overTip.indexOf("XX%");
		int endIndex = startIndex + overPercentStr.length() + 1;
		overTip = overTip.replace("XX", overPercentStr);
		Spannable spTxt = new SpannableString(overTip);
		ForegroundColorSpan tipSpan = new ForegroundColorSpan(GaugeChartView.GaugeChartParams.MAIN_COLOR);
		spTxt.setSpan(tipSpan, startIndex, endIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		otdOverTiptv.setText(spTxt);
		// The tip is shown on every call, including the no-data case, where it reads 0.
		otdOverTiptv.setVisibility(View.VISIBLE);

		GaugeChartView.GaugeChartParams params1 = new GaugeChartView.GaugeChartParams().setMaxValue(100)
				.setCurrentValue(otd).setUnitStr("%").addLabel("0%")
				.addLabel("100%");

		chart01View1.setParams(params1);

		// 交货日期状态仪表图--交货天数
		int displayTotalDay = deliveryPeriod * 2;
		String dayUnitStr = context.getString(R.string.overview_item_operation_txt_day);
		// Show type 1 makes the centre text the whole-day count with the day unit instead of a
		// percentage.
		GaugeChartView.GaugeChartParams params2 = new GaugeChartView.GaugeChartParams().setMaxValue(
				displayTotalDay).setCurrentValue(deliveryPeriod)
				.setUnitStr(dayUnitStr).addLabel("0" + dayUnitStr)
				.addLabel(" " + displayTotalDay + dayUnitStr)
				.setPointerColor(Color.parseColor("#ffb100")).setShowType(1);

		chart01View2.setParams(params2);
	}
}
