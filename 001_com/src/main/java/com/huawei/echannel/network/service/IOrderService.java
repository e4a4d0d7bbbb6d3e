package com.huawei.echannel.network.service;

import java.util.Map;

/**
 *
 * 销售订单服务接口
 *
 */
public interface IOrderService {
    /**
     * 默认查询用户兴趣列表
     *
     */
    void queryOrderList (Map<String, String> queryParams);

    /**
     *
     * @param queryParams
     * @param defaultInterest
     */
    void queryOrderList (Map<String, String> queryParams, boolean defaultInterest);

    /**
     * 刷新查询用户兴趣列表
     *
     * @param isFresh
     * @param queryParams
     */
    void queryOrderList (Boolean isFresh, Map<String, String> queryParams);

    /**
     * 查询订单详情
     *
     */
    void queryOrderDetail (String orderId);

    /**
     * 查询物料详情
     *
     */
    void queryLogisticsDetail (String orderId, String materialDocNo, String plant);

    /**
     * 修改订单兴趣状态
     *
     */
    void updateOrderInterestStatus (String orderId, boolean hasInterest);

    /**
     * 查询订单财务状态
     *
     */
    void queryFinanceStatus (String orderId);

    /**
     * 查询某一天的就绪率
     *
     */
    void queryDispatchPerformanceStatus (String orderId, String repDate, String curPage);

    /**
     * 查询经销商欠料量
     *
     * @param orderId
     * @param sellDate
     * @param curPage
     */
    void queryResellerOwesMaterial(String orderId, String sellDate, String curPage);
}
