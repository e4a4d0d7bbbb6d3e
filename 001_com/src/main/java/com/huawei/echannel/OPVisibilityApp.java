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
	    * @param ui1 OrderPoBatchFragment对象
	    */
	   public OPVisibilityApp(OrderPoBatchFragment ui1) {
	      this.ui1 = ui1;
	   }
	   
	   public OPVisibilityApp(OrderPoBoqFragment ui2) {
		   this.ui2 = ui2;
		   }

	   public OPVisibilityApp(Looper looper) {
	      super(looper);
	   }

	   @Override
	   public void handleMessage(Message msg) {
	      try {
	    	 
	         switch (msg.what) {
	            case 0:
	            	 ui1.loadBatchData();
	               break;
	            case 1:
	            	ui2.loadBoqData();
	        	   break;
	            }
	      } catch (Exception e) {
	         Log.e(TAG, e.getMessage(), e);
	      }
	   }
}
