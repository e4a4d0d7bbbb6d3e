package com.huawei.mjet.geo.map.interfaces;

import com.huawei.mjet.geo.map.callback.poi.PoiSearchResultListener;
import com.huawei.mjet.geo.map.entity.LatLongPoint;

/**
 * Both searches report through the listener; getNextPoiReasult pages on from whichever search ran
 * before it.
 */
public interface IPoiSearch {

    /**
     * POI搜索接口，根据所提供的中心点坐标
     * 搜索指定半径范围内的某一类POI列表,搜索结果通过listenter返回
     */
    public void poiSearchAround(LatLongPoint point, String keywords, int type,
            int radius, boolean sortByDistance,
            PoiSearchResultListener listenter);

    /**
     * POI搜索接口，根据所提供的城市名
     * 检索某一类POI列表,搜索结果通过listenter返回
     */
    public void poiSearchCity(String keywords, String city, int type,
            boolean isCity, PoiSearchResultListener listenter);

    /**
     * 查询下一页POI，必须调用过{@link #poiSearchAround(LatLongPoint, String, int, int, boolean, PoiSearchResultListener)}或
     * {@link #poiSearchCity(String, String, int, boolean, PoiSearchResultListener)}后才能使用
     * 
     * @param listenter 搜索结果回调
     * @return 0 成功 ,-1 失败
     */
    public int getNextPoiReasult(PoiSearchResultListener listenter);

}
