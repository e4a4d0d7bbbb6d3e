/*
 * Shows the order list that results from a filter screen's choices. onCreate copies the filter
 * mode, time span, status and the region, office and country keys out of the launching Intent into
 * fields. Only then does it call super.onCreate and findData. setParams turns those fields into
 * request entries in the map it is given. It then forwards the map to one of two superclass
 * setParams overloads, chosen by mode and time span. getAdapter wraps whatever order list it
 * receives in an OrderListAdapter.
 */
package com.huawei.echannel.ui.activity.order;

import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;

import com.huawei.echannel.R;
import com.huawei.echannel.model.OrderInfo;
import com.huawei.echannel.ui.adapter.OrderListAdapter;
import com.huawei.echannel.ui.widget.HeadView;
import com.huawei.echannel.utils.DateUtils;

import java.util.List;
import java.util.Map;

public class FiltrateResultActivity extends BaseOrderListActivity
{
    /**
     * String value written into the interest or exception entry when that condition is switched
     * on; entries that are off get null instead.
     */
    private static final String TRUE = "true";

    /**
     * Holds only the adapter built by the most recent getAdapter call.
     */
    private OrderListAdapter mOrderListAdapter;

    private String filtrateStatus;

    /**
     * Time-span code from screen_time. 0, which is also the default when the extra is absent,
     * means no date range, and 1 to 4 each pick a DateUtils start date. Any other value makes
     * setParams add no date entries and call no superclass overload.
     */
    private int filtrateTime;

    /**
     * Filter mode: 0 sends no interest or exception flag, 1 sends interest="true", 2 sends
     * exception="true", and 3 always uses setParams(params, true). It stays 0 when no mode extra
     * is true.
     */
    private int mfiltrate = 0;

    private boolean isMyorder = false;

    /**
     * The region, office and country keys are taken from the Intent as given; a missing extra
     * leaves the field null, and that null is sent as the matching request entry.
     */
    private String mOfficeKey;
    
    private String mCountryKey;
    
    private String mRegionKey;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // These checks are not exclusive: each later true extra overwrites the mode, so
        // screen_my_order beats screen_exceptioncode, which beats screen_eye. Example: screen_eye
        // and screen_exceptioncode both true gives mode 2.
        if (getIntent().getBooleanExtra("screen_all", false))
        {
            mfiltrate = 0;
        }
        if (getIntent().getBooleanExtra("screen_eye", false))
        {
            mfiltrate = 1;
        }
        if (getIntent().getBooleanExtra("screen_exceptioncode", false))
        {
            mfiltrate = 2;
        }
        if (getIntent().getBooleanExtra("screen_my_order", false))
        {
            mfiltrate = 3;
            isMyorder = true;
        }


