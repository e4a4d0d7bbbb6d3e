/*
 * Barcode entry screen that returns the trimmed text from et_code as the result extra with
 * RESULT_OK; StriptracingActivity reads it in onActivityResult.
 */
package com.huawei.echannel.logisticsvisibity.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.huawei.echannel.logisticsvisibity.R;
import com.huawei.echannel.utils.log.LogUtils;
import com.huawei.echannel.utils.ui.BasicActivity;

/**
 * 扫一扫：得到的条码放在 extra "result" 里返回。没有相机时可手输条码。
 */
public class CaptureActivity extends BasicActivity
{
    private EditText et_code;
    
    @Override
    protected View createContentView()
    {
        setTitle(R.string.capture_title);
        View view = View.inflate(this, R.layout.activity_capture, null);
        et_code = (EditText)view.findViewById(R.id.et_code);
        view.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                String code = et_code.getText().toString().trim();
                // Blank or whitespace-only input shows a toast and keeps the screen open, so
                // callers never get an empty code.
                if (code.length() == 0)
                {
                    LogUtils.toast(CaptureActivity.this, R.string.logistics_toast5);
                    return;
                }
                // Leaving by back sets no result, which callers see as RESULT_CANCELED.
                setResult(RESULT_OK, new Intent().putExtra("result", code));
                finish();
            }
        });
        return view;
    }
}
