/*
 * Fixed listener options: collecting, parsing and filtering are on, log output is off, and the
 * thresholds are 1000 and 500. The setters ignore their input. Subclasses keep their own state in
 * settings and override the getters. isForeground and isStarted read flags from the currently
 * installed lifecycle monitor, and return false when it is not a LifecycleMonitorImpl.
 */
package com.huawei.anime.lifecycle;

import io.lanmelix.anime.monitor.AnimeMonitor;
import io.lanmelix.anime.monitor.lifecycle.LifecycleListener;
import io.lanmelix.anime.monitor.lifecycle.LifecycleMonitor;

public class DefaultOptions implements LifecycleListener {

    /**
     * Null here; SharedPrefsOptions stores its Settings object in it.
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

    /**
     * Lifecycle events are recorded while collecting is on.
     */
    @Override
    public boolean isEnabled() {
        // This calls the overridable getter, so a subclass that changes collecting also changes
        // this.
        return isCollectEnabled();
    }

    /**
     * Foreground and started are what the installed LifecycleMonitorImpl saw: a resumed, not yet
     * paused page, and the first page shown.
     */
    @Override
    public boolean isForeground() {
        LifecycleMonitor monitor = AnimeMonitor.getLifecycleMonitor();
        return monitor instanceof LifecycleMonitorImpl && ((LifecycleMonitorImpl) monitor).resumed;
    }

    @Override
    public boolean isStarted() {
        LifecycleMonitor monitor = AnimeMonitor.getLifecycleMonitor();
        return monitor instanceof LifecycleMonitorImpl && ((LifecycleMonitorImpl) monitor).appStarted;
    }

}