        // Read before super.onCreate so that any request setup run from the superclass already
        // sees the filter fields.
        filtrateTime = getIntent().getIntExtra("screen_time", 0);
        filtrateStatus = getIntent().getStringExtra("screen_state");
        mOfficeKey = getIntent().getStringExtra("officeKey");
        mCountryKey = getIntent().getStringExtra("countryKey");
        mRegionKey = getIntent().getStringExtra("regionKey");
        super.onCreate(savedInstanceState);
        // Called last, once both the filter fields and the superclass setup exist.
        findData();
    }

    @Override
    protected void initHeadView(HeadView headView)
    {
        super.initHeadView(headView);
        headView.setTitleText(R.string.title_sift);
        // Keeps the second right-hand header button hidden on this results page.
        headView.getRightSecondButton().setVisibility(View.GONE);
    }

    @Override
    protected BaseAdapter getAdapter(List<OrderInfo> orderInfos)
    {
        // A new adapter is created for every list passed in, and the field keeps only the newest
        // one.
        mOrderListAdapter = new OrderListAdapter(this, orderInfos);
        return mOrderListAdapter;
    }

    @Override
    protected void setParams(Map<String, String> params)
    {
        // These common entries go in for every mode, even when the inner switch later adds nothing
        // and calls no overload.
        params.put("fuzzyCondition", "");
        params.put("poStatus", filtrateStatus);
        params.put("regionId", mRegionKey);
        params.put("regOfficeId", mOfficeKey);
        params.put("countryId", mCountryKey);
        // Modes 0 and 1 share one branch and differ only in the interest entry. Mode 2 sets
        // exception, and mode 3 clears the four optional entries first and then fills in dates. An
        // unknown mode leaves only the five common entries and calls no overload.
        switch (mfiltrate)
        {
            case 0:
            case 1:
                switch (filtrateTime)
                {
                    // No time span: the dates are written as null and the two-argument overload is
                    // called with false, unlike cases 1 to 4, which use the one-argument overload.
                    case 0:
                        params.put("submitDateFrom", null);
                        params.put("submitDateTo", null);
                        params.put("exception", null);
                        // Mode 0 sends interest as null and mode 1 sends it as "true"; the same
                        // test repeats in every time case.
                        if (mfiltrate == 0)
                        {
                            params.put("interest", null);
                        }
                        else
                        {
                            params.put("interest", TRUE);
                        }
                        super.setParams(params, false);
                        break;
                    case 1:
                        // The range runs from DateUtils.getWeekDate() up to
                        // DateUtils.getNowDate(); cases 2 to 4 only swap the helper that gives the
                        // start date.
                        params.put("submitDateFrom", DateUtils.getWeekDate());
                        params.put("submitDateTo", DateUtils.getNowDate());
                        params.put("exception", null);
                        if (mfiltrate == 0)
                        {
                            params.put("interest", null);
                        }
                        else
                        {
                            params.put("interest", TRUE);
                        }
                        super.setParams(params);
                        break;
                    case 2:
                        params.put("submitDateFrom", DateUtils.getLastDate2());
                        params.put("submitDateTo", DateUtils.getNowDate());
                        params.put("exception", null);
                        if (mfiltrate == 0)
                        {
                            params.put("interest", null);
                        }
                        else
                        {
                            params.put("interest", TRUE);
                        }
                        super.setParams(params);
                        break;
                    case 3:
                        params.put("submitDateFrom", DateUtils.getLastThreeDate());
                        params.put("submitDateTo", DateUtils.getNowDate());
                        params.put("exception", null);
                        if (mfiltrate == 0)
                        {
                            params.put("interest", null);
                        }
                        else
                        {
                            params.put("interest", TRUE);
                        }
                        super.setParams(params);
                        break;
                    case 4:
                        params.put("submitDateFrom", DateUtils.getLastSixDate());
                        params.put("submitDateTo", DateUtils.getNowDate());
                        params.put("exception", null);
                        if (mfiltrate == 0)
                        {
                            params.put("interest", null);
                        }
                        else
                        {
                            params.put("interest", TRUE);
                        }
                        super.setParams(params);
                        break;
                    // An unmatched time code skips the date entries and the superclass call, so
                    // the map keeps just the common entries.
                    default:
                        break;
                }
                break;
            case 2:
                switch (filtrateTime)
                {
                    case 0:
                        params.put("submitDateFrom", null);
                        params.put("submitDateTo", null);
                        // This mode always sends exception="true" and interest as null, whatever
                        // the time span.
                        params.put("exception", TRUE);
                        params.put("interest", null);
                        super.setParams(params, false);
                        break;
                    case 1:
                        params.put("submitDateFrom", DateUtils.getWeekDate());
                        params.put("submitDateTo", DateUtils.getNowDate());
                        params.put("exception", TRUE);
                        params.put("interest", null);
                        super.setParams(params);
                        break;
                    case 2:
                        params.put("submitDateFrom", DateUtils.getLastDate2());
                        params.put("submitDateTo", DateUtils.getNowDate());
                        params.put("exception", TRUE);
                        params.put("interest", null);
                        super.setParams(params);
                        break;
                    case 3:
                        params.put("submitDateFrom", DateUtils.getLastThreeDate());
                        params.put("submitDateTo", DateUtils.getNowDate());
                        params.put("exception", TRUE);
                        params.put("interest", null);
                        super.setParams(params);
                        break;
                    case 4:
                        params.put("submitDateFrom", DateUtils.getLastSixDate());
                        params.put("submitDateTo", DateUtils.getNowDate());
                        params.put("exception", TRUE);
                        params.put("interest", null);
                        super.setParams(params);
                        break;
                    default:
                        break;
                }
                break;
            case 3:
                // The optional entries are cleared once here, so each time case below only has to
                // overwrite the two dates.
                params.put("submitDateFrom", null);
                params.put("submitDateTo", null);
                params.put("exception", null);
                params.put("interest", null);
                switch (filtrateTime)
                {
                    case 0:
                        // Every time case in this mode uses the two-argument overload with true,
                        // including case 0, which has no dates.
                        super.setParams(params, true);
                        break;
                    case 1:
                        params.put("submitDateFrom", DateUtils.getWeekDate());
                        params.put("submitDateTo", DateUtils.getNowDate());
                        super.setParams(params, true);
                        break;
                    case 2:
                        params.put("submitDateFrom", DateUtils.getLastDate2());
                        params.put("submitDateTo", DateUtils.getNowDate());
                        super.setParams(params, true);
                        break;
                    case 3:
                        params.put("submitDateFrom", DateUtils.getLastThreeDate());
                        params.put("submitDateTo", DateUtils.getNowDate());
                        super.setParams(params, true);
                        break;
                    case 4:
                        params.put("submitDateFrom", DateUtils.getLastSixDate());
                        params.put("submitDateTo", DateUtils.getNowDate());
                        super.setParams(params, true);
                        break;
                    // An unknown time code leaves the dates null and sends nothing to the
                    // superclass.
                    default:
                        break;
                }
                break;
            default:
                break;
        }

    }
}
