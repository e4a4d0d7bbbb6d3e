package com.huawei.echannel.logisticsvisibity.amap.overlay;

/**
 * 地图标记页的日志标签（GoogleMapsActivity 借用它的类名记日志）
 */
public class MarkerActivity
{
}
