/*
 * Bound service that connects to one Bluetooth barcode gun at a time and relays what it reads to
 * registered clients through Messengers. Requests arrive on a main-looper handler; connect opens
 * an RFCOMM socket on a new thread and reads it line by line, and reply sends each result to every
 * client. mSocket holds the current socket and is only swapped or closed under the service's
 * monitor, so each new connect closes the previous one.
 */
package com.huawei.echannel.logisticsvisibity.service;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.huawei.echannel.utils.log.LogUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 蓝牙扫描枪服务：200 注册客户端，201 注销，202 连接地址为obj的设备（SPP）；
 * 回复 100 已连接（设备名），101 连接失败，103 扫到的条码
 */
public class BluetoothService extends Service
{
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    
    /**
     * Has its own lock because the main thread edits it while reader threads broadcast.
     */
    private final List<Messenger> mClients = new ArrayList<Messenger>();
    
    private BluetoothSocket mSocket;
    
    /**
     * connect returns at once, so the main looper never waits on Bluetooth I/O.
     */
    private final Messenger mMessenger = new Messenger(new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case 200:
                    synchronized (mClients)
                    {
                        mClients.add(msg.replyTo);
                    }
                    break;
                case 201:
                    synchronized (mClients)
                    {
                        mClients.remove(msg.replyTo);
                    }
                    break;
                case 202:
                    connect((String)msg.obj);
                    break;
                default:
                    break;
            }
        }
    });
    
    @Override
    public IBinder onBind(Intent intent)
    {
        return mMessenger.getBinder();
    }
    
    private void reply(int what, Object obj)
    {
        List<Messenger> clients;
        synchronized (mClients)
        {
            // Sends to a copy so no lock is held during sends, and dropping a dead client cannot
            // disturb the loop.
            clients = new ArrayList<Messenger>(mClients);
        }
        for (Messenger client : clients)
        {
            try
            {
                client.send(Message.obtain(null, what, obj));
            }
            catch (RemoteException e)
            {
                // A failed send drops that client from later replies.
                synchronized (mClients)
                {
                    mClients.remove(client);
                }
            }
        }
    }
    
    private void connect(final String address)
    {
        final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null)
        {
            reply(101, null);
            return;
        }
        new Thread() {
            @Override
            public void run()
            {
                BluetoothSocket socket = null;
                try
                {
                    BluetoothDevice device;
                    // The old socket is closed and the new one published under closeSocket's lock,
                    // so a later connect or onDestroy can close this one to break its blocking
                    // calls.
                    synchronized (BluetoothService.this)
                    {
                        closeSocket();
                        device = adapter.getRemoteDevice(address);
                        socket = device.createRfcommSocketToServiceRecord(SPP_UUID);
                        mSocket = socket;
                    }
                    // Blocking connect and reads run outside the lock, so closeSocket is never
                    // stalled behind them.
                    socket.connect();
                    reply(100, device.getName());
                    BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                    String line;
                    while ((line = reader.readLine()) != null)
                    {
                        // For example " 123 " reaches clients as "123", and blank lines send
                        // nothing; end of stream ends the thread with no reply.
                        if (line.trim().length() > 0)
                        {
                            reply(103, line.trim());
                        }
                    }
                }
                catch (Exception e)
                {
                    LogUtils.logError("BluetoothService", e);
                    synchronized (BluetoothService.this)
                    {
                        // A socket that is no longer current was closed by a newer connect or
                        // onDestroy, so its error sends no 101; a failure before the socket
                        // existed still does.
                        if (socket != null && mSocket != socket)
                        {
                            return;
                        }
                    }
                    reply(101, null);
                }
            }
        }.start();
    }
    
    private synchronized void closeSocket()
    {
        if (mSocket != null)
        {
            try
            {
                mSocket.close();
            }
            catch (IOException e)
            {
                LogUtils.logError("BluetoothService", e);
            }
            mSocket = null;
        }
    }
    
    @Override
    public void onDestroy()
    {
        // Sets mSocket to null, so the reading thread's resulting error ends quietly.
        closeSocket();
        super.onDestroy();
    }
}
