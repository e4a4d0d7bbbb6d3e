/*
 * Language picker: initDatas maps each supported language code to its radio button and checks the
 * one for the stored language. On a change it saves the chosen code, starts MainActivity again and
 * finishes the activities ActivityMgr tracks, so the screens come back in the new language. Both
 * the initial check and the listener read langMap, which initDatas fills.
 */
package com.huawei.echannel.order.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.RadioGroup;

import com.huawei.echannel.order.MainActivity;
import com.huawei.echannel.order.R;
import com.huawei.echannel.utils.ActivityMgr;
import com.huawei.echannel.utils.language.IntererLanguageUtil;
import com.huawei.echannel.utils.ui.BasicActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 语言选择：选中一种语言后保存它，重新打开主界面，其余界面全部关闭
 */
public class SetLanguagActivity extends BasicActivity
{
    private final Map<String, Integer> langMap = new HashMap<String, Integer>();
    
    @Override
    protected View createContentView()
    {
        setTitle(R.string.setting_language_title_en);
        return View.inflate(this, R.layout.setting_language_dialog, null);
    }
    
    @Override
    protected void initDatas()
    {
        langMap.put("zh", R.id.rbn_zh);
        langMap.put("en", R.id.rbn_en);
        langMap.put("fr", R.id.rbn_fr);
        langMap.put("ru", R.id.rbn_ru);
        langMap.put("pt_br", R.id.rbn_ptbr);
        langMap.put("ja", R.id.rbn_ja);
        langMap.put("pt_pt", R.id.rbn_ptpt);
        langMap.put("es", R.id.rbn_es);
        langMap.put("de", R.id.rbn_de);
        RadioGroup rgp = (RadioGroup)findViewById(R.id.rgp_contain);
        // A stored code with no entry, including the empty string saved for the system choice,
        // checks rbn_auto instead; for example, "it" checks rbn_auto.
        Integer checked = langMap.get(IntererLanguageUtil.getCurrentSetSupportLang());
        rgp.check(checked != null ? checked : R.id.rbn_auto);
        // The listener is attached after the initial check, so checking the current language does
        // not itself save and restart.
        rgp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId)
            {
                // 没有对应语言(跟随系统)时保存空串
                String language = "";
                // Reverse lookup by button id. rbn_auto has no entry, so choosing it keeps the
                // empty string, and each id appears once, so at most one key matches.
                for (Map.Entry<String, Integer> entry : langMap.entrySet())
                {
                    if (entry.getValue() == checkedId)
                    {
                        language = entry.getKey();
                    }
                }
                IntererLanguageUtil.setAppLanguage(language);
                // The new main screen is started before the tracked activities, this one included,
                // are finished.
                startActivity(new Intent(SetLanguagActivity.this, MainActivity.class));
                ActivityMgr.getInstance().finishAllActivity();
            }
        });
    }
}
