/*
 * Binds a list of order stages to a vertical timeline, one row per stage, each with a status
 * circle, a stage name, a finished date and top and bottom connector lines. getView reuses rows
 * through ViewHolder, hides stage code "6" rows, then calls initStageView, which sets the circle
 * and error styling and calls initStageName. initStageName names the stage and may hide a line or
 * the whole row, depending on isBrazil and isUnip. After that, getView applies its first-row and
 * last-row line rules. Rows flagged as errored send clicks on the stage name to the registered
 * IErrorClickListener, along with the row position.
 */
package com.huawei.echannel.povisibility.ui.adpater;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.echannel.povisibility.R;
import com.huawei.echannel.povisibility.ui.model.OrderStageVo;
import com.huawei.echannel.utils.widget.SmartDisplayTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * <br>
 * <li>Description: 自定义Adapter
 */
@SuppressLint("InflateParams")
public class OrderPoInfoStatusAdapter extends BaseAdapter
{
    // 上下文对象
    private Context mContext;
    
    /**
     * Stage status codes, compared with getStagestatus in initStageView; each of the four selects
     * one circle image.
     */
    private static final String UNDONE = "0";
    
    private static final String DOING = "1";
    
    private static final String DONE = "2";
    
    private static final String ERROR = "3";
    
    /**
     * Stage codes, compared with getStagecode. Some share a value with the status codes above, but
     * the two sets are matched against different fields. Code "6" is used in getView to hide the
     * row.
     */
    private static final String PROCESSING = "2";
    
    private static final String MANUFACTURE = "3";
    
    private static final String SHIPMENT = "4";
    
    private static final String ARRIVAL = "5";
    
    private static final String CLOSED = "6";
    
    private static final String ACCEPTANCE = "1";
    
    /**
     * Brazil stage codes. initStageName tests codes "1" to "5" first, so only "7", "8", "10" and
     * "11" reach their own branches.
     */
    private static final String ACCEPTANCE_BRAZIL = "1";
    
    private static final String PROCESSING_BRAZIL = "2";
    
    private static final String MANUFACTURE_BRAZIL = "3";
    
    private static final String SHIPPING_BRAZIL = "4";
    
    private static final String SHIPPED_BRAZIL = "5";
    
    private static final String ARRIVING_BRAZIL = "6";
    
    private static final String ARRIVAL_BRAZIL = "7";
    
    private static final String INSTALLATION_BRAZIL = "8";

    private static final String PAC_BRAZIL = "10";
    
    private static final String FAC_BRAZIL = "11";

    /**
     * Stays null until setOnErrorClickListener is called; while it is null, clicks on errored rows
     * do nothing.
     */
    private IErrorClickListener listener = null;
    
    // 数据源
    private List<OrderStageVo> orderStageVos = new ArrayList<OrderStageVo>();
    
    // 视图构造器
    private LayoutInflater inflater;
    
    /**
     * Both flags stay false with the two-argument constructor. isBrazil keeps the bottom line on
     * arrival rows, and isUnip hides the bottom line of the installation row and hides PAC and FAC
     * rows.
     */
    private boolean isBrazil;
    
    private boolean isUnip;
    
    /**
     * OrderPoInfoStatusAdapter
     * 
     * @param context 上下文对象
     * @param lists 数据源
     */
    public OrderPoInfoStatusAdapter(Context context, List<OrderStageVo> lists)
    {
        this.mContext = context;
        // The list reference itself is kept, so later changes to it appear once the adapter is
        // notified.
        this.orderStageVos = lists;
        this.inflater = LayoutInflater.from(context);
    }
    
    /**
     * OrderPoInfoStatusAdapter
     * 
     * @param context 上下文对象
     * @param lists 数据源
     */
    public OrderPoInfoStatusAdapter(Context context, List<OrderStageVo> lists, boolean isBrazil, boolean isUnip)
    {
        this.mContext = context;
        this.orderStageVos = lists;
        this.inflater = LayoutInflater.from(context);
        this.isBrazil = isBrazil;
        this.isUnip = isUnip;
    }

