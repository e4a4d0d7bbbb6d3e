/*
 * Receives an asynchronous image result: the drawable, possibly null, and a key.
 */
package com.huawei.echannel.utils;

import android.graphics.drawable.Drawable;

public  interface ImageCallback {
	
	   public void imageLoaded(Drawable imageDrawable, String imageUrl);
	   
	}
