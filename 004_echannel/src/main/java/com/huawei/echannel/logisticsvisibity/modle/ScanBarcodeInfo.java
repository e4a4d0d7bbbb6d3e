/*
 * Parsed reply of a barcode lookup: a status string and a list of rows, each giving the box, pack
 * number, contract and package and shipment dates.
 */
package com.huawei.echannel.logisticsvisibity.modle;

import java.util.List;

/**
 * 条码查询结果：条码所在的箱子
 */
public class ScanBarcodeInfo
{
    public String status;
    
    public List<BarcodeInfo> result;
    
    public static class BarcodeInfo
    {
        public String MBOXNAME;
        
        public String MESSAGE;
        
        public String BARCODE_TYPE;
        
        public String PACKNO;
        
        public String CONTRACT_NO;
        
        public String PACKAGE_DATE;
        
        public String SHIPMENT_DATE;
        
        public String SEGMENT14;
    }
}
