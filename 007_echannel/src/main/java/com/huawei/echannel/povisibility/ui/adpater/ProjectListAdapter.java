/*
 * Lists projects from ItemBean items, showing each project's number, name and follow icon, with
 * the search key from setSearchKey highlighted in both texts. Each follow icon carries its bean as
 * a view tag. A tap reads that tag and sends an attentionProject request. On a SUCCESS reply the
 * bean's follow flag is toggled and the list redrawn so the icon matches.
 */
package com.huawei.echannel.povisibility.ui.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.echannel.povisibility.R;
import com.huawei.echannel.povisibility.ui.model.ItemBean;
import com.huawei.echannel.povisibility.ui.model.ProjectFollowVO;
import com.huawei.echannel.utils.ConfigUtils;
import com.huawei.echannel.utils.EtextUtils;
import com.huawei.echannel.utils.ReqeustParamUtils;
import com.huawei.echannel.utils.log.LogUtils;
import com.huawei.echannel.utils.network.JsonRequestTask;
import com.huawei.echannel.utils.network.SimpleTaskListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 项目列表的适配器
 *
 */
public final class ProjectListAdapter extends ArrayAdapter<ItemBean> {
    private final LayoutInflater mInflater;
    /**
     * Passed to EtextUtils.setTextOnLight for both the name and the number of every row drawn
     * afterward.
     */
    private String searchKey;

    public ProjectListAdapter(Context ctx) {
        super(ctx, 0);
        mInflater = LayoutInflater.from(ctx);
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A view is inflated and its holder built only when no recycled view is offered; otherwise
        // the holder is read back from the tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_acitiviy_item_list, null);
            viewHolder = new ViewHolder();
            viewHolder.itemNo = (TextView) convertView
                    .findViewById(R.id.tv_item_no);
            viewHolder.itemName = (TextView) convertView
                    .findViewById(R.id.tv_item_name);
            convertView.setTag(viewHolder);
            viewHolder.guanzhu = (ImageView) convertView.findViewById(R.id.guanzhu_project);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final ItemBean currentBean = getItem(position);
        
        // A follow flag of "Y" shows the followed icon; any other value shows the unfollowed one.
        viewHolder.guanzhu.setImageResource("Y".equals(currentBean.getFollow_flag())//
                ? R.drawable.icon_sc_gl//
                : R.drawable.icon_sc);
        // The icon's tag is reset to the current position's bean on every bind, so a click on a
        // recycled row always acts on the bean that row now shows.
        viewHolder.guanzhu.setTag(currentBean);
        viewHolder.guanzhu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				ItemBean bean = (ItemBean)view.getTag();
				addOrCancelFollows(bean);
			}
		});

        viewHolder.itemName.setText(EtextUtils.setTextOnLight(currentBean.getProject_name(), searchKey));
        viewHolder.itemNo.setText(EtextUtils.setTextOnLight(currentBean.getProject_number(), searchKey));
        return convertView;
    }
    /**
     * 添加|删除项目关注
     */
    private void addOrCancelFollows(final ItemBean currentBean) {
    	Context ctx = getContext();
        Map<String, String> xmlParams = new HashMap<String, String>();
        xmlParams.put("P_PROJECT_NUMBER", currentBean.getProject_number());
        // The account comes from ConfigUtils under login_name, defaulting to an empty string.
        // P_ATT_FLAG is N to unfollow when the bean is already followed and Y to follow otherwise.
        xmlParams.put("P_W3_ACCOUNT",  ConfigUtils.getCommentValue("login_name", ""));
        xmlParams.put("P_ATT_TYPE", "3");
        if ("Y".equals(currentBean.getFollow_flag())) {
            xmlParams.put("P_ATT_FLAG", "N");
        } else {
        	xmlParams.put("P_ATT_FLAG", "Y");
        }
        Map<String, Object> params = ReqeustParamUtils.buildHanaParamMap(xmlParams, "attentionProject");
        
        JsonRequestTask reqTask = new JsonRequestTask.Builder( ctx, //
                "services/customer/getCustomerScmServer", ProjectFollowVO.class)//
                .setCoreJsonType(1)//
                .setReqParams(params)//
                .setTaskListener(new SimpleTaskListener<ProjectFollowVO>(ctx) {
					@Override
					public boolean onTaskSuccess(ProjectFollowVO resultEntity) {
						Context ctx = mCtxRef.get();
						// Here the flag is toggled before the toast is chosen, so a flag of Y
						// after toggling means the follow was just added. A status other than
						// SUCCESS leaves the bean unchanged and shows an error toast.
						if("SUCCESS".equals(resultEntity.getProc_return_status())){
							currentBean.toggleFollowFlag();
							if("Y".equals(currentBean.getFollow_flag())){
								LogUtils.toast(ctx, R.string.follow_add);
							}else{
								LogUtils.toast(ctx, R.string.follow_cancel);
							}
							notifyDataSetChanged();
						}else{
							LogUtils.toast(ctx, R.string.query_request_modification_error);
						}
						return true;
					}
				})//
                .build();
        reqTask.asyncStart(); 
    }
    /**
     * Child views of a project row, kept as the row's tag.
     */
    private final class ViewHolder {
        TextView itemNo;
        TextView itemName;
        ImageView guanzhu;
    }
}
