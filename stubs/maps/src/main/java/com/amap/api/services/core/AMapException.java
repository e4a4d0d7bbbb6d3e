// Stands in for AMap search's AMapException: a search request that could not be made.
package com.amap.api.services.core;

public class AMapException extends Exception {

    private static final long serialVersionUID = 1L;

    public AMapException(String message) {
        super(message);
    }
}
