package com.huawei.echannel.orderquery.ui.activity;

/**
 * 海外订单的物流跟踪（与国内相同的时间线，文字随界面语言）
 */
public class LogisticTrackingHwenActivity extends LogisticTrackingActivity {
}
