/*
 * Data side of one product query result: each object holds one product as Gson reads it from the
 * service reply. There are no setters, so Gson fills the fields by reflection, and screens only
 * read them in setText.
 */
package com.huawei.echannel.producttype.model;

/**
 * 产品：名称、类型、产品线和供货周期(天)
 */
public class ProductInfo
{
    private String productName;
    
    private String productType;
    
    private String productLine;
    
    private String sla;
    
    public String getProductName()
    {
        return productName;
    }
    
    public String getProductType()
    {
        return productType;
    }
    
    public String getProductLine()
    {
        return productLine;
    }
    
    public String getSla()
    {
        return sla;
    }
}
