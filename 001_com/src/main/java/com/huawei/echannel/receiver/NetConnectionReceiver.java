/*
 * Turns connectivity broadcasts into onConnect and onDisconnect calls on the listener passed to
 * the constructor. A missing active network or a disabled background-data setting always reports a
 * disconnect and resets lastType. Otherwise onConnect fires only for a connected network whose
 * type differs from lastType. lastType is static, so all instances share it, and a second receiver
 * would not get onConnect for a type the first already recorded.
 */
package com.huawei.echannel.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.huawei.mjet.utility.LogTools;

/**
 * 网络监听接收类，用于监听网络是否已经连接和断开。
 * 
 */
public class NetConnectionReceiver extends BroadcastReceiver {
    private OnNetworkChangeListener onChangeListener;
    /**
     * -1 means no connected network has been recorded.
     */
    private static int lastType = -1;

    public NetConnectionReceiver(
            OnNetworkChangeListener onChangeListener) {
        this.onChangeListener = onChangeListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if ("android.net.conn.CONNECTIVITY_CHANGE".equals(action)) {
            ConnectivityManager manager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getActiveNetworkInfo();

            LogTools.i("网络状态改变 action=" + action + ", info.getType="
                    + (info == null ? 99999 : info.getType()) + ", lastType=" + lastType);
            // Trace: Wi-Fi connects while lastType is -1, so onConnect fires and lastType becomes
            // the Wi-Fi type. A repeat Wi-Fi broadcast then does nothing, and a broadcast with no
            // active network calls onDisconnect and resets lastType to -1.
            if (info == null || !manager.getBackgroundDataSetting()) {
                LogTools.e("网络连接已中断");
                lastType = -1;
                onChangeListener.onDisconnect();
                return;
            }

            int inType = info.getType();
            // onConnect fires only when the type changes. lastType is reset to -1 while the new
            // network is not yet connected, so a later connected broadcast of the same type fires
            // onConnect.
            if (inType != lastType) {
                if (info.isConnected()) {
                    LogTools.i("new connection was create...." + "type:"
                            + info.getTypeName() + " " + "status"
                            + info.getDetailedState());
                    onChangeListener.onConnect();
                } else {
                    LogTools.i("the connection was broken...." + "type:"
                            + info.getTypeName() + " " + "status"
                            + info.getDetailedState());
                }

                lastType = info.isConnected() ? inType : -1;
            }
            LogTools.i("the connection was change..." + "type:"
                    + info.getTypeName() + " " + "status"
                    + info.getDetailedState());
        }

    }

    /**
     * onDisconnect is called on every broadcast that finds no usable network. onConnect is called
     * only on a change of connected type.
     */
    public interface OnNetworkChangeListener {
        /** 网络重新连接时的处理 */
        public void onConnect();

        /** 网络连接断开时的处理 */
        public void onDisconnect();
    }
}
