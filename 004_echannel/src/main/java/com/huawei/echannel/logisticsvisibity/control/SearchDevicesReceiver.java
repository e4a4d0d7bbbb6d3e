/*
 * Turns Bluetooth system broadcasts into messages on the Handler passed in. When a device is
 * discovered, it is appended to the shared list if it is new, and the whole list is sent with what
 * 15. A bond change sends the device with 11 once it is bonded, or with 12 once it is back to
 * none. The adapter switching off sends an empty message 14. The list object belongs to the caller
 * and is changed in place, so the message payload and the caller's list are the same object.
 */
package com.huawei.echannel.logisticsvisibity.control;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.huawei.echannel.logisticsvisibity.adapter.BlueToothAdapter;

import java.util.List;

/**
 * 蓝牙搜索的广播：找到设备加入列表（15），配对成功（11）、取消（12），蓝牙关闭（14）
 */
public class SearchDevicesReceiver extends BroadcastReceiver
{
    /**
     * The caller's own list, not a copy; found devices are added here directly, and the same
     * object is the payload of message 15.
     */
    private final List<BluetoothDevice> mDevices;
    
    private final Handler mHandler;
    
    public SearchDevicesReceiver(Context context, List<BluetoothDevice> devices, BlueToothAdapter adapter,
        Handler handler)
    {
        this.mDevices = devices;
        this.mHandler = handler;
    }
    
    @Override
    public void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        if (BluetoothDevice.ACTION_FOUND.equals(action))
        {
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            // contains uses BluetoothDevice.equals, which compares hardware addresses, so a device
            // reported twice in one scan is neither added nor announced a second time.
            if (device != null && !mDevices.contains(device))
            {
                mDevices.add(device);
                mHandler.obtainMessage(15, mDevices).sendToTarget();
            }
        }
        else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action))
        {
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            // A missing state extra defaults to BOND_NONE and so is reported as 12; BOND_BONDING
            // matches neither branch and sends nothing.
            int state = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_NONE);
            if (state == BluetoothDevice.BOND_BONDED)
            {
                mHandler.obtainMessage(11, device).sendToTarget();
            }
            else if (state == BluetoothDevice.BOND_NONE)
            {
                mHandler.obtainMessage(12, device).sendToTarget();
            }
        }
        else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)
            && intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1) == BluetoothAdapter.STATE_OFF)
        {
            mHandler.sendEmptyMessage(14);
        }
    }
}
