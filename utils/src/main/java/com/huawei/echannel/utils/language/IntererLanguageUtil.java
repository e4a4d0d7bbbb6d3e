package com.huawei.echannel.utils.language;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.huawei.echannel.utils.AppPreferences;
import com.huawei.echannel.utils.ContainerBundleUtils;
import com.huawei.echannel.utils.EtextUtils;
import com.huawei.echannel.utils.MainPreferences;

import java.util.Locale;

/**
 * 应用内语言：用户可选 zh、en、fr、ru、pt_br、ja、pt_pt、es、de，未选时跟随系统。
 * 请求服务端时只区分中文（zh）和其他（en）。
 */
public final class IntererLanguageUtil {

    public static final String LANG_ZH = "zh";

    public static final String LANG_EN = "en";

    private IntererLanguageUtil() {
    }

    /**
     * The language the user chose in the app, or null when it follows the system.
     */
    public static String getCurrentSetSupportLang() {
        String lang = MainPreferences.getValue(AppPreferences.SETTING_APP_LANGUAGE, "");
        return EtextUtils.isEmpty(lang) ? null : lang;
    }

    /**
     * Saves the choice (null or "" goes back to the system language) and applies it to the
     * application's resources.
     */
    public static void setAppLanguage(String lang) {
        if (EtextUtils.isEmpty(lang)) {
            MainPreferences.delete(AppPreferences.SETTING_APP_LANGUAGE);
        } else {
            MainPreferences.put(AppPreferences.SETTING_APP_LANGUAGE, lang);
        }
        updateLangConfiguration();
    }

    /**
     * "zh" when the language in use (the chosen one, else the system's) is Chinese, else "en".
     */
    public static String getCurrentDisplayLang() {
        return LANG_ZH.equals(getCurrentLocale().getLanguage()) ? LANG_ZH : LANG_EN;
    }

    public static void updateLangConfiguration() {
        updateLangConfiguration(ContainerBundleUtils.getPluginApplication());
    }

    /**
     * Sets the locale in use on the resources of context.
     */
    @SuppressWarnings("deprecation")
    public static void updateLangConfiguration(Context context) {
        if (context == null) {
            return;
        }
        Resources res = context.getResources();
        Configuration config = res.getConfiguration();
        config.setLocale(getCurrentLocale());
        res.updateConfiguration(config, res.getDisplayMetrics());
    }

    private static Locale getCurrentLocale() {
        String lang = getCurrentSetSupportLang();
        if (lang == null) {
            return Resources.getSystem().getConfiguration().locale;
        }
        // pt_br 这类带地区的写法拆成语言和国家
        String[] parts = lang.split("_");
        return parts.length > 1 ? new Locale(parts[0], parts[1].toUpperCase(Locale.ENGLISH)) : new Locale(lang);
    }
}
