/*
 * Reuses SearchMainAdapter's summary-plus-PO rows for electronic-sign results. The
 * ElectricSignItem types are passed where the parent takes its own SumData and POInfo types.
 */
package com.huawei.echannel.logisticsvisibity.adapter;

import android.content.Context;

import com.huawei.echannel.logisticsvisibity.modle.ElectricSignItem;

import java.util.List;

/**
 * 电子签收的PO列表：与PO物流查询结果同样显示（第一行为汇总）
 */
public class ElectricSignAdapter extends SearchMainAdapter
{
    public ElectricSignAdapter(Context context, ElectricSignItem.Result.SumData sumData,
        List<ElectricSignItem.Result.POInfo> poInfos, boolean isBeforeSearch)
    {
        super(context, sumData, poInfos, isBeforeSearch);
    }
}
