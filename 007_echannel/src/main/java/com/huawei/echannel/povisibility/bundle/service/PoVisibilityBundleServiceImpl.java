/*
 * Bundle service that turns incoming intent extras or plain arguments into explicit intents for
 * activities in the povisibility package, and starts them on the caller's context. Several methods
 * first ask ConfigUtils.getCommonValue for "login_name". Inside the callback they set it as the
 * log user id and only then build and start the intent, so the activity opens only after that
 * lookup reports back. The other methods start their activity at once. startPluginActivity uses
 * the "share_flag" preference as a one-shot switch between a PO detail page and the order list.
 * Extra keys are copied under their names as they stand.
 */
package com.huawei.echannel.povisibility.bundle.service;

import android.content.Context;
import android.content.Intent;

import com.huawei.echannel.utils.ConfigUtils;
import com.huawei.echannel.utils.EtextUtils;
import com.huawei.echannel.utils.MainPreferences;
import com.huawei.echannel.utils.log.LogUtils;
import com.huawei.hae.mcloud.rt.mbus.access.BaseServiceProvider;
import com.huawei.hae.mcloud.rt.mbus.access.Callback;

import java.io.Serializable;

/**
 * PoVisibilityBundleServiceImpl
 * <p>
 * service imple
 */
public class PoVisibilityBundleServiceImpl extends BaseServiceProvider implements PoVisibilityBundleService {
    /**
     * Holds the context given at construction, which is the application when PoVisibilityApp
     * registers this provider.
     */
    public Context mContext;

    /**
     * class
     * @param context Context
     */
    public PoVisibilityBundleServiceImpl(Context context) {
        mContext = context;
    }

    @Override
    public void startPluginActivity(final Context context, final Intent tmp) {
        // Defaults to false, so the order list opens unless the flag was set to true beforehand.
        boolean flag = MainPreferences.getBoolean("share_flag", false);
        if (flag) {
            // Cleared before the lookup starts, so the next call takes the order-list branch even
            // if this callback never fires.
            MainPreferences.put("share_flag", false);
            // The detail page opens only once login_name is delivered to the callback. loginName
            // becomes the log user id whatever arg0 reports.
            ConfigUtils.getCommonValue(new Callback<String>() {

                @Override
                public void callResult(boolean arg0, String loginName) {
                    LogUtils.setLogUserId(loginName);
                    Intent intent = new Intent();
                    String country = tmp.getStringExtra("country");
                    String pono = tmp.getStringExtra("pono");
                    String contractno = tmp.getStringExtra("contract_no");
                    // The "position" string is parsed to an int below, while the "po_postion"
                    // string is forwarded unchanged as "page_pos".
                    String postion = tmp.getStringExtra("position");
                    String po_postion = tmp.getStringExtra("po_postion");
                    // A null country fails equalsIgnoreCase and falls through to the general
                    // detail page.
                    if ("BR".equalsIgnoreCase(country)) {
                        intent.setClassName("com.huawei.echannel.povisibility",
                                "com.huawei.echannel.povisibility.ui.OrderPoDetailBrazilActivity");
                    } else {
                        intent.setClassName("com.huawei.echannel.povisibility",
                                "com.huawei.echannel.povisibility.ui.OrderPoDetailActivity");
                    }
                    intent.putExtra("pono", pono);
                    intent.putExtra("contractno", contractno);
                    intent.putExtra("country", country);
                    // Empty or null gives 0 without parsing, "3" gives 3, and "abc" gives 0
                    // through getValueOf.
                    int ps = EtextUtils.isEmpty(postion) ? 0 : getValueOf(postion);
                    intent.putExtra("po_postion", ps);
                    intent.putExtra("page_pos", po_postion);
                    context.startActivity(intent);
                }

            }, "login_name", "null");
        } else {
            // Resets the stored page position to "0" before opening the order list.
            MainPreferences.put("page_pos", "0");
            Intent intent = new Intent();
            intent.setClassName("com.huawei.echannel.povisibility",
                    "com.huawei.echannel.povisibility.ui.MyOrdersActivity");
            context.startActivity(intent);
        }

    }

