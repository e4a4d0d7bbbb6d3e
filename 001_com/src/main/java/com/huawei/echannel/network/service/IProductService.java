package com.huawei.echannel.network.service;

/**
 *
 * 产品服务接口
 *
 */
public interface IProductService {

    /**
     * 查询产品类型
     *
     */
    void queryProductType();

    /**
     * 查询产品系列
     *
     * @param typeID
     */
    void queryProductLine(String typeID);

    /**
     * 通过产品类型和系列查询产品
     *
     * @param typeID
     */
    void queryProductByTypeAndLine(String typeID, String line, String id);

    /**
     * 刷新通过产品类型和系列查询产品
     *
     * @param isFresh
     * @param typeID
     */
    void queryProductByTypeAndLine(Boolean isFresh, String typeID, String line, String id);

    /**
     * 通过产品名称查询产品
     *
     * @param idSearch
     * @param productname
     */
    void queryProductByName(String idSearch, String productname);

    /**
     * 刷新通过产品名称查询产品
     *
     * @param isFresh
     * @param idSearch
     * @param productname
     */
    void queryProductByName(Boolean isFresh, String idSearch, String productname);
}
