/*
 * About screen: shows the installed versionName after the localized version label, and opens
 * PrivacyBtnActivity when the bottom privacy entry is tapped.
 */
package com.huawei.echannel.order.ui.fragment;

import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import com.huawei.echannel.order.R;
import com.huawei.echannel.utils.ui.BasicActivity;

/**
 * 关于：版本号和隐私声明入口
 */
public class AboutActivity extends BasicActivity
{
    @Override
    protected View createContentView()
    {
        View view = View.inflate(this, R.layout.activity_about, null);
        String version;
        try
        {
            // Reads this package's own info. If the lookup fails, the label still shows, followed
            // by an empty version. For example, versionName 1.0.0 in Chinese gives "版本 1.0.0".
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            version = "";
        }
        ((TextView)view.findViewById(R.id.tv_version)).setText(getString(R.string.about_version) + " " + version);
        view.findViewById(R.id.tv_set_about_bottom0).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                startActivity(new android.content.Intent(AboutActivity.this, PrivacyBtnActivity.class));
            }
        });
        setTitle(R.string.about_title);
        return view;
    }
}
