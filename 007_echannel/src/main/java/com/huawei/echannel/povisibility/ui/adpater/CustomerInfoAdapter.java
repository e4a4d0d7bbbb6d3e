/*
 * Lists customers; each row has a code, a name, a star for following and a check box for
 * selection. The shared OverviewKHMBean objects hold both the star flag and the checked state.
 * Clicks change those objects directly and redraw with notifyDataSetChanged. A star click flips
 * the flag at once, then getData sends the add or cancel request. refreshView reads the reply and,
 * when the server reports failure, brings back the earlier flag through revertStar. Unchecking is
 * reported to the Handler passed to the constructor as an empty message.
 */
package com.huawei.echannel.povisibility.ui.adpater;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.huawei.echannel.povisibility.R;
import com.huawei.echannel.povisibility.net.RequestService;
import com.huawei.echannel.povisibility.ui.model.OverviewKHMBean;
import com.huawei.echannel.povisibility.ui.model.StarReturnBean;
import com.huawei.echannel.utils.ConfigUtils;
import com.huawei.echannel.utils.JsonUtils;
import com.huawei.echannel.utils.log.LogUtils;
import com.huawei.echannel.utils.login.NetworkCallBack;
import com.huawei.echannel.utils.login.NetworkStringRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 功能描述：负责客户信息加星
 */
public class CustomerInfoAdapter extends BaseAdapter {
    private static int CANCEL_CHECK_WHAT = 546;
    List<OverviewKHMBean> mCustomerInfos;

    Context mContext;

    Handler mHandler;

    /**
     * Sent as P_COUNTRY_CODE in follow requests; it stays empty until setCountry is called.
     */
    String country = "";

    public static class ViewHolder {
        public ImageView starCustomer;
        public TextView tvCustomerName;
        public TextView tvCustomerCode;
        public CheckBox cbxCustomer;
    }

    public CustomerInfoAdapter(List<OverviewKHMBean> customerInfos,
                               Context context,Handler mHandler) {
        // The list is stored by reference, not copied, so clearDatas and the set methods also
        // change the caller's list.
        this.mCustomerInfos = customerInfos;
        this.mContext = context;
        this.mHandler=mHandler;
    }

