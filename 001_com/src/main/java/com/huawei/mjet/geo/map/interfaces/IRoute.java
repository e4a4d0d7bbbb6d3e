package com.huawei.mjet.geo.map.interfaces;

import com.huawei.mjet.geo.map.callback.route.BusResultListener;
import com.huawei.mjet.geo.map.callback.route.DrivingResultListener;
import com.huawei.mjet.geo.map.callback.route.WalkResultListener;
import com.huawei.mjet.geo.map.entity.LatLongPoint;

/**
 * Bus, driving and walking route planning. Each kind has its own search and getNext method, and
 * results always come back through the listener passed to that call, not as return values.
 */
public interface IRoute {

    /**
     * 公交路径规划，结果通过listener返回
     * 
     * @param city
     *            所在城市名
     * @param from
     *            路径的起点
     * @param to
     *            路径的终点
     * @param isNightBus
     *            true为支持夜班车,false不支持
     */
    public void busRouteSearch(String city, LatLongPoint from, LatLongPoint to,
            boolean isNightBus, BusResultListener listener);

    /**
     * 查询公交线路下一组路由
     * 
     * @param isGetNex
     *            是否获取下一组路由
     */
    public int getNextBusRouteResult(boolean isGetNex,
            BusResultListener listener);

    /**
     * 驾车路径规划
     * 
     * @param from
     *            起点
     * @param to
     *            终点
     * @param tacticsInfo
     *            策略
     * @param isSpecifyAvoid
     *            true 系统自动避开拥堵
     * @param listener
     */
    public void driveRouteSearch(LatLongPoint from, LatLongPoint to,
            int tacticsInfo, boolean isSpecifyAvoid,
            DrivingResultListener listener);

    /**
     * 查询驾车下一组路线
     * 
     * @param isGetNext
     *            true 下一组查询结果
     * @return 0 成功 -1失败
     */
    public int getNextDriveRouteSearch(boolean isGetNext,
            DrivingResultListener listener);

    /**
     * 步行路径方案
     * 
     * @param from
     *            起点
     * @param to
     *            终点
     * @param listener
     */
    public void walkRouteSearch(LatLongPoint from, LatLongPoint to,
            boolean isSpecify, WalkResultListener listener);

    /**
     * 查询步行下一组路线
     * 
     * @param ifNextEnable
     *            是否获取下一组路由
     */
    public int getNextWalkRouteResult(boolean ifNextEnable,
            WalkResultListener listener);

}
