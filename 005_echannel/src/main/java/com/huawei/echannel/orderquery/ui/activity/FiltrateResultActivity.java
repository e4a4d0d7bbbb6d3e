/*
 * Builds the order-list query from the filter choices passed in the intent. Paging and list
 * display come from EcBaseOrderListActivity, which calls getBodyParams and getAdapter. Filter
 * flags the user did not tick are put as null rather than "false", except myOrder, which always
 * carries true or false.
 */
package com.huawei.echannel.orderquery.ui.activity;

import com.huawei.echannel.orderquery.R;
import com.huawei.echannel.orderquery.adapter.OrderBaseAdapter;
import com.huawei.echannel.orderquery.adapter.OrderlistAdapter;
import com.huawei.echannel.orderquery.modle.OrderInfo;
import com.huawei.echannel.orderquery.utils.DateUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 筛选结果：按筛选抽屉带来的条件（全部/关注/异常/我的订单、待评价、提交时间、状态、地区部/代表处/国家）查订单
 */
public class FiltrateResultActivity extends EcBaseOrderListActivity {

    @Override
    protected void prepareData() {
        setTitle(R.string.title_sift);
    }

    @Override
    protected Map<String, String> getBodyParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("fuzzyCondition", "");
        params.put("myOrder", String.valueOf(getIntent().getBooleanExtra("screen_my_order", false)));
        params.put("interest", getIntent().getBooleanExtra("screen_eye", false) ? "true" : null);
        params.put("exception", getIntent().getBooleanExtra("screen_exceptioncode", false) ? "true" : null);
        params.put("evaluate", getIntent().getBooleanExtra("screen_evalute", false) ? "true" : null);
        params.put("poStatus", getIntent().getStringExtra("screen_state"));
        params.put("regionId", getIntent().getStringExtra("regionKey"));
        params.put("regOfficeId", getIntent().getStringExtra("officeKey"));
        params.put("countryId", getIntent().getStringExtra("countryKey"));
        // 1 一周内，2 一个月内，3 三个月内，4 半年内
        String[] from = {null, DateUtils.getWeekDate(), DateUtils.getLastDate2(), DateUtils.getLastThreeDate(),
            DateUtils.getLastSixDate()};
        // 0 or any value outside 1..4 adds no date range; for example, 2 sends submitDateFrom from
        // getLastDate2 and submitDateTo as today.
        int time = getIntent().getIntExtra("screen_time", 0);
        if (time > 0 && time < from.length) {
            params.put("submitDateFrom", from[time]);
            params.put("submitDateTo", DateUtils.getNowDate());
        }
        // currentPage and PAGESIZE come from the base activity, so every page request repeats the
        // same filters.
        params.put("curPage", String.valueOf(currentPage));
        params.put("pageSize", String.valueOf(PAGESIZE));
        return params;
    }

    @Override
    protected OrderBaseAdapter getAdapter(List<OrderInfo> orderList) {
        return new OrderlistAdapter(orderList, context, "");
    }
}