    @Override
    public int getCount() {
        return mCustomerInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return mCustomerInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext,
                    R.layout.layout_overview_item_customerinfo, null);
            holder = new ViewHolder();
            holder.starCustomer = (ImageView) convertView
                    .findViewById(R.id.star_customer);
            holder.cbxCustomer = (CheckBox) convertView
                    .findViewById(R.id.cbx_customer);
            holder.tvCustomerCode = (TextView) convertView
                    .findViewById(R.id.tv_customer_code);
            holder.tvCustomerName = (TextView) convertView
                    .findViewById(R.id.tv_customer_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvCustomerName.setEllipsize(TextUtils.TruncateAt.END);
        final OverviewKHMBean info = mCustomerInfos.get(position);
        holder.tvCustomerCode.setText(info.getKhm());
        holder.tvCustomerName.setText(info.getKhmc());

        // Only "2" shows the first star drawable; any other value shows the other one. A null star
        // flag throws NullPointerException here.
        if (info.getStar_falg().equals("2")) {
            holder.starCustomer.setImageResource(R.drawable.star_pingjia_huang);
        }else{
            holder.starCustomer.setImageResource(R.drawable.star_pingjia_hui);
        }
        // The checked state is restored from the bean on every bind, so a recycled CheckBox shows
        // this row's state.
        holder.cbxCustomer.setChecked(info.isCustomerStatus());

        // Both listeners are replaced on each bind, so a recycled row reports clicks for its
        // current position and bean.
        holder.cbxCustomer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (v != null && v instanceof CheckBox) {

                    CheckBox box = (CheckBox) v;

                    // A CheckBox toggles itself before onClick is called, so its new state is
                    // copied straight into the bean.
                    mCustomerInfos.get(position).setCustomerStatus(box.isChecked());


                    // Sends one message at the first unchecked row and then stops. When every row
                    // is checked, nothing is sent. For example, rows [checked, unchecked,
                    // unchecked] send exactly one message.
                    for (int i = 0; i < mCustomerInfos.size(); i++) {
                        if (!mCustomerInfos.get(i).isCustomerStatus()) {
                            mHandler.sendEmptyMessage(CANCEL_CHECK_WHAT);
                            return;
                        }

                    }
                }
            }
        });

        holder.starCustomer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (v != null && v instanceof ImageView) {

                    // Flag "1" means not followed: the request adds the follow, the flag becomes
                    // "2" and the row is checked. Any other flag cancels the follow: the flag
                    // becomes "1", the row is unchecked and the uncheck message is sent. The local
                    // change happens before any reply is handled.
                    if(info.getStar_falg().equals("1")){
                        getData("1",info.getKhm());
                        info.setStar_falg("2");
                        info.setCustomerStatus(true);
                        CustomerInfoAdapter.this.notifyDataSetChanged();
                    }else{
                        getData("2",info.getKhm());
                        info.setStar_falg("1");
                        info.setCustomerStatus(false);

                        mHandler.sendEmptyMessage(CANCEL_CHECK_WHAT);
                        CustomerInfoAdapter.this.notifyDataSetChanged();
                    }

                }
            }
        });

        return convertView;
    }


    /**
     * operaType "1" becomes P_OPERATE "A" and any other value becomes "C"; followKey is the
     * customer code. Both are passed on to refreshView, so a failed reply can be undone for the
     * same customer.
     */
    private void getData(final String operaType,final String followKey) {
        NetworkStringRequest request = new NetworkStringRequest(mContext,  new NetworkCallBack() {
            @Override
            public void onDualSuccess(String result) {
                refreshView(result, operaType, followKey);
            }

            @Override
            public void onDualFail(String error) {
                // Only the "NetworkUnAvailable" error string shows a toast.
                if ("NetworkUnAvailable".equals(error)) {
                    LogUtils.toast(mContext, R.string.no_network);
                }
            }
        }) {
            @Override
            protected String getHttpGetMethod() {
                return "services/customer/getCustomerScmServer";
            }

            @Override
            protected Map<String, Object> getBodyRequestParams() {
                Map<String, Object> parameterHashMap = new HashMap<String, Object>();
                Map<String, String> map = new HashMap<>();
                final String account = ConfigUtils.getCommentValue("login_name", "");
                map.put("P_W3_ACCOUNT", account);//P_W3_ACCOUNT:当前登录的账号。
                map.put("P_COUNTRY_CODE", country);//P_COUNTRY_CODE: “origin_country”客户的国别(客户属于哪个国别)。
                map.put("P_FOLLOW_KEY", followKey);//P_FOLLOW_KEY: “khm” 客户码。
                map.put("P_FOLLOW_TYPE", "2");//P_FOLLOW_TYPE: ‘2’
                if(operaType.equals("1")){
                    map.put("P_OPERATE", "A");//P_OPERATE: “C”：取消星标关注 。‘A’： 添加星标关注“
                }else{
                    map.put("P_OPERATE", "C");//P_OPERATE: “C”：取消星标关注 。‘A’： 添加星标关注“
                }

                String method="setKHMFollow";
                // The parameter map is turned into JSON with Gson and wrapped by
                // RequestService.getXMLParameter2 into the "xml" field, sent together with the
                // module and method name.
                parameterHashMap.put("xml", RequestService.getXMLParameter2(new Gson().toJson(map)));
                parameterHashMap.put("dataType", "json");
                parameterHashMap.put("module", "hana.order.visibilty.app");
                parameterHashMap.put("methodName", method);
                return parameterHashMap;
            }
        };
        request.initHttpMode(547);
        request.requestData();
    }


    /**
     * A reply counts as success only when "status" is "0" and the first object in the first
     * entry's "BO" array has X_RETURN_STATUS "SUCCESS". For example, status "0" with result
     * [{"BO":[{"X_RETURN_STATUS":"SUCCESS"}]}] keeps the new star. A status other than "0", or
     * another return status, restores the old flag.
     */
    private void refreshView(String result, String operaType, String followKey)
    {
        try {
            JSONObject json = new JSONObject(result);
            String status=json.optString("status","");
            if (!"0".equals(status)) {
                Toast.makeText(mContext, mContext.getString(R.string.request_failed), Toast.LENGTH_SHORT).show();
                revertStar(operaType, followKey);
            }else {
                String resultJson = json.optString("result", "");
                // An empty result or an empty array returns with no redraw and no revert, so the
                // flag set by the click stays.
                if (TextUtils.isEmpty(resultJson))
                return;

                JSONArray busJSArray = new JSONArray(resultJson);
                if (busJSArray == null||busJSArray.length() == 0) {
                return;
                }
                JSONObject busJSObject1 = busJSArray.getJSONObject(0).getJSONArray("BO")
                        .getJSONObject(0);
                StarReturnBean starReturnBean =null;

                    starReturnBean =JsonUtils.parseJson2Object(busJSObject1.toString(),StarReturnBean.class);

                    if (starReturnBean != null&&"SUCCESS".equals(starReturnBean.getX_RETURN_STATUS())) {
                        CustomerInfoAdapter.this.notifyDataSetChanged();
                    }
                else
                    revertStar(operaType, followKey);
            }
        }catch (Exception ex)
        {
            // Malformed JSON or a missing "BO" array ends here and is only logged; the flag is not
            // restored.
            LogUtils.logError("CustomerInfoAdapter", ex);
        }
    }

    /**
     * Restores the flag held before the click: an add ("1") goes back to "1" and a cancel goes
     * back to "2". Every row with the same code is changed, and the checked state stays as the
     * click set it.
     */
    private void revertStar(String operaType, String followKey) {
        for (OverviewKHMBean info : mCustomerInfos) {
            if (followKey != null && followKey.equals(info.getKhm())) {
                info.setStar_falg("1".equals(operaType) ? "1" : "2");
            }
        }
        CustomerInfoAdapter.this.notifyDataSetChanged();
    }

    /**
     * 获取已选中的客户数量
     */
    public int getAllCheckedCount() {
        int count = 0;
        for (OverviewKHMBean custInfo : mCustomerInfos) {
            if (custInfo.isCustomerStatus()) {
                count++;
            }
        }
        return count;
    }

    /**
     * 获取已选客户信息
     */
    public String getCustomerCodes() {
        // Joins the codes of checked rows with commas and removes the last comma. For example,
        // codes A and B build "A,B," and return "A,B". With no checked row it returns an empty
        // string.
        StringBuilder customerBuilder = new StringBuilder();
        for (OverviewKHMBean custInfo : mCustomerInfos) {
            if (custInfo.isCustomerStatus()) {
                customerBuilder.append(custInfo.getKhm()).append(",");
            }
        }
        int pos = customerBuilder.lastIndexOf(",");
        if (pos > 0) {
            return customerBuilder.substring(0, pos);
        }
        return customerBuilder.toString();
    }

    /**
     * Clears the held list object in place.
     */
    public void clearDatas() {
        mCustomerInfos.clear();
        notifyDataSetChanged();
    }

    public void setCountry(String country) {
        this.country=country;
    }

    /**
     * If the argument is the very list held here, clear() empties it before addAll, and the
     * adapter ends up empty.
     */
    public void setDatas(List<OverviewKHMBean> overviewCustInfoList) {
        if (mCustomerInfos == null) {
            mCustomerInfos = new ArrayList<>();
        }

        // A null or empty input leaves the list empty, and a refresh is always triggered.
        mCustomerInfos.clear();
        if (overviewCustInfoList != null && overviewCustInfoList.size() > 0) {
            mCustomerInfos.addAll(overviewCustInfoList);
        }
        notifyDataSetChanged();
    }

    /**
     * The argument must not be null, because addAll runs before any check. Every bean is marked
     * checked, and since the beans are shared with the argument, its entries change as well.
     */
    public void setAllChecked(List<OverviewKHMBean> overviewCustInfoList) {
        if (mCustomerInfos == null) {
            mCustomerInfos = new ArrayList<>();
        }

        mCustomerInfos.clear();
        mCustomerInfos.addAll(overviewCustInfoList);
        //全选重置客户信息
        if (mCustomerInfos != null && mCustomerInfos.size() > 0) {
            for (int i = 0; i < mCustomerInfos.size(); i++) {
                mCustomerInfos.get(i).setCustomerStatus(true);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Works like setAllChecked, but marks every bean unchecked.
     */
    public void setAllUnChecked(List<OverviewKHMBean> overviewCustInfoList) {
        if (mCustomerInfos == null) {
            mCustomerInfos = new ArrayList<>();
        }

        mCustomerInfos.clear();
        mCustomerInfos.addAll(overviewCustInfoList);
        //全部取消重置客户信息
        if (mCustomerInfos != null && mCustomerInfos.size() > 0) {
            for (int i = 0; i < mCustomerInfos.size(); i++) {
                mCustomerInfos.get(i).setCustomerStatus(false);
            }
        }
        notifyDataSetChanged();
    }
}
