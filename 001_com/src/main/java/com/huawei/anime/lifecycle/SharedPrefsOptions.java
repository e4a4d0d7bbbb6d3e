/*
 * Options backed by the "Anime" preferences. The constructor reads four switches, and the two
 * thresholds when filtering is on, into a Settings object, then hands this instance to
 * HttpRequester.fetchSwitchConfig. Every getter and setter reads or writes only that in-memory
 * Settings; nothing here writes back to preferences.
 */
package com.huawei.anime.lifecycle;

import android.content.Context;
import android.content.SharedPreferences;

import com.huawei.anime.compress.HttpRequester;

public class SharedPrefsOptions extends DefaultOptions {

    public SharedPrefsOptions(Context context) {
        SharedPreferences animeData = context.getSharedPreferences("Anime", Context.MODE_PRIVATE);
        // The defaults match DefaultOptions: collect, parse and filter on, log output off.
        boolean collectEnabled = animeData.getBoolean("option.COLLECT_ENABLED", true);
        boolean parseEnabled = animeData.getBoolean("option.PARSE_ENABLED", true);
        boolean filterEnabled = animeData.getBoolean("option.FILTER_ENABLED", true);
        boolean logOutputEnabled = animeData.getBoolean("option.LOG_OUTPUT_ENABLED", false);
        settings = new Settings(collectEnabled, parseEnabled, filterEnabled, logOutputEnabled);

        // With filtering off, both thresholds keep the Settings default of 2000. Otherwise the
        // stored values are used, also falling back to 2000. Either way they differ from
        // DefaultOptions' 1000 and 500.
        if (filterEnabled == true) {
            ((Settings) settings).httpThreshold = animeData.getInt("filter.Http", 2000);
            ((Settings) settings).pageThreshold = animeData.getInt("filter.Page", 2000);
        }
        // Runs after settings is filled, so any getter or setter reached through this call sees a
        // valid Settings object.
        HttpRequester.fetchSwitchConfig(context, this);
    }

    @Override
    public boolean isCollectEnabled() {
        return ((Settings)settings).collectEnabled;
    }

    @Override
    public void setCollectEnabled(boolean collectEnabled) {
        ((Settings)settings).collectEnabled = collectEnabled;
    }

    @Override
    public boolean isParseEnabled() {
        return ((Settings)settings).parseEnabled;
    }

    @Override
    public void setParseEnabled(boolean parseEnabled) {
        ((Settings)settings).parseEnabled = parseEnabled;
    }

    @Override
    public boolean isFilterEnabled() {
        return ((Settings)settings).filterEnabled;
    }

    @Override
    public void setFilterEnabled(boolean filterEnabled) {
        ((Settings)settings).filterEnabled = filterEnabled;
    }

    @Override
    public boolean isLogOutputEnabled() {
        return ((Settings)settings).logOutputEnabled;
    }

    @Override
    public void setLogOutputEnabled(boolean logOutputEnabled) {
        ((Settings)settings).logOutputEnabled = logOutputEnabled;
    }

    @Override
    public int getHttpThreshold() {
        return ((Settings)settings).httpThreshold;
    }

    @Override
    public int getPageThreshold() {
        return ((Settings)settings).pageThreshold;
    }

    /**
     * Mutable holder for the options. It is an inner class, so each instance belongs to its
     * SharedPrefsOptions. Both thresholds start at 2000.
     */
    public class Settings {
        public boolean collectEnabled;
        public boolean parseEnabled;
        public boolean filterEnabled;
        public boolean logOutputEnabled;
        public int httpThreshold;
        public int pageThreshold;

        public Settings(boolean collectEnabled, boolean parseEnabled, boolean filterEnabled, boolean logOutputEnabled) {
            this.collectEnabled = collectEnabled;
            this.parseEnabled = parseEnabled;
            this.filterEnabled = filterEnabled;
            this.logOutputEnabled = logOutputEnabled;
            this.httpThreshold = 2000;
            this.pageThreshold = 2000;
        }
    }
}
