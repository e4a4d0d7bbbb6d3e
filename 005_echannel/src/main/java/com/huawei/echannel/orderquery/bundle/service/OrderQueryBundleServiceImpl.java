/*
 * Opens the order query screens for callers of the bundle. Each start method picks an activity
 * class, choosing the domestic or overseas screen by login region where both exist, and passes it
 * to start. start copies the caller's extras into a new intent and launches it. The attention
 * methods put a screen_eye flag on a copy of the caller's intent before opening a filtered result
 * screen, and one method clears stored order search history instead of opening a screen.
 */
package com.huawei.echannel.orderquery.bundle.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.huawei.echannel.orderquery.db.dao.SearchHistoryDaoImp;
import com.huawei.echannel.orderquery.ui.activity.CargobatchDetailHwenActivity;
import com.huawei.echannel.orderquery.ui.activity.EvaluateActivity;
import com.huawei.echannel.orderquery.ui.activity.FiltrateResultActivity;
import com.huawei.echannel.orderquery.ui.activity.FiltrateResultHwenActivity;
import com.huawei.echannel.orderquery.ui.activity.HWEvaluateActivity;
import com.huawei.echannel.orderquery.ui.activity.HWOrderDetailActivity;
import com.huawei.echannel.orderquery.ui.activity.HWQueryEvaluateActivity;
import com.huawei.echannel.orderquery.ui.activity.MainActivity;
import com.huawei.echannel.orderquery.ui.activity.OrderDetailActivity;
import com.huawei.echannel.orderquery.ui.activity.QueryEvaluateActivity;
import com.huawei.echannel.orderquery.ui.activity.QueryInterEvaluateListActivity;
import com.huawei.echannel.orderquery.ui.activity.SearchResultActivity;
import com.huawei.echannel.orderquery.ui.activity.SearchResultHwenActivity;
import com.huawei.echannel.utils.AppPreferences;
import com.huawei.hae.mcloud.rt.mbus.access.BaseServiceProvider;

/**
 * EchannelOrderQueryBundle 的服务：打开订单查询的各个界面，国内/海外用户按 is_China 选界面；
 * 传入的 intent 的参数带给界面（可为 null）
 */
public class OrderQueryBundleServiceImpl extends BaseServiceProvider {

    /**
     * Search-history type key that clearHistoryOrderDataCache removes. It must match the type the
     * records were saved under.
     */
    private static final String SEARCH_TYPE = "1";

    public Context mContext;

    public OrderQueryBundleServiceImpl(Context context) {
        mContext = context;
    }

    /**
     * Only the extras are carried over; the action, data and flags of mIntent are not copied. A
     * null intent, or one without extras, starts the screen with no arguments.
     */
    private void start(Context context, Intent mIntent, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        if (mIntent != null && mIntent.getExtras() != null) {
            intent.putExtras(mIntent.getExtras());
        }
        // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity context
        // such as the application, and throws without it.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Read again on every call, so a change of login region takes effect at the next launch.
     */
    private static boolean china() {
        return AppPreferences.isLoginInChina();
    }

    public void startPluginActivity(Context context, Intent mIntent) {
        start(context, mIntent, MainActivity.class);
    }

    public void startOrderSearchActivity(Context context, Intent mIntent) {
        start(context, mIntent, china() ? SearchResultActivity.class : SearchResultHwenActivity.class);
    }

    /**
     * Behaves exactly like startAttentionActivity, so the filtered result screen opened still
     * depends on the region.
     */
    public void startAttentionMainActivity(Context context, Intent mIntent) {
        startAttentionActivity(context, mIntent);
    }

    public void startOrderDetailActivity(Context context, Intent mIntent) {
        start(context, mIntent, china() ? OrderDetailActivity.class : HWOrderDetailActivity.class);
    }

    /**
     * No region choice here, in startQueryInterEvaluateListActivity or in
     * startHWOrderDetailActivity; each of these opens only its one named screen.
     */
    public void startOrderBatchDetailActivity(Context context, Intent mIntent) {
        start(context, mIntent, CargobatchDetailHwenActivity.class);
    }

    public void startEvaluateActivity(Context context, Intent mIntent) {
        start(context, mIntent, china() ? EvaluateActivity.class : HWEvaluateActivity.class);
    }

    public void startQueryEvaluateActivity(Context context, Intent mIntent) {
        start(context, mIntent, china() ? QueryEvaluateActivity.class : HWQueryEvaluateActivity.class);
    }

    public void startQueryInterEvaluateListActivity(Context context, Intent mIntent) {
        start(context, mIntent, QueryInterEvaluateListActivity.class);
    }

    /** 我关注的订单：筛选结果界面只看关注的 */
    public void startAttentionActivity(Context context, Intent mIntent) {
        // Copied so that adding screen_eye leaves the caller's intent unchanged; a null intent is
        // replaced by an empty one.
        Intent intent = mIntent == null ? new Intent() : new Intent(mIntent);
        intent.putExtra("screen_eye", true);
        start(context, intent, china() ? FiltrateResultActivity.class : FiltrateResultHwenActivity.class);
    }

    /**
     * Same as startAttentionActivity, except that it opens the overseas filtered result screen
     * whatever the region.
     */
    public void startAttentionHwenActivity(Context context, Intent mIntent) {
        Intent intent = mIntent == null ? new Intent() : new Intent(mIntent);
        intent.putExtra("screen_eye", true);
        start(context, intent, FiltrateResultHwenActivity.class);
    }

    public void startHWOrderDetailActivity(Context context, Intent mIntent) {
        start(context, mIntent, HWOrderDetailActivity.class);
    }

    /**
     * Deletes every stored record of the order search type; the intent is not read.
     */
    public void clearHistoryOrderDataCache(Context context, Intent mIntent) {
        SearchHistoryDaoImp.getInstance(context).clearSearchHistory(SEARCH_TYPE);
    }
}
