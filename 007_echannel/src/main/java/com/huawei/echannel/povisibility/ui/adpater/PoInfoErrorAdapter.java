/*
 * Shows a list of order errors. Each row holds the error text, a BOQ number and a handler area
 * that opens the handler's profile. getView binds each row from its list item and reuses views
 * through ViewHolder. It also reads the isuniportal setting from ConfigUtils on every bind. When
 * that setting is "true", the handler icon is hidden and clicks on the handler area do nothing.
 */
package com.huawei.echannel.povisibility.ui.adpater;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.echannel.povisibility.R;
import com.huawei.echannel.povisibility.ui.ProfileInfoActivity;
import com.huawei.echannel.povisibility.ui.model.OrderPoInfoErrorVo;
import com.huawei.echannel.utils.ConfigUtils;

import java.util.List;

@SuppressLint("InflateParams")
public class PoInfoErrorAdapter extends BaseAdapter
{
	private List<OrderPoInfoErrorVo> errorinfolist;
	
	private Context context;	

	private ViewHolder holder;
	
	/**
	 * The list is used as given. getCount reads it directly, so it must not be null.
	 */
	public PoInfoErrorAdapter(Context context,List<OrderPoInfoErrorVo> errorinfolist) {
		this.context=context;
		this.errorinfolist=errorinfolist;
	}
	
	@Override
	public int getCount() {
		return errorinfolist.size();
	}

	@Override
	public OrderPoInfoErrorVo getItem(int position) {
		return errorinfolist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Refreshes every row through notifyDataSetChanged.
	 */
	public void updateAdapter(int index)
	{
		notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final OrderPoInfoErrorVo currErrorVo = getItem(position);
		if(convertView==null){
			convertView = LayoutInflater.from(context).inflate(R.layout.order_poinfo_error_item, null);
			holder = new ViewHolder();

			holder.errorInfo = (TextView) convertView.findViewById(R.id.error_info);
			holder.errorBoq = (TextView) convertView.findViewById(R.id.error_boq);
			holder.imgHandler = (ImageView) convertView.findViewById(R.id.img_handler);
			holder.errorHandler =(RelativeLayout) convertView.findViewById(R.id.errorhandler_layout);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		
		holder.errorInfo.setText(currErrorVo.getErrorinfo());
		// An empty BOQ number is shown as a row of dashes instead of blank text.
		if(currErrorVo.getBoqno().equals("")){
			holder.errorBoq.setText("-----------");
		}
		else
		{
			holder.errorBoq.setText(currErrorVo.getBoqno());
		}
		// The handler area appears only when both the handler account and the handler are
		// non-empty; TextUtils.isEmpty treats null and empty alike.
		if(!TextUtils.isEmpty(currErrorVo.getErrorhandleraccount())&&!TextUtils.isEmpty(currErrorVo.getErrorhandler())){
			holder.errorHandler.setVisibility(View.VISIBLE);
		}else{
			holder.errorHandler.setVisibility(View.GONE);
		}
		// Read on each bind, with "false" passed as the fallback; only the exact string "true"
		// turns the profile link off.
		final String isOuts=ConfigUtils.getCommentValue("isuniportal", "false") ;
		if(!"true".equals(isOuts)){
			holder.imgHandler.setVisibility(View.VISIBLE);
		}else{
			holder.imgHandler.setVisibility(View.GONE);
		}
		holder.errorHandler.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Checks the same flag value captured at bind time; the handler account is passed
				// to ProfileInfoActivity under the extra key "userAccount".
				if(!"true".equals(isOuts)){
					Intent intent=new Intent(context,ProfileInfoActivity.class);
					intent.putExtra("userAccount", currErrorVo.getErrorhandleraccount());
					context.startActivity(intent);
				}
			}
		});
		return convertView;
	}
	
	private class ViewHolder
    {
		TextView errorInfo;
		TextView errorBoq;
		ImageView imgHandler;
		RelativeLayout errorHandler;
    }

}
