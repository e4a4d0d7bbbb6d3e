/*
 * Tracks only whether the scanner was opened: open and close flip isOpen, and the remaining
 * setters have empty bodies, so no call reaches a device whatever the order.
 */
package com.huawei.echannel.logisticsvisibity.scanner;

import android.content.Context;

/**
 * PDA扫描头的设置。扫描结果由扫描服务以广播送达（android.intent.action.SCANRESULT，extra "value"）；
 * 这里没有扫描服务，设置只记下，不发给设备。
 */
public class ScannerInterface
{
    private final Context mContext;
    
    private boolean isOpen;
    
    public ScannerInterface(Context context)
    {
        this.mContext = context;
    }
    
    public void open()
    {
        isOpen = true;
    }
    
    public void close()
    {
        isOpen = false;
    }
    
    public void lockScanKey()
    {
    }
    
    public void enablePlayBeep(boolean enable)
    {
    }
    
    public void enablePlayVibrate(boolean enable)
    {
    }
    
    public void enableAddKeyValue(int value)
    {
    }
    
    public void setOutputMode(int mode)
    {
    }
}
