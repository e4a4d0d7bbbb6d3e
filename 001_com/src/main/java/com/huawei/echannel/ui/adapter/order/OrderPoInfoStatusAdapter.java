/*
 * Draws an order's stages as a vertical timeline. Each row maps the stage code to a name string
 * and the stage status to a circle image, and errored stages get red text with an error icon.
 * Connector lines are shown so the first row has none above and the last has none below. Tapping a
 * stage name reports its position and view to the OnErrorClickListener given through
 * setOnErrorClickListener.
 */
package com.huawei.echannel.ui.adapter.order;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.echannel.R;
import com.huawei.echannel.model.order.OrderStageVo;

import java.util.ArrayList;
import java.util.List;

public class OrderPoInfoStatusAdapter extends BaseAdapter {

    /**
     * Stage codes are compared against getStagecode in initStageName, and a code outside these six
     * leaves the name text untouched.
     */
    private static final String ACCEPTANCE = "1";

    private static final String PROCESSING = "2";

    private static final String MANUFACTURE = "3";

    private static final String SHIPMENT = "4";

    private static final String ARRIVAL = "5";

    private static final String CLOSED = "6";

    /**
     * Status codes are compared against getStagestatus in initStageView. They share values with
     * the stage codes above but are matched against a different field.
     */
    private static final String UNDONE = "0";

    private static final String DOING = "1";

    private static final String DONE = "2";

    private static final String ERROR = "3";

    private Context mContext;

    private List<OrderStageVo> orderStageVos = new ArrayList<OrderStageVo>();

    private LayoutInflater inflater;

    private OnErrorClickListener listener = null;

    public OrderPoInfoStatusAdapter(Context ctx, List<OrderStageVo> orderStageVos) {
        this.mContext = ctx;
        this.orderStageVos = orderStageVos;
        inflater = LayoutInflater.from(ctx);
    }

    /**
     * A null argument is ignored, so a listener, once set, cannot be cleared through this method.
     */
    public void setOnErrorClickListener(OnErrorClickListener listener) {
        if (listener != null) {
            this.listener = listener;
        }
    }

    @Override
    public int getCount() {
        return orderStageVos.size();
    }

    @Override
    public OrderStageVo getItem(int position) {
        return orderStageVos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if (convertView == null) {
            holder = new ViewHolder();

            convertView = inflater.inflate(R.layout.order_po_info_item, null);
            holder.stageCodeTxv = (TextView) convertView.findViewById(R.id.stage_code_txv);
            holder.stageFinishedTxv = (TextView) convertView.findViewById(R.id.stage_finisheddate_txv);
            holder.topLine = (TextView) convertView.findViewById(R.id.stage_states_topline);
            holder.bottomLine = (TextView) convertView.findViewById(R.id.stage_states_bottomline);
            holder.stageImv = (ImageView) convertView.findViewById(R.id.stage_states_imv);
            holder.stageFlt = (FrameLayout) convertView.findViewById(R.id.transit_stage_states_flt);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        initStageView(holder, position);
        // This check comes before the position 0 case, so a single-stage list hides the bottom
        // line and keeps the top one. With three stages, row 0 hides the top line, row 1 shows
        // both and row 2 hides the bottom line.
        if (position == orderStageVos.size() - 1) {
            holder.bottomLine.setVisibility(View.GONE);
            holder.topLine.setVisibility(View.VISIBLE);

        } else if (position == 0) {
            holder.bottomLine.setVisibility(View.VISIBLE);
            holder.topLine.setVisibility(View.GONE);

        } else {
            holder.bottomLine.setVisibility(View.VISIBLE);
            holder.topLine.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /**
     * Binds one row's content only when the element at position is not null; otherwise the
     * recycled row keeps its old image, texts and click handler.
     */
    private void initStageView(ViewHolder holder, final int position) {
        OrderStageVo orderStageVo = orderStageVos.get(position);
        if (orderStageVo != null) {
            // A status matching none of the four codes sets no image, so the row keeps the image
            // it last showed.
            if (UNDONE.equals(orderStageVo.getStagestatus())) {
                holder.stageImv.setImageResource(R.drawable.circle_disable);
            } else if (DOING.equals(orderStageVo.getStagestatus())) {
                holder.stageImv.setImageResource(R.drawable.circle_half);
            } else if (DONE.equals(orderStageVo.getStagestatus())) {
                holder.stageImv.setImageResource(R.drawable.circle_choose);
            } else if (ERROR.equals(orderStageVo.getStagestatus())) {
                holder.stageImv.setImageResource(R.drawable.circle_red);
            }

            initStageName(orderStageVo, holder.stageCodeTxv);
            holder.stageFinishedTxv.setText(orderStageVo.getFinisheddate());

            // The comparison ignores case, so "y" also counts as errored; any other value,
            // including null, takes the normal branch.
            if ("Y".equalsIgnoreCase(orderStageVo.getIserrored())) {
                holder.stageCodeTxv.setTextColor(mContext.getResources().getColor(
                        R.color.red));

                // setCompoundDrawables, unlike setCompoundDrawablesWithIntrinsicBounds, draws with
                // the drawable's current bounds, which is why the bounds are set to its minimum
                // size first.
                Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_error);
                // /这一步必须要做,否则不会显示.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable
                        .getMinimumHeight());

                holder.stageCodeTxv.setCompoundDrawables(drawable, null, null,
                        null);
            } else {
                // Black text and a cleared icon undo the error look that a recycled row may carry
                // over from an errored stage.
                holder.stageCodeTxv.setTextColor(mContext.getResources().getColor(
                        R.color.black));

                holder.stageCodeTxv.setCompoundDrawables(null, null, null, null);
            }

            // A new handler is attached on every bind, whatever the error state, so the reported
            // position matches the row currently shown.
            holder.stageCodeTxv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.setPosition(position, v);
                }
            });
        }
    }

    private void initStageName(OrderStageVo orderStageVo, TextView stageNameTxv) {
        if (ACCEPTANCE.equals(orderStageVo.getStagecode())) {

            stageNameTxv.setText(R.string.order_po_info_acceptance);
        } else if (PROCESSING.equals(orderStageVo.getStagecode())) {
            stageNameTxv.setText(R.string.order_po_info_processing);
        } else if (MANUFACTURE.equals(orderStageVo.getStagecode())) {
            stageNameTxv.setText(R.string.order_po_info_manufacture);
        } else if (SHIPMENT.equals(orderStageVo.getStagecode())) {
            stageNameTxv.setText(R.string.order_po_info_shipment);
        } else if (ARRIVAL.equals(orderStageVo.getStagecode())) {
            stageNameTxv.setText(R.string.order_po_info_arrival);
        } else if (CLOSED.equals(orderStageVo.getStagecode())) {
            stageNameTxv.setText(R.string.order_po_info_closed);
        }
    }

    /**
     * Callback for a tap on a stage name; it receives the row position and the tapped view.
     */
    public static interface OnErrorClickListener {
        public void setPosition(int position, View v);
    }

    class ViewHolder {
        TextView stageCodeTxv;

        TextView stageFinishedTxv;

        TextView topLine;

        TextView bottomLine;

        ImageView stageImv;

        FrameLayout stageFlt;
    }
}