    /**
     * 错误提示点击事件
     */
    public void setOnErrorClickListener(IErrorClickListener listener){
       // A null argument is ignored, so passing null leaves an existing listener in place.
       if(listener!=null){
           this.listener=listener;
       }
    }
    /**
     * getCount
     */
    @Override
    public int getCount()
    {
        // A null list counts as empty; the other methods index the list directly.
        return orderStageVos != null ? orderStageVos.size() : 0;
    }
    
    /**
     * getItem
     */
    @Override
    public OrderStageVo getItem(int position)
    {
        return orderStageVos.get(position);
    }
    
    /**
     * getItemId
     */
    @Override
    public long getItemId(int position)
    {
        // The row position doubles as the item id.
        return position;
    }
    
    /**
     * getView
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        final ViewHolder holder;
        // A new row is inflated only when no recycled view is offered; its child views are looked
        // up once and cached in the tag.
        if (null == convertView)
        {
            holder = new ViewHolder();
            
            convertView = inflater.inflate(R.layout.order_po_info_item, null);
            holder.stageCodeTxv = (SmartDisplayTextView)convertView.findViewById(R.id.stage_code_txv);
            holder.stageFinishedTxv = (TextView)convertView.findViewById(R.id.stage_finisheddate_txv);
            holder.topLine = (TextView)convertView.findViewById(R.id.stage_states_topline);
            holder.bottomLine = (TextView)convertView.findViewById(R.id.stage_states_bottomline);
            holder.stageImv = (ImageView)convertView.findViewById(R.id.stage_states_imv);
            holder.stageFlt = (FrameLayout)convertView.findViewById(R.id.transit_stage_states_flt);

            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder)convertView.getTag();
        }
        // Stage code "6" hides the row. Any other code makes it visible again, because a recycled
        // view may have been hidden at an earlier bind. initStageName can still hide PAC and FAC
        // rows after this.
        if(CLOSED.equals(orderStageVos.get(position).getStagecode())){
            convertView.setVisibility(View.GONE);
        }else{
            convertView.setVisibility(View.VISIBLE);
        }
        // A middle row shows both lines. They are set on every bind, because the list measures all
        // rows through one reused view, which would keep the lines of the row bound before.
        holder.topLine.setVisibility(View.VISIBLE);
        holder.bottomLine.setVisibility(View.VISIBLE);
        // Runs before the position rules below, so on the first and last rows those rules override
        // any line visibility that initStageName set.
        initStageView(holder,position,convertView);
        
        // Worked case: with a single stage, position 0 is both last and first. The last-row rule
        // hides the bottom line, then the first-row rule shows it again and hides the top, so that
        // row keeps only its bottom line.
        if(position==orderStageVos.size()-1){
            holder.bottomLine.setVisibility(View.GONE);
            holder.topLine.setVisibility(View.VISIBLE);
        }
        if(position==0){
            holder.bottomLine.setVisibility(View.VISIBLE);
            holder.topLine.setVisibility(View.GONE);
        }
        return convertView;
    }
    
    /**
     * Caches the child views of one row, so that rebinding a recycled view skips findViewById.
     */
    class ViewHolder
    {
        // 阶段
        SmartDisplayTextView stageCodeTxv;
        
        // 完成时间
        TextView stageFinishedTxv;
        
        // 顶部分割线
        TextView topLine;
        
        // 底部分割线
        TextView bottomLine;
        
        // 阶段状态
        ImageView stageImv;
        
        FrameLayout stageFlt;
    }
    
