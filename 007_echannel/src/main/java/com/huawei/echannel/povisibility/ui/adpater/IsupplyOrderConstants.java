/*
 * Holds paging sizes, batch category codes, search-type labels and product chart colours. The
 * static constants are read directly. The search-type arrays are instance fields, reached through
 * one lazily created shared instance from getInstance.
 */
package com.huawei.echannel.povisibility.ui.adpater;

import android.graphics.Color;

public class IsupplyOrderConstants {
    
    private static IsupplyOrderConstants mInstance;
	
    public final static String BATCH_CATEGORY_ALL = "0";
    public final static String PAGE_SIZE = "10";
    
    public final static String BATCH_CATEGORY_MANUFACTURE = "1";
    public final static String BATCH_CATEGORY_SHIPMENT = "2";
    public final static String BATCH_CATEGORY_ARRIVAL = "3";
    
    public static int PO_PAGE_SIZE = 10;
    
    /**
     * SEARCHTYPEID and SEARCHTYPESTR are parallel arrays of equal length; OrderBatchPopAdapter
     * takes its row count from the first and its labels from the second.
     */
    public final int[] SEARCHTYPEID = {0,1,4};
    public final String[] SEARCHTYPESTR = {"合同号", "po号(默认)", "项目名称"};
    
    public static final String[] BATCH_CATEGORYSTR = {"All", "Manufacture", "Ship", "Arrival"};
    public final static int[] PRODUCT_COLORS = {Color.rgb(97, 190, 255), 
        Color.rgb(161, 238, 5),
        Color.rgb(255, 210, 0)};
    
    public IsupplyOrderConstants() {
        
    }
    
    /**
     * Creates the shared instance on the first call and returns that same object on later calls.
     */
    public static IsupplyOrderConstants getInstance() {
        if (null == mInstance) {
            mInstance = new IsupplyOrderConstants();
        }
        return mInstance;
    }

    /**
     * Returns the field's array itself, so a caller that writes into it changes it for every other
     * user.
     */
    public String[] getSearchtypeStr() {
        return SEARCHTYPESTR;
    }
    
    public String[] getCategoryStr() {
        return BATCH_CATEGORYSTR;
    }
}
