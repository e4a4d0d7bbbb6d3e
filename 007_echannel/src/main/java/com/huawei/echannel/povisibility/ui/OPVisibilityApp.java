/*
 * Handler whose message codes trigger a data reload on one fragment; unrecognised codes are
 * ignored. The two fragment constructors use the Handler constructor without a Looper, binding to
 * the calling thread's Looper. The Looper constructor binds a given Looper but sets neither
 * fragment.
 */
package com.huawei.echannel.povisibility.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.huawei.echannel.povisibility.ui.fragment.OrderPoBatchFragment;
import com.huawei.echannel.povisibility.ui.fragment.OrderPoBoqFragment;

/**
 * 异步更新数据的处理类，更新对应fragment中的数据
 */
public class OPVisibilityApp extends Handler {
    /**
     * The log tag text does not match the class name, so search logs for this string.
     */
    private static final String TAG = "OrderBoInfoHandler";
	protected OrderPoBatchFragment batchFragment;
    protected OrderPoBoqFragment boqFragment;
	
	public OPVisibilityApp(OrderPoBatchFragment batchFragment) {
		this.batchFragment = batchFragment;
	}

    public OPVisibilityApp(OrderPoBoqFragment boqFragment) {
        this.boqFragment = boqFragment;
    }

	public OPVisibilityApp(Looper mainLooper) {
		super(mainLooper);
	}

	@Override
	public void handleMessage(Message msg) {
		try {
			// What 0 needs the batch constructor and 1 the BOQ one. Any exception is logged.
			switch (msg.what) {
			case 0:
				batchFragment.loadBatchData();
				break;
            case 1:
                boqFragment.loadBoqData();
                break;

			default:
				break;
			}
		} catch (Exception e) {
			Log.e(TAG, "handleMessage failed for what=" + msg.what, e);
		}
	}
}
