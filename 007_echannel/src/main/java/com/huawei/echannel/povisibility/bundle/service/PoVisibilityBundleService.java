package com.huawei.echannel.povisibility.bundle.service;

import android.content.Context;
import android.content.Intent;

/**
 * PoVisibilityBundleService
 * <p>
 * service for plugin
 */
public interface PoVisibilityBundleService {
    /**
     * SERVICES_ALISA
     */
    String SERVICES_ALISA = "EchannelPoVisibilityBundle";

    /**
     * startPluginActivity
     * @param context Context
     * @param data Intent
     */
    void startPluginActivity(Context context, Intent data);

    /**
     * startOrderPoDetailActivity
     * 
     * @param context
     * @param data
     */
    void startOrderPoDetailActivity(Context context, Intent data);

    /**
     * startOrderBatchDetailActivity
     * 
     * @param context
     * @param data
     */
    void startOrderBatchDetailActivity(Context context, Intent data);

    /**
     * startPoConcerActivity
     * 
     * @param context
     * @param data
     */
    void startPoConcerActivity(Context context, Intent data);

    /**
     * startPoDetailrActivity
     * 
     * @param context
     * @param data
     * @param pono
     *            String
     * @param conNo
     *            String
     * @param batch
     *            String
     */
    void startPoDetailrActivity(Context context, Intent data, String pono, String conNo, String batch);

    /**
     * startOrderBatchDetailChinaActivity
     * 
     * @param context
     * @param data
     */
    void startOrderBatchDetailChinaActivity(Context context, Intent data);

    /**
     * startPoDetailForCountryActivity
     * <p>
     * 根据国家不同跳转到不同的PO详情页
     * 
     * @param context
     * @param data
     */
    void startPoDetailForCountryActivity(Context context, Intent data);

    /**
     * startQueryEvaluateISListActivity
     * 
     * @param context
     * @param data
     */
    void startQueryEvaluateISListActivity(Context context, Intent data);

    /**
     * startEvaluateActivity
     * 
     * @param context
     * @param data
     */
    void startEvaluateActivity(Context context, Intent data);

    /**
     * startOrderPoSearchActivity
     * 
     * @param context
     * @param flag
     * @param proname
     */
    public void startOrderPoSearchActivity(Context context, int flag, String proname);

}
