/*
 * Lists products with their order progress counts, choosing the column labels and values from each
 * product's country code. setData clears and refills the ArrayAdapter's own storage. getView binds
 * each row through a holder cached in the view tag, and passes the equipment name with the current
 * search key to EtextUtils.setTextOnLight for the title.
 */
package com.huawei.echannel.provisibility.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.echannel.provisibility.R;
import com.huawei.echannel.provisibility.modle.ProductBean;
import com.huawei.echannel.utils.EtextUtils;
import com.huawei.echannel.utils.language.IntererLanguageUtil;

import java.util.List;

public class ProductInfoListAdapter extends ArrayAdapter<ProductBean>{
    /**
     * Search text applied to the product name on each bind. Setting it does not refresh any row,
     * so it takes effect from the next getView, for example after setData.
     */
    private String searchKey;

    public ProductInfoListAdapter(Context context ) {
        // Resource id 0 is passed because getView inflates its own layout and never uses the
        // ArrayAdapter default view.
        super(context ,0);
    }

    public String getSearchKey() {
        return searchKey;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    /**
     * Replaces the items. ArrayAdapter.addAll notifies observers by default.
     */
    public void setData(List<ProductBean> productVos) {
        clear();
        addAll(productVos);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ProductBean currEntity = getItem(position);
        final ViewHolder holder;
        // A new row is inflated without a parent and its views are cached once in the holder
        // stored as the tag. A recycled row reads that holder back.
        if (convertView == null) {
            convertView =
                LayoutInflater.from(getContext()).inflate(R.layout.product_info_listview_item, null);
            holder = new ViewHolder();

            holder.productName = (TextView) convertView.findViewById(R.id.productName);
            holder.txt_taitao = (TextView) convertView.findViewById(R.id.txt_taitao);
            holder.txt_1_num = (TextView) convertView.findViewById(R.id.txt_1);
            holder.txt_2_num = (TextView) convertView.findViewById(R.id.txt_2);
            holder.txt_3_num = (TextView) convertView.findViewById(R.id.txt_3);
            holder.txt_4_num = (TextView) convertView.findViewById(R.id.txt_4);

            holder.txt_1_name = (TextView) convertView.findViewById(R.id.txt_1_name);
            holder.txt_2_name = (TextView) convertView.findViewById(R.id.txt_2_name);
            holder.txt_3_name = (TextView) convertView.findViewById(R.id.txt_3_name);
            holder.txt_4_name = (TextView) convertView.findViewById(R.id.txt_4_name);
            holder.view_3 = convertView.findViewById(R.id.divider_line);
            holder.linear_3 = (LinearLayout) convertView.findViewById(R.id.linear_3);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.productName.setText(EtextUtils.setTextOnLight(currEntity.getEquipment(), searchKey));// 设置商品名
        // The "(Set)" suffix is written only when the display language is not "zh". Otherwise the
        // layout's own text remains.
        if(!("zh".equals(IntererLanguageUtil.getCurrentDisplayLang())))
        {
            holder.txt_taitao.setText("(Set)");
        }
        holder.txt_1_num.setText(currEntity.getMan_order());
        holder.txt_2_num.setText(currEntity.getShip_order());

        // There are three arrangements of the four columns. "CN" shows order, ship, arrived RDC
        // and arrive. "BR" shows order, ship, arrive and installation. Any other or null country
        // hides the third column and its divider and puts the arrival count in the fourth. Because
        // rows are recycled, the CN and BR branches must make the third column visible again after
        // an earlier row hid it.
        if ("CN".equals(currEntity.getCountry())) {
            holder.txt_1_name.setText(getContext().getString(R.string.order));
            holder.txt_2_name.setText(getContext().getString(R.string.ship));
            holder.txt_3_name.setText(getContext().getString(R.string.arrived_rdc));
            holder.txt_4_name.setText(getContext().getString(R.string.arrive));

            holder.view_3.setVisibility(View.VISIBLE);
            holder.linear_3.setVisibility(View.VISIBLE);

            holder.txt_3_num.setText(currEntity.getRdc());
            holder.txt_4_num.setText(currEntity.getArrval_order());
        } else if ("BR".equals(currEntity.getCountry())) {
            holder.txt_1_name.setText(getContext().getString(R.string.order));
            holder.txt_2_name.setText(getContext().getString(R.string.ship));
            holder.txt_3_name.setText(getContext().getString(R.string.arrive));
            holder.txt_4_name.setText(getContext().getString(R.string.anzhuag));

            holder.view_3.setVisibility(View.VISIBLE);
            holder.linear_3.setVisibility(View.VISIBLE);

            holder.txt_3_num.setText(currEntity.getArrval_order());
            holder.txt_4_num.setText(currEntity.getInstallaction());
        } else {
            holder.txt_1_name.setText(getContext().getString(R.string.order));
            holder.txt_2_name.setText(getContext().getString(R.string.ship));
            holder.txt_4_name.setText(getContext().getString(R.string.arrive));
            holder.view_3.setVisibility(View.GONE);
            holder.linear_3.setVisibility(View.GONE);
            holder.txt_4_num.setText(currEntity.getArrval_order());
        }
        return convertView;
    }

    /**
     * Holds the row's views so lookups happen only at inflation.
     */
    private final class ViewHolder {
        TextView productName;

        TextView txt_taitao;

        TextView txt_1_num;

        TextView txt_2_num;

        TextView txt_3_num;

        TextView txt_4_num;

        LinearLayout linear_3;

        TextView txt_1_name;

        TextView txt_2_name;

        TextView txt_3_name;

        TextView txt_4_name;

        View view_3;
    }
}
