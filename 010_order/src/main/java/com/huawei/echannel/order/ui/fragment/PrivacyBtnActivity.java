/*
 * Privacy statement screen: agreeing stores is_read_privacy as true and closes. Rejecting stores
 * false, starts logging off the account and closes. The home screen reads that flag to decide
 * whether to open this screen on its next start.
 */
package com.huawei.echannel.order.ui.fragment;

import android.view.View;
import android.widget.TextView;

import com.huawei.echannel.order.R;
import com.huawei.echannel.utils.Preferences;
import com.huawei.echannel.utils.ProcessCallback;
import com.huawei.echannel.utils.login.UserHelper;
import com.huawei.echannel.utils.ui.BasicActivity;

/**
 * 隐私声明：同意后记下已读并关闭；拒绝则记下未读、注销账号并关闭
 */
public class PrivacyBtnActivity extends BasicActivity
{
    @Override
    protected View createContentView()
    {
        View view = View.inflate(this, R.layout.activity_privacy_btn, null);
        ((TextView)view.findViewById(R.id.tv_text)).setText(R.string.text_prompt_content);
        view.findViewById(R.id.btn_agree).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Preferences.put("is_read_privacy", true);
                finish();
            }
        });
        view.findViewById(R.id.btn_reject).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Preferences.put("is_read_privacy", false);
                // The logoff callbacks are empty and finish runs right after the call is made, so
                // the screen closes without waiting for the logoff to end.
                UserHelper.logoffW3Account(new ProcessCallback()
                {
                    @Override
                    public void onMethodStart(Object... args)
                    {
                    }
                    
                    @Override
                    public void onMethodEnd(Object... args)
                    {
                    }
                });
                finish();
            }
        });
        setTitle(R.string.pracacy);
        return view;
    }
}
