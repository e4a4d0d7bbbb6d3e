/*
 * Shows the status steps of one DU site and the site's MR list under the MR step. prepareData
 * reads the site's id, DU/site code and status list from the intent's "siteInfoBean" extra.
 * initDatas asks the server for the site's MR list, and addData turns each status entry into a row
 * for the pull-to-refresh holder. The whole response is attached only to rows whose description
 * code is "3".
 */
package com.huawei.echannel.provisibility.ui.activity;

import android.view.View;

import com.huawei.echannel.provisibility.R;
import com.huawei.echannel.provisibility.holder.BaseHolder;
import com.huawei.echannel.provisibility.holder.PullToRefreshListViewHolder;
import com.huawei.echannel.provisibility.holder.SiteDetailItemHolder;
import com.huawei.echannel.provisibility.modle.OrderMRDnListResponseVo;
import com.huawei.echannel.provisibility.modle.OrderSiteStatusInfoVo;
import com.huawei.echannel.provisibility.modle.SiteInfoBean;
import com.huawei.echannel.utils.AppPreferences;
import com.huawei.echannel.utils.ReqeustParamUtils;
import com.huawei.echannel.utils.network.JsonRequestTask;
import com.huawei.echannel.utils.network.SimpleTaskListener;
import com.huawei.echannel.utils.ui.BasicActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 根据siteid请求站点的MR列表
 */
public class OrderDUSiteDetailActivity extends BasicActivity {

    /**
     * Holds the list UI; every row is drawn by a SiteDetailItemHolder, and setData replaces its
     * content on each successful load.
     */
    private PullToRefreshListViewHolder<OrderSiteStatusInfoVo> pullHolder;
    /**
     * Both come from the intent's SiteInfoBean; siteId is sent as the request key and
     * mDuorsitecode is shown in the title.
     */
    private String siteId, mDuorsitecode;
    protected int curPage = 1;

    private List<OrderSiteStatusInfoVo> listOrderSiteDetailInfoVo = new ArrayList<OrderSiteStatusInfoVo>();
    /**
     * Status steps from the intent; they decide how many rows are shown and in what order,
     * independent of the server response.
     */
    private List<SiteInfoBean.SitestatusBean> mSitestatuslist;

    @Override
    protected View createContentView() {
        pullHolder = new PullToRefreshListViewHolder<OrderSiteStatusInfoVo>(this) {
            @Override
            protected BaseHolder<OrderSiteStatusInfoVo> getHolder(int pos) {
                // The position is ignored, so every row uses the same holder type.
                return new SiteDetailItemHolder(mProContext);
            }
        };

        String du_site=getResources().getString(R.string.du_site);
        // mDuorsitecode must already be set by prepareData, or the title ends in "null".
        setTitle(du_site + mDuorsitecode);

        return pullHolder.getRootView();
    }

    @Override
    protected void initDatas() {
        super.initDatas();
        Map<String, String> bodyParams = new HashMap<String, String>();
        bodyParams.put("useraccount", AppPreferences.getLoginName());
        bodyParams.put("siteid", siteId);
        bodyParams.put("pagesize", "10");
        // curPage stays 1 in this class, so each load asks for the first page of at most 10 MRs.
        bodyParams.put("pageno", "" + curPage);

        Map<String, Object> reqParams = ReqeustParamUtils.buildParamMap(bodyParams, "order", "getmrlistbysite");
        JsonRequestTask reqTask = new JsonRequestTask.Builder(this, "services/customer/getCustomerIsupplyServer",
                OrderMRDnListResponseVo.class).setCoreJsonType(1).setReqParams
                (reqParams).setTaskListener(new SimpleTaskListener<OrderMRDnListResponseVo>(this) {
            @Override
            public boolean onTaskSuccess(OrderMRDnListResponseVo resultEntity) {
                // Clearing first makes a repeated load replace the rows instead of appending a
                // second copy.
                listOrderSiteDetailInfoVo.clear();
                listOrderSiteDetailInfoVo.addAll(addData(resultEntity));
                pullHolder.setData(listOrderSiteDetailInfoVo);
                return false;
            }
        }).build();
        reqTask.asyncStart();
    }

    @Override
    protected void prepareData() {
        super.prepareData();
        siteId = getIntent().getStringExtra("site_id");

        // The "siteInfoBean" extra is required; if it or the extras bundle is missing, the next
        // line throws NullPointerException.
        SiteInfoBean siteSiteInfoBean = (SiteInfoBean) getIntent().getExtras().getSerializable("siteInfoBean");
        siteId = siteSiteInfoBean.getSiteid();
        mDuorsitecode = siteSiteInfoBean.getDuorsitecode();
        mSitestatuslist = siteSiteInfoBean.getSitestatuslist();

    }

    /**
     * 根据sitestatusBean对象，添加需要显示的OrderSiteStatusInfoVo对象的属性
     * @param mrdn 响应结果集
     * @return 最终界面上需要展示的OrderSiteStatusInfoVo对象的集合
     */
    private List<OrderSiteStatusInfoVo> addData(OrderMRDnListResponseVo mrdn) {
        // A fresh local list that shadows the field; the caller copies it into the field after
        // clearing.
        List<OrderSiteStatusInfoVo> listOrderSiteDetailInfoVo = new ArrayList<OrderSiteStatusInfoVo>();

        SiteInfoBean.SitestatusBean sitestatusBean;
        // One row per status entry, not per MR: for 5 status entries and a response with 12 MRs
        // the list shows 5 rows, and the MR row carries all 12.
        for (int i = 0; i < mSitestatuslist.size(); i++) {
            sitestatusBean = mSitestatuslist.get(i);

            OrderSiteStatusInfoVo info = new OrderSiteStatusInfoVo();

            info.setDescriptioncode(sitestatusBean.getDescriptioncode());
            info.setDotstatus(sitestatusBean.getDotstatus());

            // "3"是MR的描述码
            if ("3".equalsIgnoreCase(sitestatusBean.getDescriptioncode())) {
                info.setInfo(mrdn);
            }
            listOrderSiteDetailInfoVo.add(info);
        }

        return listOrderSiteDetailInfoVo;
    }

}
