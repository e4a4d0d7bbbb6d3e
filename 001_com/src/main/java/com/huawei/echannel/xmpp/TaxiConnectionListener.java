/*
 * Reacts to Smack connection events by logging each one. On an error it marks the app connection
 * closed, and it broadcasts a notice when the server ends the stream with a conflict. When Smack
 * reports a reconnect, it logs in afresh. The constructor's Context is used only for that
 * broadcast.
 */
package com.huawei.echannel.xmpp;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.huawei.echannel.App;
import com.huawei.echannel.utils.AppUtils;

import org.jivesoftware.smack.ConnectionListener;

public class TaxiConnectionListener implements ConnectionListener {
    private static final String TAG = "TaxiConnectionListener";
    
    private Context mContext;
    
    static {
        // Loading ReconnectionManager by name runs its static initializer before any listener is
        // built; a failure is only logged.
        try {
            Class.forName("org.jivesoftware.smack.ReconnectionManager");
        } catch (Exception e) {
            Log.i(TAG, e.getMessage());
        }
    }
    
    public TaxiConnectionListener(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void connectionClosed() {
        Log.i(TAG, "連接關閉");
    }

    @Override
    public void connectionClosedOnError(Exception e) {
        Log.i(TAG, "連接關閉異常");
        App.setXMPPConnectionClosed(true);
        // Only a message exactly equal to "stream:error (conflict)" sends the broadcast with
        // action "100001"; other errors only set the closed flag.
        boolean isconflict = "stream:error (conflict)".equals(e.getMessage());  
        if (isconflict) {  
            Log.i(TAG, "被踢下线");
            Intent i = new Intent();
            i.setAction("100001");
            i.putExtra("Message", "aaa");
            mContext.sendBroadcast(i);
        }
    }

    @Override
    public void reconnectingIn(int seconds) {
        Log.i(TAG, "重新连接" + seconds);
    }

    @Override
    public void reconnectionFailed(Exception e) {
        Log.i(TAG, "重新连接失败");
    }

    @Override
    public void reconnectionSuccessful() {
        Log.i(TAG, "断线連接");
        final String loginName = AppUtils.getCurrentAccount();
        final String loginPwd = AppUtils.getCurrentAccountPass();
        // The reconnected session is closed and replaced by a new login with the stored account
        // and password. The chat manager is set up again only if that login succeeds.
        XmppConnection.getInstance().closeConnection();
        if (XmppConnection.getInstance().login(loginName, loginPwd)) {
            XmppConnection.getInstance().InitChatManager();
        }
    }
}
