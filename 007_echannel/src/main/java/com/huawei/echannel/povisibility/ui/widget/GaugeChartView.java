/*
 * Draws a half-circle gauge with the chart library's GaugeChart2, driven by a GaugeChartParams
 * value object. The constructors apply a fixed default style. setParams then turns the params into
 * a partition, a pointer angle, centre text, labels and pointer colour, and invalidates.
 * onSizeChanged passes the view size to the chart, and render draws it, logging chart errors
 * instead of throwing them.
 */
package com.huawei.echannel.povisibility.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

import org.xclcharts.chart.GaugeChart2;
import org.xclcharts.common.DensityUtil;
import org.xclcharts.common.MathHelper;
import org.xclcharts.view.GraphicalView;

/**
 * 仪表图图表控件
 * 
 */
public class GaugeChartView extends GraphicalView {

	private String TAG = "GaugeChartView";

	/**
	 * One chart per view: defaultSet styles it once, and each setParams call overwrites the values
	 * set by the one before.
	 */
	private GaugeChart2 chart = new GaugeChart2();
	private GaugeChartParams chartParams;

	/**
	 * 图表构造参数
	 */
	public static class GaugeChartParams {
		public static final int MAIN_COLOR = Color.parseColor("#4e57a7"); // 默认主色调
		private static final int DEAULT_POINTER_COLOR = Color
				.parseColor("#84ff3f"); // 默认指针颜色

		private float mMaxValue;               // 当前指标的最大值
		private float mCurrentValue;           // 当前指标的值
		private float mAngle = 0;              // 表示当前值的指针指向的角度
		private int mShowType; // 0：表示展示百分比，其他：表示展示数值
		private int mPointerColor = DEAULT_POINTER_COLOR; // 指针颜色
		private String mUnitStr;               // 当前指标的单位字符串
		/**
		 * Passed to the chart as categories, kept in addLabel order.
		 */
		private List<String> mLabels = new ArrayList<>(); // 仪表盘的标签
		private List<Pair> mPartitionSet = new ArrayList<>(); // 仪表盘的分区集合

		public GaugeChartParams() {
			// 默认分区：整个半圆为主色调
			mPartitionSet.add(new Pair<>(180f, MAIN_COLOR));
		}

		/**
		 * 设置当前指标的单位字符串
		 * 
		 * @param unitStr
		 *            单位字符串
		 * @return 图表构造参数
		 */
		public GaugeChartParams setUnitStr(String unitStr) {
			this.mUnitStr = unitStr;
			return this;
		}

		/**
		 * 设置文字的方式
		 * 
		 * @param showType
		 *            0 表示展示百分比，其他表示展示数值
		 * @return 图表构造参数
		 */
		public GaugeChartParams setShowType(int showType) {
			this.mShowType = showType;
			return this;
		}

		/**
		 * 设置当前指标的最大值
		 * 
		 * @param maxValue
		 *            当前指标的最大值
		 * @return 图表构造参数
		 */
		public GaugeChartParams setMaxValue(float maxValue) {
			this.mMaxValue = maxValue;
			return this;
		}

		/**
		 * 设置当前指标的当前值
		 * 
		 * @param currentValue
		 *            当前指标的当前值
		 * @return 图表构造参数
		 */
		public GaugeChartParams setCurrentValue(float currentValue) {
			this.mCurrentValue = currentValue;
			return this;
		}

		public GaugeChartParams setPointerColor(int pointerColor) {
			this.mPointerColor = pointerColor;
			return this;
		}

		/**
		 * 添加当前指标的标签
		 * 
		 * @param label
		 *            要添加的标签
		 * @return 图表构造参数
		 */
		public GaugeChartParams addLabel(String label) {
			mLabels.add(label);
			return this;
		}

