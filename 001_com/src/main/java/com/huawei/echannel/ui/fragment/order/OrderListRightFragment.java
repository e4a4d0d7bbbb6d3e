/*
 * Order list page using OrderListAdapter, whose query parameters depend on account type.
 * Non-uniportal accounts request their own orders with no date range; uniportal accounts request a
 * date range from DateUtils.getLastThreeDate() to getLastDate1(). It overrides findData to copy
 * the current page and filter values into bodyParams before calling the order service, and opens
 * OrderDetailActivity for a tapped order.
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

public class OrderListRightFragment extends BaseOrderListFragment {

    @Override
    protected BaseAdapter getAdapter(List<OrderInfo> orderList) {
        return new OrderListAdapter(getActivity(), orderList);
    }

  @Override
  protected void findData() {
      // curPage is sent as a string, so currentPage 2 becomes "2"; the other entries copy the
      // filter fields held by the base class.
      bodyParams.put("curPage", "" + currentPage);
      bodyParams.put("fuzzyCondition", fuzzyCondition);
      bodyParams.put("poStatus", poStatus);
      bodyParams.put("submitDateFrom", submitDateFrom);
      bodyParams.put("submitDateTo", submitDateTo);
      bodyParams.put("exception", exception);
      bodyParams.put("interest", interest);
      
      // isFristFind is cleared before the call, so queryOrderList always receives false from this
      // override.
      isFristFind = false;
      orderService.queryOrderList(isFristFind, bodyParams);
  }
    
    @Override
    protected void setParams(Map<String, String> map) {
       boolean isOuter= AppUtils.isUniportalAccount();  //判断内外网
        // Non-uniportal accounts send null dates plus myOrder "true"; uniportal accounts send a
        // start and end date and no myOrder key. The map argument is not read.
        if(!isOuter){ //内网
        	//内网的参数
        	Map<String, String> paraMap = new HashMap<String, String>();
            paraMap.put("fuzzyCondition", ""); //模糊检索关键字
            paraMap.put("poStatus", ""); //订单状态
            paraMap.put("submitDateFrom", null);
            paraMap.put("submitDateTo", null);
            paraMap.put("exception", null); //异常标识
            paraMap.put("interest", null); //关注标识
        	paraMap.put("interest", null); //关注标识
        	paraMap.put("myOrder", String.valueOf(true)); //我的订单
        	super.setParams(paraMap);
        }else{ 
        	//外网的参数
        	Map<String, String> paraMap = new HashMap<String, String>();
            paraMap.put("fuzzyCondition", ""); //模糊检索关键字
            paraMap.put("poStatus", ""); //订单状态
            // The range runs from DateUtils.getLastThreeDate() to DateUtils.getLastDate1().
            paraMap.put("submitDateFrom", DateUtils.getLastThreeDate()); // 右边三个月参数  调用方法
            paraMap.put("submitDateTo", DateUtils.getLastDate1());
            paraMap.put("exception", null); //异常标识
            paraMap.put("interest", null); //关注标识
            super.setParams(paraMap);
        }
    }


    @Override
    protected Intent getIntent(Intent intent) {
        // Unlike the first-tab page, no roleCode is passed; the contract number and creation date
        // come from the order at itemIndex.
        intent = new Intent(getActivity(), OrderDetailActivity.class);
        intent.putExtra("hwContractNO", getOrderList().get(itemIndex).getAgreementNumber());
        intent.putExtra("creationDate", getOrderList().get(itemIndex).getCreationDate());
        return super.getIntent(intent);
    }
}
