/*
 * Holds packing-list detail rows, each describing one material in a box, together with the
 * contract, invoice, PO, project, site and box identifiers it belongs to. Every field is a string,
 * including packqty and size_mm. Quantities and sizes must be parsed before any calculation.
 */
package com.huawei.echannel.logisticsvisibity.modle;

import java.util.List;

/**
 * 装箱单（PL）明细，每行一个箱内物料
 */
public class PLInfo
{
    public List<Result> result;
    
    public static class Result
    {
        public String packno;
        
        public String arrive_addr;
        
        public String contractno;
        
        public String invoice_no;
        
        public String box_out_date;
        
        public String lc_no;
        
        public String cust_po_no;
        
        public String project;
        
        public String pu;
        
        public String case_no;
        
        public String material;
        
        public String ctnno;
        
        public String itemcode;
        
        public String item_type;
        
        public String edesc;
        
        public String packqty;
        
        public String uom;
        
        public String hw_serial_no;
        
        public String size_mm;
        
        public String site;
        
        public String box_name;
    }
}