    /**
     * getValueOf
     * <p>
     * Parses the number, falling back to 0.
     * 
     * @param sNumber String
     * @return int
     */
    private int getValueOf(String sNumber) {
        int i = 0;
        try {
            // Any parse failure leaves i at 0. For example, "3000000000" overflows int and " 5"
            // has a space that is not trimmed, so both return 0.
            i = Integer.valueOf(sNumber);
        } catch (NumberFormatException e) {
        } catch (NullPointerException e) {
        }
        return i;
    }

    @Override
    public void startOrderPoDetailActivity(final Context context, final Intent tmp) {
        // Runs only after the login name lookup reports back; both the success flag and the name
        // are passed on without checks.
        ConfigUtils.getCommonValue(new Callback<String>() {

            @Override
            public void callResult(boolean arg0, String loginName) {
                LogUtils.setLogUserId(loginName);
                Intent intent = new Intent();
                // With a null tmp, the detail page opens with no extras. getSerializableExtra
                // forwards each value with its original type rather than forcing it to a String.
                if (null != tmp) {
                    intent.putExtra("pono", tmp.getSerializableExtra("pono"));
                    intent.putExtra("contractno", tmp.getSerializableExtra("contractno"));
                    intent.putExtra("isbatcherrored", tmp.getSerializableExtra("isbatcherrored"));
                }
                intent.setClassName("com.huawei.echannel.povisibility",
                        "com.huawei.echannel.povisibility.ui.OrderPoDetailActivity");
                context.startActivity(intent);
            }

        }, "login_name", "null");

    }

    @Override
    public void startOrderBatchDetailChinaActivity(Context context, Intent tmp) {
        Intent intent = new Intent();
        intent.setClassName("com.huawei.echannel.povisibility",
                "com.huawei.echannel.povisibility.ui.OrderBatchDetailChinaActivity");
        // With a null tmp, the China batch page opens with no extras; here only batchOrder and
        // totoalAccount are copied beyond the first four keys.
        if (null != tmp) {
            intent.putExtra("contractno", tmp.getStringExtra("contractno"));
            intent.putExtra("batchno", tmp.getStringExtra("batchno"));
            intent.putExtra("userAccount", tmp.getStringExtra("userAccount"));
            intent.putExtra("ishortage", tmp.getStringExtra("ishortage"));
            intent.putExtra("batchOrder", tmp.getStringExtra("batchOrder"));
            intent.putExtra("totoalAccount", tmp.getStringExtra("totoalAccount"));
        }
        context.startActivity(intent);

    }

    @Override
    public void startPoConcerActivity(final Context context, Intent intent) {
        // Opens the favourites page once the login name is set, and passes no extras.
        ConfigUtils.getCommonValue(new Callback<String>() {
            @Override
            public void callResult(boolean arg0, String loginName) {
                LogUtils.setLogUserId(loginName);
                Intent intent = new Intent();
                intent.setClassName("com.huawei.echannel.povisibility",
                        "com.huawei.echannel.povisibility.ui.OrderMyFaveriteActivity");
                context.startActivity(intent);
            }
        }, "login_name", "null");

    }

    @Override
    public void startPoDetailrActivity(final Context context, Intent intent, final String po, final String conNo,
            final String batch) {
        // The extras come from the po, conNo and batch arguments, so the detail page also receives
        // "batchno".
        ConfigUtils.getCommonValue(new Callback<String>() {
            @Override
            public void callResult(boolean arg0, String loginName) {
                Intent intent = new Intent();
                LogUtils.setLogUserId(loginName);
                intent.putExtra("contractno", conNo);
                intent.putExtra("pono", po);
                intent.putExtra("batchno", batch);
                intent.setClassName("com.huawei.echannel.povisibility",
                        "com.huawei.echannel.povisibility.ui.OrderPoDetailActivity");
                context.startActivity(intent);
            }

        }, "login_name", "null");

    }

