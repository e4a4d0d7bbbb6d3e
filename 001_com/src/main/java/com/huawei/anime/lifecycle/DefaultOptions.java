package com.huawei.anime.lifecycle;

import io.lanmelix.anime.monitor.lifecycle.LifecycleListener;

/**
 * Fixed defaults: collect, parse and filter are on, log output is off, and the thresholds are 1000
 * and 500. The setters ignore their argument.
 */
public class DefaultOptions implements LifecycleListener {

    /**
     * Left null here; SharedPrefsOptions stores its Settings object in it.
     */
    protected Object settings;

    @Override
    public boolean isCollectEnabled() {
        return true;
    }

    @Override
    public void setCollectEnabled(boolean collectEnabled) {

    }

    @Override
    public boolean isParseEnabled() {
        return true;
    }

    @Override
    public void setParseEnabled(boolean parseEnabled) {

    }

    @Override
    public boolean isFilterEnabled() {
        return true;
    }

    @Override
    public void setFilterEnabled(boolean filterEnabled) {

    }

    @Override
    public boolean isLogOutputEnabled() {
        return false;
    }

    @Override
    public void setLogOutputEnabled(boolean logOutputEnabled) {

    }

    @Override
    public int getHttpThreshold() {
        return 1000;
    }

    @Override
    public int getPageThreshold() {
        return 500;
    }

}
