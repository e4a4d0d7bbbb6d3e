/*
 * Gson fills result from the reply's resultMsg; a null result is handled like an empty page.
 */
package com.huawei.echannel.producttype.model;

import java.util.List;

/**
 * queryProduct 返回的一页产品
 */
public class ProductList
{
    private List<ProductInfo> result;
    
    public List<ProductInfo> getResult()
    {
        return result;
    }
}
