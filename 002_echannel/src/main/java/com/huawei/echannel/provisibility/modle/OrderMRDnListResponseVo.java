package com.huawei.echannel.provisibility.modle;

import java.util.List;

/**
 * The MRs of a site, each with its DNs.
 */
public class OrderMRDnListResponseVo extends IsupplyBaseResponseVo {

    private static final long serialVersionUID = 1L;

    private List<OrderSiteDetailInfoVo> resultlist;

    public List<OrderSiteDetailInfoVo> getResultlist() {
        return resultlist;
    }
}