		/**
		 * Shows the rate as a whole percent when mShowType is 0, otherwise the current value
		 * truncated to an int, each followed by the unit; e.g. current 80 of max 100 with unit "%"
		 * gives "80%".
		 */
		public String getInnerText() {
			float ratio = getRate(); // 计算完成率

			String innerText;

			if (mShowType == 0) {
				int percent = (int) MathHelper.getInstance().mul(ratio, 100);
				innerText = percent + getUnitStr();
			} else {
				int currentValue = (int) mCurrentValue;
				innerText = currentValue + getUnitStr();
			}

			return innerText;
		}

		/**
		 * Maps the rate onto the half circle: rate 0.8 gives 144 degrees and rate 1 gives 180; the
		 * result is also kept in mAngle.
		 */
		public float getAngle() {
			float ratio = getRate(); // 计算完成率
			mAngle = MathHelper.getInstance().mul(ratio, 180);
			return mAngle;
		}

		/**
		 * Returns current / max, or 0 when max is 0. A current value above the max is first
		 * reduced modulo the max and stored back: 150 of 100 becomes 50, rate 0.5, and 200 of 100
		 * becomes 0. For a positive max the value then stays below the max, so getAngle and
		 * getInnerText both get the same rate.
		 */
		private float getRate() {
			float ratio = 0;

			if (mMaxValue != 0) { // 分母不能为零
				if (mCurrentValue > mMaxValue)
					mCurrentValue = mCurrentValue % mMaxValue;

				ratio = MathHelper.getInstance().div(mCurrentValue, mMaxValue);
			}
			return ratio;
		}

		public List<String> getLabels() {
			return mLabels;
		}

		public List<Pair> getPartitionSet() {
			return mPartitionSet;
		}

		public String getUnitStr() {
			return mUnitStr;
		}

		public int getPointerColor() {
			return mPointerColor;
		}

	}

	public GaugeChartView(Context context) {
		super(context);
		initView();
	}

	public GaugeChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public GaugeChartView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	private void initView() {
		defaultSet();
	}

	// 设置默认图表显示
	private void defaultSet() {
		// Any exception while styling is logged, and the defaults after the failing call are not
		// applied.
		try {
			chart.setTickSteps(10);
			chart.getTickPaint().setColor(GaugeChartParams.MAIN_COLOR);
			chart.getLabelPaint().setColor(GaugeChartParams.MAIN_COLOR); // 设置标签颜色
			chart.getDountPaint().setColor(GaugeChartParams.MAIN_COLOR);

			// 指针的宽度
			chart.getPointerLinePaint().setStrokeWidth(6);
			// 指针的半径(相对于dount的比率)
			chart.setPointerRadius((float) 1.0);
			// 指示器内部圆(相对于dount的比率)
			chart.setInnerRadius((float) 0.5);

			chart.getLabelPaint().setTextSize(DensityUtil.dip2px(getContext(), 10));
			chart.setLabelSpace(DensityUtil.dip2px(getContext(), 8));

			chart.getPointerLinePaint().setColor(Color.WHITE);
			chart.getPinterCirclePaint().setColor(Color.WHITE);
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}
	}

	/**
	 * 图表设置参数
	 * 
	 * @param chartParams
	 *            图表构造参数
	 */
	public void setParams(GaugeChartParams chartParams) {
		this.chartParams = chartParams;
		// 进度的分区
		chart.setPartition(chartParams.getPartitionSet());
		// 当前进度值得角度
		chart.setCurrentAngle(chartParams.getAngle());
		// 显示的中心文字
		chart.setInnerText(chartParams.getInnerText());
		// 标签
		chart.setCategories(chartParams.getLabels());
		// 指针颜色
		chart.getPointerLinePaint().setColor(chartParams.getPointerColor());
		chart.getPinterCirclePaint().setColor(chartParams.getPointerColor());
		// Requests a redraw so the new values appear.
		invalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Keeps the chart's drawing area equal to the view's size after each resize.
		chart.setChartRange(w, h);
	}

	public void render(Canvas canvas) {
		try {
			chart.render(canvas);
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}
	}

}
