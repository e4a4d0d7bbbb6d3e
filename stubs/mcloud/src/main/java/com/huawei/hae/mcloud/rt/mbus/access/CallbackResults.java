// Stands in for the MCloud container's CallbackResults (values a bundle hands to an IMBusAccessCallback).
package com.huawei.hae.mcloud.rt.mbus.access;

public class CallbackResults {
    private final Object[] mResults;

    public CallbackResults(Object... results) {
        mResults = results == null ? new Object[0] : results;
    }

    public Object[] getResults() {
        return mResults;
    }
}
