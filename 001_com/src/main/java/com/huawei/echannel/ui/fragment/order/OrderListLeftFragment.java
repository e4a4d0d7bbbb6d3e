/*
 * Order list page that shows orders through OrderListAdapter, queries with a fixed parameter set
 * and opens OrderDetailActivity for the tapped order.
 */
package com.huawei.echannel.ui.fragment.order;

import android.content.Intent;
import android.widget.BaseAdapter;

import com.huawei.echannel.model.OrderInfo;
import com.huawei.echannel.ui.activity.order.OrderDetailActivity;
import com.huawei.echannel.ui.adapter.OrderListAdapter;
import com.huawei.echannel.utils.AppUtils;
import com.huawei.echannel.utils.DateUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderListLeftFragment extends BaseOrderListFragment {

    @Override
    protected BaseAdapter getAdapter(List<OrderInfo> orderList) {
        return new OrderListAdapter(getActivity(), orderList);
    }

    @Override
    protected void setParams(Map<String, String> map) {
        // Both account types build the same map: empty keyword and status, a start date from
        // DateUtils.getLastDate2(), an empty end date and null exception and interest flags. The
        // map argument is not read; the new map goes to the base class.
        boolean isOuter= AppUtils.isUniportalAccount();  //判断内外网
        
        if(!isOuter){ //内网
        	//内网的参数
        	Map<String, String> paraMap = new HashMap<String, String>();
            paraMap.put("fuzzyCondition", ""); //模糊检索关键字
            paraMap.put("poStatus", ""); //订单状态
            paraMap.put("submitDateFrom", DateUtils.getLastDate2());
            paraMap.put("submitDateTo", "");
            paraMap.put("exception", null); //异常标识
            paraMap.put("interest", null); //关注标识
            super.setParams(paraMap);
        }else{ 
        	//外网的参数
        	Map<String, String> paraMap = new HashMap<String, String>();
            paraMap.put("fuzzyCondition", ""); //模糊检索关键字
            paraMap.put("poStatus", ""); //订单状态
            paraMap.put("submitDateFrom", DateUtils.getLastDate2());
            paraMap.put("submitDateTo", "");
            paraMap.put("exception", null); //异常标识
            paraMap.put("interest", null); //关注标识
            super.setParams(paraMap);
        }
    }

    @Override
    protected Intent getIntent(Intent intent) {
        // The passed intent is replaced. hwContractNO, roleCode and creationDate come from the
        // order at itemIndex in the base class list.
        intent = new Intent(getActivity(), OrderDetailActivity.class);
        intent.putExtra("hwContractNO", getOrderList().get(itemIndex).getAgreementNumber());
        intent.putExtra("roleCode", getOrderList().get(itemIndex).getRoleCode());
        intent.putExtra("creationDate", getOrderList().get(itemIndex).getCreationDate());
        return super.getIntent(intent);
    }

}
