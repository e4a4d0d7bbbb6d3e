/*
 * Shows a donut chart by wrapping an XCL-Charts DountChart. The chart is styled once at
 * construction, gets its drawing range from onSizeChanged, and takes slices through setPieData.
 * Taps are handled on release: the tapped slice becomes the only selected one, and a registered
 * listener is told which slice it was and whether the view was redrawn.
 */
package com.huawei.echannel.povisibility.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import java.util.LinkedList;
import java.util.List;

import org.xclcharts.chart.DountChart;
import org.xclcharts.chart.PieData;
import org.xclcharts.common.DensityUtil;
import org.xclcharts.event.click.ArcPosition;
import org.xclcharts.renderer.XEnum;
import org.xclcharts.view.ChartView;

public class AnnularChartView extends ChartView {

    private String TAG = "AnnularChartView";
    //饼图数据集合
    List<PieData> pieDataList = new LinkedList<>();

    //饼图
    private DountChart chart = new DountChart();

    public AnnularChartView(Context context){
        super(context);
        initView();
    }

    public AnnularChartView(Context context, AttributeSet attrs){
        super(context,attrs);
        initView();
    }

    public AnnularChartView(Context context,AttributeSet attrs, int defStyle){
        super(context,attrs,defStyle);
        initView();
    }

    private void initView(){
        chartRender();
    }

    @Override
    protected void onSizeChanged(int w,int h,int ow,int oh){
        super.onSizeChanged(w,h,ow,oh);
        // The chart draws within the view's current width and height; until the first size change
        // it has no range.
        chart.setChartRange(w,h);
    }

    //图所占范围大小
    private void chartRender()
    {
        try {
            Context ctx = getContext();

            // Left/right padding of 75dp and top/bottom padding of 48dp leave room for the
            // broken-line labels drawn outside the ring.
            int[] ltrb = {DensityUtil.dip2px(ctx,75),DensityUtil.dip2px(ctx,48),DensityUtil.dip2px(ctx,75),DensityUtil.dip2px(ctx,48)};
            chart.setPadding(ltrb[0], ltrb[1], ltrb[2], ltrb[3]);

            //标签显示(隐藏，显示在饼图内，显示在饼图外)
            chart.setLabelStyle(XEnum.SliceLabelStyle.BROKENLINE);
            chart.getLabelBrokenLine().setLinePointStyle(XEnum.LabelLinePoint.END);
            chart.getLabelPaint().setColor(Color.BLACK);
            chart.getLabelPaint().setSubpixelText(true);
            chart.getLabelPaint().setTextSize(DensityUtil.dip2px(ctx, 10));
            chart.getLabelPaint().setColor(Color.BLACK);
            //标签连接线的颜色,同步线和标签的颜色
            chart.syncLabelPointColor();
            chart.syncLabelLineColor();

            chart.setApplyBackgroundColor(true);
            chart.setBackgroundColor(Color.WHITE);
            //正反面要一致
            chart.getInnerPaint().setColor( chart.getBackgroundPaint().getColor());
            //激活点击监听
            chart.ActiveListenItemClick();
            chart.showClikedFocus();
            //半径比例
            chart.setInnerRadius(0.4f);
        }catch (Exception e){
            // A styling failure is only logged, so the view is still built with whatever settings
            // were applied before the error.
            Log.e(TAG, e.toString());
        }
    }

    /**
     * 设置PieData
     * @param pieData objects：项标签、数值、颜色、偏移百分比
     */
    public void setPieData(List<PieData> pieData){
        // A null or empty list is ignored: the stored list and the chart keep their previous
        // data source and the chart is not redrawn.
        if(null == pieData||pieData.isEmpty()) return;
        //数据的覆盖
        pieDataList = pieData;
        // 设置数据源,count/sum 就是各自的百分比
        chart.setDataSource(pieDataList);
        invalidate();
    }

    public void render(Canvas canvas)
    {
        try {
            //饼图渲染
            chart.render(canvas);
        } catch (Exception e) {
            // Rendering errors are logged and swallowed, so a bad data set leaves the view blank
            // instead of crashing.
            Log.e(TAG, e.toString());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the release of a touch counts as a tap; down and move events are ignored.
        if(event.getAction() == MotionEvent.ACTION_UP)
        {
            triggerClick(event.getX(),event.getY());
        }

        // Returning true for every event keeps this view receiving the gesture, which is needed
        // for ACTION_UP to arrive.
        return true;
    }

    /**
     * 触发监听
     * @param x x
     * @param y y
     */
    private void triggerClick(float x,float y) {
        // Item-click listening is turned on in chartRender; if it is off, taps are ignored.
        if(!chart.getListenItemClickStatus()) return;

        ArcPosition record = chart.getPositionRecord(x, y);
        // A touch outside every slice yields no record and is ignored.
        if(null == record) return;
        // The tapped slice is read before the selection loop runs, and the same object is passed
        // to the listener.
        PieData pData = pieDataList.get(record.getDataID());
        boolean isInvaldate = true;

        // Example with slices A, B, C and B selected: tapping C selects C, clears A and B, then
        // redraws. Tapping C again stops at C with no change or redraw.
        for(int i = 0; i<pieDataList.size();i++) {
            PieData cData = pieDataList.get(i);
            if (i == record.getDataID()) {
                if(cData.getSelected()){
                    isInvaldate = false;
                    break;
                }else{
                    cData.setSelected(true);
                }
            }else{
                cData.setSelected(false);
            }

        }

        if(isInvaldate) invalidate();

        // The listener is called even when nothing was redrawn; its last argument tells the two
        // cases apart.
        if (mOnPieItemClickListener != null) {
            mOnPieItemClickListener.onPieItemClick(pData, record.getDataID(), isInvaldate);
        }
    }

    private OnPieItemClickListener mOnPieItemClickListener;

    public interface OnPieItemClickListener{
        void onPieItemClick(PieData pData, int position, boolean isInvalidate);
    }

    public void setOnPieItemClickListener(OnPieItemClickListener onPieItemClickListener){
        mOnPieItemClickListener = onPieItemClickListener;
    }
}
