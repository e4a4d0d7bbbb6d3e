/*
 * Holds the list page size as a string and a four-entry colour palette, and hands out one lazily
 * created shared instance.
 */
package com.huawei.echannel.provisibility.constants;

import android.graphics.Color;

public class IsupplyOrderConstants{
	
    public static final String PAGE_SIZE = "10";
    
    /**
     * Four packed colour ints: three built from RGB components and one parsed from a hex string.
     */
    public static final int[] PRODUCT_COLORS = { Color
            .rgb(97, 190, 255), Color.rgb(161, 238, 5), Color
            .rgb(255, 210, 0), Color.parseColor("#3CCCD5") };
    private static IsupplyOrderConstants mInstance;

    /**
     * The instance is created on the first call and returned unchanged on every later call.
     */
    public static IsupplyOrderConstants getInstance() {
        if (mInstance == null) {
            mInstance = new IsupplyOrderConstants();
        }
        return mInstance;
    }
    
    @Override
    public String toString() {
    	
        return super.toString();
    }
    
    @Override
    public boolean equals(Object o) {
    	
        return super.equals(o);
    }
    
    
}