    @Override
    public void startPoDetailForCountryActivity(Context context, Intent mIntent) {
        // A null mIntent leaves intent null, and nothing is started.
        Intent intent = null;
        if (mIntent != null) {
            intent = new Intent();
            String country = mIntent.getStringExtra("country");
            if (country == null) {
                country = "";
            }
            // Only an exact "BR", in any case, selects the Brazil page.
            if ("BR".equalsIgnoreCase(country)) {
                intent.setClassName("com.huawei.echannel.povisibility",
                        "com.huawei.echannel.povisibility.ui.OrderPoDetailBrazilActivity");
            } else {
                intent.setClassName("com.huawei.echannel.povisibility",
                        "com.huawei.echannel.povisibility.ui.OrderPoDetailActivity");
            }
            intent.putExtra("pono", mIntent.getStringExtra("pono"));
            intent.putExtra("contractno", mIntent.getStringExtra("contractno"));
            // "country" is read again from mIntent, so a missing value is forwarded as null rather
            // than the "" default used for the branch above.
            intent.putExtra("country", mIntent.getStringExtra("country"));
            // Read as an int extra with a default of 0, whereas startPluginActivity parses the
            // same key from a "position" string.
            intent.putExtra("po_postion", mIntent.getIntExtra("po_postion", 0));
        }
        if (intent != null) {
            context.startActivity(intent);
        }
    }

    @Override
    public void startOrderBatchDetailActivity(Context context, Intent tmp) {
        Intent intent = new Intent();
        intent.setClassName("com.huawei.echannel.povisibility",
                "com.huawei.echannel.povisibility.ui.OrderBatchDetailActivity");
        if (null != tmp) {
            intent.putExtra("contractno", tmp.getStringExtra("contractno"));
            intent.putExtra("batchno", tmp.getStringExtra("batchno"));
            intent.putExtra("userAccount", tmp.getStringExtra("userAccount"));
            intent.putExtra("ishortage", tmp.getStringExtra("ishortage"));
            // Copies six more string extras under the same keys; a key missing from tmp is
            // forwarded as null.
            for (String key : new String[] {"batchOrder", "totoalAccount", "batchStutas", "remodyNu", "compleBatch", "errorFlag"}) {
                intent.putExtra(key, tmp.getStringExtra(key));
            }
        }
        context.startActivity(intent);

    }

    @Override
    public void startQueryEvaluateISListActivity(Context context, Intent mIntent) {
        Intent intent = new Intent();
        if (mIntent != null) {
            // Only "hwContractNO" is forwarded, and a null mIntent opens the list without it.
            intent.putExtra("hwContractNO", mIntent.getStringExtra("hwContractNO"));
        }
        intent.setClassName("com.huawei.echannel.povisibility",
                "com.huawei.echannel.povisibility.ui.QueryEvaluateISListActivity");
        context.startActivity(intent);
    }

    @Override
    public void startEvaluateActivity(Context context, Intent mIntent) {
        Intent intent = new Intent();
        if (mIntent != null) {
            // Same single "hwContractNO" forwarding as the list page, but the target is the
            // evaluation page.
            intent.putExtra("hwContractNO", mIntent.getStringExtra("hwContractNO"));
        }
        intent.setClassName("com.huawei.echannel.povisibility",
                "com.huawei.echannel.povisibility.ui.EvaluateIsuplyActivity");
        context.startActivity(intent);
    }

    @Override
    public void startOrderPoSearchActivity(Context context, int fromWhere, String proname) {
        Intent intent = new Intent();
        // The target class name is in the package root, not in the ui subpackage used by the other
        // pages.
        intent.setClassName("com.huawei.echannel.povisibility",
                "com.huawei.echannel.povisibility.OrderPoSearchActivity");
        if (intent != null) {
            // fromWhere and proname are forwarded unchanged, so a null proname arrives as a null
            // extra.
            intent.putExtra("fromWhere", fromWhere);
            intent.putExtra("proname", proname);
        }
        context.startActivity(intent);
    }

}
