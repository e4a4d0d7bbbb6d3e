/*
 * Shows the app version, an underlined update link and a privacy link. Tapping update asks the
 * shared CheckVersionHelper for a manual check. The screen registers a listener on that helper
 * which swaps the link for a progress row during download, updates the percent, and restores the
 * link on failure. When installation succeeds, every activity tracked by ActivityMgr is finished.
 * onDestroy calls release on the helper.
 */
package com.huawei.echannel.isupply.ui.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.echannel.isupply.R;
import com.huawei.echannel.utils.ActivityMgr;
import com.huawei.echannel.utils.AppPackUtils;
import com.huawei.echannel.utils.log.LogUtils;
import com.huawei.echannel.utils.ui.BasicActivity;
import com.huawei.echannel.utils.version.CheckVersionHelper;

/**
 * AboutActivity Activity Description [关于 Activity]
 */
public class AboutActivity extends BasicActivity {

    private final static String TAG = "AboutActivity";

    /**
     * mVersionNum [版本号]
     */
    private TextView mVersionNum;

    private RelativeLayout relative_update;

    /**
     * tvUpdata [升级系统 button textview]
     */
    private TextView tvUpdata;

    /**
     * tv_privacy [客户隐私声明 textview]
     */
    private TextView tv_privacy;


    private ProgressBar progressUpdate;

    private TextView  tvUpdateContent, tvUpdatePersent;

    @Override
    protected View createContentView() {
        // Every view field is bound here; the listeners set in initListener dereference them, so
        // those lookups must succeed against this layout.
        View view_isu = View.inflate(this, R.layout.activity_about, null);
        mVersionNum = (TextView) view_isu.findViewById(R.id.tv_version);
        // Shows the version name exactly as AppPackUtils returns it.
        mVersionNum.setText(AppPackUtils.getAppVersionName());
        tv_privacy = (TextView) view_isu.findViewById(R.id.tv_set_about_bottom0);
        relative_update = (RelativeLayout) view_isu.findViewById(R.id.relative_update);
        tvUpdata = (TextView) view_isu.findViewById(R.id.tv_set_about_updata);
        progressUpdate = (ProgressBar) view_isu.findViewById(R.id.update_progressbar);
        tvUpdateContent = (TextView) view_isu.findViewById(R.id.tv_update_content);
        tvUpdatePersent = (TextView) view_isu.findViewById(R.id.tv_update_persent);

        // Adds underline to the paint's existing flag set.
        tvUpdata.getPaint().setFlags(tvUpdata.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG); //下划线
        setTitle(R.string.about_title);
        return view_isu;
    }

    @Override
    protected void initListener() {
        // The check runs with the clicked view's context, not with a stored one.
        tvUpdata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 检测版本，下载更新
                CheckVersionHelper.getInstance().manualCheck(v.getContext());

            }
        });

        tv_privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PrivacyActivity.class);
                startActivity(intent);
            }
        });
        //监听版本升级
        CheckVersionHelper.getInstance().setUpdateVersionListener(new CheckVersionHelper.UpdateVersionListener() {
            @Override
            public void startDownload() {
                // Hiding the link while the progress row shows means no second manual check can be
                // tapped mid-download.
                tvUpdata.setVisibility(View.GONE);
                relative_update.setVisibility(View.VISIBLE);
            }

            @Override
            public void installSuccess() {
                tvUpdata.setVisibility(View.VISIBLE);
                relative_update.setVisibility(View.GONE);
                // Finishes every tracked activity, this one included, once the install reports
                // success.
                ActivityMgr.getInstance().finishAllActivity();
            }

            @Override
            public void downloadProgress(int persent, String mdType) {
                // persent is treated as 0–100; for example, 42 shows "42%" with the downloading
                // label, and only exactly 100 switches to the finished label.
                progressUpdate.setProgress(persent);
                tvUpdatePersent.setText(persent + "%");
                tvUpdateContent.setText(100 == persent ? R.string.download_finish : R.string.downloading);
            }

            @Override
            public void downloadFail(String msg) {
                // Shows the failure text, then restores the link so the user can try again.
                LogUtils.toast(AboutActivity.this, msg);
                tvUpdata.setVisibility(View.VISIBLE);
                relative_update.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Released before super.onDestroy so the shared helper is released while this screen's
        // fields still exist.
        CheckVersionHelper.getInstance().release();
        super.onDestroy();
    }
}