    /**
     * init stage status
     * 
     * @param holder 视图容器
     * @param position position
     */
    private void initStageView(ViewHolder holder, int position,View convertView)
    {
        // Status "0" maps to the disabled circle, "1" to the half circle, "2" to the chosen circle
        // and "3" to the red circle.
        OrderStageVo orderStageVo = orderStageVos.get(position);
        
        if (orderStageVo != null)
        {
            // stage status
            if (UNDONE.equals(orderStageVo.getStagestatus()))
            {
                holder.stageImv.setImageResource(R.drawable.circle_disable);
            }
            else if (DOING.equals(orderStageVo.getStagestatus()))
            {
                holder.stageImv.setImageResource(R.drawable.circle_half);
            }
            else if (DONE.equals(orderStageVo.getStagestatus()))
            {
                holder.stageImv.setImageResource(R.drawable.circle_choose);
            }
            else if (ERROR.equals(orderStageVo.getStagestatus()))
            {
                holder.stageImv.setImageResource(R.drawable.circle_red);
            }
            
            // stage name
            initStageName(orderStageVo,holder.stageCodeTxv,holder,convertView);
            
            // stage finished date
            holder.stageFinishedTxv.setText(orderStageVo.getFinisheddate());
            
            // reported error
            if ("Y".equalsIgnoreCase(orderStageVo.getIserrored()))
            {
                // An errored row gets red text, an error icon to the left of the name, and a click
                // handler on the name.
                holder.stageCodeTxv.setTextColor(mContext.getResources().getColor(R.color.red));
                
                Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_error);
                // setCompoundDrawables draws with the drawable's own bounds, so they are set to
                // its minimum size first; otherwise the icon would have no size.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holder.stageCodeTxv.setCompoundDrawables(drawable, null, null, null);
                // 设置点击监听事件
                holder.stageCodeTxv.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View clickedView)
                    {
                        // The position captured at bind time is passed along with the clicked
                        // view.
                        if (listener != null)
                        {
                            listener.setPosition(position,clickedView);
                        }
                    }
                });
            }
            else
            {
                // Restores black text and removes the icon, since a recycled view may still carry
                // error styling from another stage.
                holder.stageCodeTxv.setTextColor(mContext.getResources().getColor(R.color.black));
                holder.stageCodeTxv.setCompoundDrawables(null, null, null, null);
                // Drops an error listener left over from a recycled row.
                holder.stageCodeTxv.setOnClickListener(null);
            }
        }
        
    }
    
    /**
     * status name
     * 
     * @param orderStageVo OrderStageVo
     * @param stageNameTxv TextView
     */
    private void initStageName(OrderStageVo orderStageVo, TextView stageNameTxv,ViewHolder holder,View convertView)
    {
        // Branches are tried in order and the first matching code sets the name. Codes "1" to "5"
        // use the shared names, and "7" reuses the arrival name.
        if (ACCEPTANCE.equals(orderStageVo.getStagecode()))
        {
            stageNameTxv.setText(R.string.order_po_info_acceptance);
        }
        else if (PROCESSING.equals(orderStageVo.getStagecode()))
        {
            stageNameTxv.setText(R.string.order_po_info_processing);
        }
        else if (MANUFACTURE.equals(orderStageVo.getStagecode()))
        {
            stageNameTxv.setText(R.string.order_po_info_manufacture);
        }
        else if (SHIPMENT.equals(orderStageVo.getStagecode()))
        {
            stageNameTxv.setText(R.string.order_po_info_shipment);
        }
        else if (ARRIVAL.equals(orderStageVo.getStagecode()))
        {
            stageNameTxv.setText(R.string.order_po_info_arrival);
            // Outside Brazil, the arrival row loses its bottom line. At position 0 the first-row
            // rule in getView shows it again.
            if(!isBrazil){
                holder.bottomLine.setVisibility(View.GONE);
            }
        }else if (ARRIVAL_BRAZIL.equals(orderStageVo.getStagecode()))
        {
            stageNameTxv.setText(R.string.order_po_info_arrival);
        }else if (INSTALLATION_BRAZIL.equals(orderStageVo.getStagecode()))
        {
            stageNameTxv.setText(R.string.brazil_po_info_installation);
            // For isUnip, the installation row loses its bottom line, and the PAC and FAC rows are
            // hidden entirely in the branches below.
            if(isUnip){
                holder.bottomLine.setVisibility(View.GONE);
            }
        }else if (PAC_BRAZIL.equals(orderStageVo.getStagecode()))
        {
            stageNameTxv.setText(R.string.brazil_po_info_pac);
            if(isUnip){
                // Only this bind hides the view; getView makes it visible again when the view is
                // reused for another stage.
                convertView.setVisibility(View.GONE);
            }
        }else if (FAC_BRAZIL.equals(orderStageVo.getStagecode()))
        {
            stageNameTxv.setText(R.string.brazil_po_info_fac);
            if(isUnip){
                convertView.setVisibility(View.GONE);
            }
        }
       
    }
    
}
