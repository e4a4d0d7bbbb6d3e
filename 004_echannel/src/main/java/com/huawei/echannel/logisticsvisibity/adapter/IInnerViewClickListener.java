package com.huawei.echannel.logisticsvisibity.adapter;

import com.huawei.echannel.logisticsvisibity.modle.AsnHeaderInfo.Result.AsnMessage.AsnMap.AsnItem.AsnValue.AsnMessageHead.AsnMap2.AsnItem2.AsnValue2.AsnInfo;

import java.util.ArrayList;

/**
 * 收货单列表行内按钮的回调
 */
public interface IInnerViewClickListener
{
    /** 有勾选时显示“全选”栏，isChecked 为是否已全部勾选 */
    void showSelectAll(boolean isShow, boolean isChecked);
    
    /** 查看物流 */
    void showDelivery(String shipmentID);
    
    /** 扫描收货 */
    void start2Activity(ArrayList<AsnInfo> infos);
    
    /** 已收完的收货单：查看箱子 */
    void start2ActivityDone(boolean isMain, ArrayList<AsnInfo> infos);
}
