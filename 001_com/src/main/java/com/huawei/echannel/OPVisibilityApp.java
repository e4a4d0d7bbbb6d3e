/*
 * Android Handler that turns message codes into data-loading calls on order fragments. Code 0
 * makes the batch fragment load its data, and code 1 makes the BOQ fragment load its data. Each
 * fragment constructor stores only its own fragment, so a handler is meant to receive the code
 * that matches the fragment it was given. Any exception thrown while loading is caught and logged
 * under the TAG, so it does not propagate out of handleMessage.
 */
package com.huawei.echannel;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.huawei.echannel.ui.fragment.isupply.OrderPoBatchFragment;
import com.huawei.echannel.ui.fragment.isupply.OrderPoBoqFragment;

/**
 * 
 * <p/>
 * 多个数据对象加载的Handler
 * <p/>
 * 1、boq 
 * <p/>
 * 2、batch 
 */
public class OPVisibilityApp extends Handler {
	
	   private static final String TAG = "OrderBoInfoHandler";

	   protected OrderPoBatchFragment ui1;
	   protected OrderPoBoqFragment ui2;

	   /**
	    * 构造函数
	    * @param batchFragment OrderPoBatchFragment对象
	    */
	   public OPVisibilityApp(OrderPoBatchFragment batchFragment) {
	      // The constructors that take a fragment call the default Handler constructor, so the
	      // handler is bound to the Looper of the thread that creates it.
	      this.ui1 = batchFragment;
	   }
	   
	   public OPVisibilityApp(OrderPoBoqFragment boqFragment) {
		   this.ui2 = boqFragment;
		   }

	   public OPVisibilityApp(Looper looper) {
	      super(looper);
	   }

	   @Override
	   public void handleMessage(Message msg) {
	      try {
	    	 
	         // Codes other than 0 and 1 match no case and are silently ignored.
	         switch (msg.what) {
	            case 0:
	            	 ui1.loadBatchData();
	               break;
	            case 1:
	            	ui2.loadBoqData();
	        	   break;
	            }
	      } catch (Exception e) {
	         // Catching Exception here keeps an error in either fragment's loading from escaping
	         // the handler; it is only logged.
	         Log.e(TAG, e.getMessage(), e);
	      }
	   }
}
