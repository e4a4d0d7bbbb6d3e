/*
 * Language picker whose radio buttons map to language codes. On open it checks the button for the
 * currently set code, or the follow-system button when that code is not in the map. A selection
 * looks up its code by searching the map in reverse, falling back to an empty string when nothing
 * matches. It then stores the code through IntererLanguageUtil, starts MainActivity and finishes
 * all tracked activities. Finally it logs a statistics event for some of the choices.
 */
package com.huawei.echannel.isupply.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RadioGroup;

import com.huawei.echannel.isupply.MainActivity;
import com.huawei.echannel.isupply.R;
import com.huawei.echannel.utils.ActivityMgr;
import com.huawei.echannel.utils.language.IntererLanguageUtil;
import com.huawei.echannel.utils.ui.BasicActivity;
import com.huawei.it.hwa.android.mobstat.StatService;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 语言选择页面
 */

public class IsupplyMeSetLanguagActivity extends BasicActivity {

    @Override
    protected View createContentView() {
        View rootView = View.inflate(this, R.layout.activity_isupply_set_language, null);
        setTitle(R.string.language_set);
        return rootView;
    }

    @Override
    protected void initDatas() {
        // Keys must match the codes returned by getCurrentSetSupportLang; any code missing here,
        // such as an unlisted locale, opens with follow-system checked.
        final Map<String, Integer> langMap = new HashMap<>();
        langMap.put("zh", R.id.rbn_zh);
        langMap.put("en", R.id.rbn_en);
        langMap.put("fr", R.id.rbn_fr);
        langMap.put("ru", R.id.rbn_ru);
        langMap.put("pt_br", R.id.rbn_ptbr);
        langMap.put("ja", R.id.rbn_ja);
        langMap.put("pt_pt", R.id.rbn_ptpt);
        langMap.put("es", R.id.rbn_es);
        langMap.put("de", R.id.rbn_de);

        RadioGroup rgp = (RadioGroup) findViewById(R.id.rgp_contain);
        String language = IntererLanguageUtil.getCurrentSetSupportLang();
        Integer strResId = langMap.get(language);
        // A null lookup means the stored code is empty or not in the map, so the follow-system
        // button is checked.
        if (strResId != null) {
            rgp.check(strResId);
        } else {
            rgp.check(R.id.rbn_auto);
        }
        // The listener is attached after the initial check, so restoring the saved choice does not
        // itself trigger a switch and restart.
        rgp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int resId) {
                String languageSet = null;
                Set<Map.Entry<String, Integer>> entries = langMap.entrySet();
                for (Map.Entry<String, Integer> entry : entries) {
                    // resId is an int and the value an Integer, so the comparison unboxes. Button
                    // IDs are distinct, so at most one entry matches, and the loop stops at the
                    // first.
                    if (resId == entry.getValue()) {
                        languageSet = entry.getKey();
                        break;
                    }
                }

                // 未匹配到具体语言时跟随系统
                if (languageSet != null) {
                    switchLanguage(languageSet);
                } else {
                    // The follow-system button has no map entry, so choosing it stores an empty
                    // code.
                    switchLanguage("");
                }
                // Runs after switchLanguage has already started MainActivity and asked every
                // tracked activity to finish.
                performLangStatistics(resId);
            }
        });
    }

    private void performLangStatistics(int resId) {
        // Only follow-system, fr, ru, pt_br, pt_pt and ja send events; zh, en, es and de fall to
        // default and log nothing.
        switch (resId) {
            case R.id.rbn_auto:
                StatService.onEvent(this, "P0286", "点“跟随系统”按钮，选择切换系统语言", true);
                break;
            case R.id.rbn_fr:
                StatService.onEvent(this, "P0287", "点“法语”按钮，选择切换法语", true);
                break;
            case R.id.rbn_ru:
                StatService.onEvent(this, "P0288", "点“法语”按钮，选择切换俄语", true);
                break;
            case R.id.rbn_ptbr:
                StatService.onEvent(this, "P0289", "点“法语”按钮，选择切换葡萄牙语（巴西）", true);
                break;
            case R.id.rbn_ptpt:
                StatService.onEvent(this, "P0317", "点“欧洲葡语”按钮，选择切换欧洲葡语", true);
                break;
            case R.id.rbn_ja:
                StatService.onEvent(this, "P0315", "点“日语”按钮，选择切换日语", true);
                break;
            default:
                break;
        }
    }

    /**
     * MainActivity is started before finishAllActivity closes the tracked stack, so the app
     * reopens from its main screen after the new code is stored.
     */
    private void switchLanguage(String languageSet) {
        IntererLanguageUtil.setAppLanguage(languageSet);
        Intent intent = new Intent(IsupplyMeSetLanguagActivity.this, MainActivity.class);
        startActivity(intent);
        ActivityMgr.getInstance().finishAllActivity();
    }
}
