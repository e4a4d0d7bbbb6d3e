/*
 * Shows map engine state callbacks to the user as long toasts on the given context. Network codes
 * 2 and 3 each get their own Chinese message, and other network codes show nothing. Any non-zero
 * permission code shows a warning with the code appended.
 */
package com.huawei.mjet.geo.map.bmap;

import android.content.Context;
import android.widget.Toast;

import com.baidu.mapapi.MKGeneralListener;

class MyGeneralListener implements MKGeneralListener {
    Context mContext;

    public MyGeneralListener(Context context) {
        mContext = context;
    }

    @Override
    public void onGetNetworkState(int iError) {
        // 2: network connection error, 3: network data error
        if (iError == 2) {
            Toast.makeText(mContext, "您的网络出错啦！",
                    Toast.LENGTH_LONG).show();
        } else if (iError == 3) {
            Toast.makeText(mContext, "输入正确的检索条件！",
                    Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onGetPermissionState(int iError) {
        if (iError != 0) {
            Toast.makeText(mContext, "请输入正确的授权Key,并检查您的网络连接是否正常！error: " + iError,
                    Toast.LENGTH_LONG).show();
        }
    }

}
