/*
 * Hosts SearchScanFragment, passing the type extra (default 0) in its arguments. The scan button
 * starts CaptureActivity, and a returned code goes to the fragment through performEditBarcode.
 * Back first asks the fragment whether it is showing one box of several; if so, it returns to the
 * box list instead of leaving.
 */
package com.huawei.echannel.logisticsvisibity.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.huawei.echannel.logisticsvisibity.R;
import com.huawei.echannel.logisticsvisibity.ui.fragment.SearchScanFragment;
import com.huawei.echannel.utils.ui.BasicActivity;

/**
 * 条码溯源（extra type：0 企业网，1 运营商）：扫到或输入的条码交给 SearchScanFragment 查询
 */
public class StriptracingActivity extends BasicActivity
{
    private static final int SCAN_CODE = 1;
    
    private SearchScanFragment mFragment;
    
    @Override
    protected View createContentView()
    {
        setTitle(R.string.striptracing_title);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.fl_striptracing);
        return container;
    }
    
    @Override
    protected void initDatas()
    {
        mFragment = new SearchScanFragment();
        Bundle args = new Bundle();
        args.putInt("type", getIntent().getIntExtra("type", 0));
        // Arguments survive re-creation of the fragment, unlike constructor values.
        mFragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_striptracing, mFragment).commit();
    }
    
    /** 扫码按钮 */
    public void onScanClick(View view)
    {
        // Public with a View parameter, the signature an android:onClick attribute needs.
        startActivityForResult(new Intent(this, CaptureActivity.class), SCAN_CODE);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled scans and other request codes are ignored; mFragment is set in initDatas,
        // which must already have run.
        if (requestCode == SCAN_CODE && resultCode == RESULT_OK && data != null)
        {
            mFragment.performEditBarcode(data.getStringExtra("result"));
        }
    }
    
    @Override
    public void onBackPressed()
    {
        // 多个箱子时，详情返回到箱子列表
        if (mFragment != null && mFragment.isMutlBarcdoeDetail())
        {
            mFragment.setBarcodeStatsView(true);
        }
        else
        {
            super.onBackPressed();
        }
    }
}
