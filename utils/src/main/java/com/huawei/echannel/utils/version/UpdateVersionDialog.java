/*
 * A modal prompt that announces a new version; callers fill in the text and attach actions to the
 * two buttons.
 */
package com.huawei.echannel.utils.version;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.huawei.echannel.utils.R;

/**
 * 新版本提示框：版本号、版本说明、更新与取消按钮（布局 ulib_update_dialog_layout）。
 */
public class UpdateVersionDialog extends Dialog {

    private final TextView mDescTxt;

    private final TextView mContentTxt;

    private final TextView mSureBtn;

    private final TextView mCancelBtn;

    public UpdateVersionDialog(Context context) {
        super(context, R.style.ulib_loading_dialog_translucent);
        setContentView(R.layout.ulib_update_dialog_layout);
        // The back key cannot close it, so only code, such as a button listener that calls
        // dismiss, can close it.
        setCancelable(false);
        // These lookups come after setContentView; before that call, findViewById would find
        // nothing.
        mDescTxt = (TextView) findViewById(R.id.tv_update_desc);
        mContentTxt = (TextView) findViewById(R.id.tv_update_content);
        mSureBtn = (TextView) findViewById(R.id.sure);
        mCancelBtn = (TextView) findViewById(R.id.cancle);
    }

    public void setConfirmClick(View.OnClickListener listener) {
        mSureBtn.setOnClickListener(listener);
    }

    public void setCancelClick(View.OnClickListener listener) {
        mCancelBtn.setOnClickListener(listener);
    }

    public void setCancelText(int textId) {
        mCancelBtn.setText(textId);
    }

    public void setUiContent(String content, String version) {
        // A null version becomes "", so the formatted line shows an empty version rather than
        // "null".
        mDescTxt.setText(getContext().getString(R.string.ulib_update_version_findversion,
                version == null ? "" : version));
        mContentTxt.setText(content);
    }
}
