package com.huawei.echannel.logisticsvisibity.ui.activity;

/**
 * 查看物流（extra shipmentID）：在地图上显示货车当前位置、目的地和司机
 */
public class LogisticDetailActivity extends GoogleMapsActivity
{
}
