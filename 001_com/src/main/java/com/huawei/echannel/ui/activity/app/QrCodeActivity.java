/*
 * Shows a bundled QR code image in a square sized to half the first display dimension, falling
 * back to 300 px. initView must run before initData, because initData resizes the image view that
 * initView finds. onDestroy recycles qrBitmap if it is set and not yet recycled.
 */
package com.huawei.echannel.ui.activity.app;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.huawei.echannel.R;
import com.huawei.echannel.ui.activity.BasicActivity;
import com.huawei.echannel.ui.widget.HeadView;
import com.huawei.mjet.utility.DisplayUtils;

/**
 * ChineseName:应用二维码
 * 
 */
public class QrCodeActivity extends BasicActivity {

    private ImageView ivQrCode;

    /** 初始尺寸，当获取当前设备的分辨率失败的时候，使用这个。 */
    private int defaultSize = 300;
    
    private Bitmap qrBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode);
        initView();
        initData();
    }

    @Override
    protected void initHeadView(HeadView headView) {
        super.initHeadView(headView);
        headView.setTitleText(getResources().getString(R.string.qrcode_title));
    }
    
    @Override
    protected void onDestroy() {
        if (qrBitmap != null && !qrBitmap.isRecycled()) {
            qrBitmap.recycle();
            qrBitmap = null;
        }
        super.onDestroy();
    }
    
    /** 初始化数据 */
    private void initData() {
        int[] size = DisplayUtils.getDisplay(this);
        int width = defaultSize;
        // Halves the first entry of the display size. For example, 1080 gives a 540-pixel square.
        // A null or empty result keeps the 300 default.
        if(size != null && size.length > 0) {
            width = size[0] / 2;
        }
        // The cast requires the image view's parent in the layout to be a RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivQrCode
                .getLayoutParams();
        params.height = width;
        params.width = width;
        ivQrCode.setLayoutParams(params);
        // Set as a background, the drawable is stretched to fill the square bounds set above.
        ivQrCode.setBackgroundResource(R.drawable.qrcode);
    }

    /**
     * 初始化组件
     */
    private void initView() {
        ivQrCode = (ImageView) findViewById(R.id.iv_qrcode);
    }
}
