package com.huawei.echannel.isupply.ui.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.echannel.isupply.R;
import com.huawei.echannel.isupply.modle.OverviewCountryBean;
import com.huawei.echannel.utils.AppPreferences;
import com.huawei.echannel.utils.language.IntererLanguageUtil;

import java.util.ArrayList;
import java.util.List;

public final class CountryListAdapter extends BaseAdapter {

    private List<OverviewCountryBean> listCountry = new ArrayList<OverviewCountryBean>();

    private final LayoutInflater mInflater;


    public CountryListAdapter(final Context context , final List<OverviewCountryBean> listCountry) {
        this.listCountry = listCountry;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(final int position , View convertView , final ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_country_list , null);
            viewHolder = new ViewHolder();
            viewHolder.txt_country = (TextView) convertView.findViewById(R.id.txt_country);
            convertView.setTag(viewHolder);
            viewHolder.img_country = (ImageView) convertView.findViewById(R.id.img_country_select);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final OverviewCountryBean countryBean = listCountry.get(position);
        final String lang = IntererLanguageUtil.getCurrentDisplayLang() ;
        if ("zh".equals(lang)) {
            viewHolder.txt_country.setText(countryBean.getCountry_name_chn());
        } else {
            viewHolder.txt_country.setText(countryBean.getCountry_name());
        }
        final String country_code = AppPreferences.getDefaultCountry();
        if (countryBean.getCountry_code().equals(country_code)) {
            viewHolder.img_country.setVisibility(View.VISIBLE);
        }else{
            viewHolder.img_country.setVisibility(View.GONE);
        }
        return convertView;
    }

    public void refreshData(final  List<OverviewCountryBean> listCountry) {
        this.listCountry = listCountry;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return listCountry.size();
    }

    @Override
    public Object getItem(final int position) {
        return listCountry.get(position);
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    private  final class ViewHolder {
        TextView txt_country;
        ImageView img_country;
    }
}
