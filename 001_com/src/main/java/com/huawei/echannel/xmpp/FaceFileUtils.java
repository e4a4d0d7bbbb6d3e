/*
 * Loads the "emoji" and "alatoy" asset files as lists of lines, read as UTF-8 without line
 * terminators. Both methods take the same steps: the stream is closed in finally whether or not
 * reading succeeds, and an IOException is logged and makes the result null rather than a partial
 * list.
 */
package com.huawei.echannel.xmpp;

import android.content.Context;
import android.util.Log;

import com.huawei.echannel.utils.IOUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public final class FaceFileUtils {

	private FaceFileUtils() {
		
	}
	private static final String TAG = "FaceFileUtils";
	
	
	/**
	 * 从emogi文件获取emojis
	 * @param ctx
	 * @return
	 */
	public static List<String> getEmojiFile(Context ctx){
		// Returns an empty list for an empty file, and null when the asset is missing or cannot be
		// read.
		List<String> list = null;
		InputStream in = null;
		try {
			list = new ArrayList<String>();
			in = ctx.getResources().getAssets().open("emoji"); 
			BufferedReader br=new BufferedReader(new InputStreamReader(in,"UTF-8")); 
			String line = null;  
			while((line = br.readLine()) != null) {  
	            list.add(line); 
	        }
		} catch (IOException e) {
			Log.i(TAG, e.getMessage());
			list = null;
		} finally {
			IOUtils.closeQuietly(in);
		}
		
		return list;
	}
	
	
	/**
	 * Same steps as getEmojiFile, but for the "alatoy" asset.
	 */
	public static List<String> getAlatoyFile(Context ctx){
		List<String> list = null;
		InputStream in = null;
		try {
			list = new ArrayList<String>();
			in = ctx.getResources().getAssets().open("alatoy"); 
			BufferedReader br=new BufferedReader(new InputStreamReader(in,"UTF-8")); 
			String line = null;  
			while((line = br.readLine()) != null) {  
	            list.add(line); 
	        }
		} catch (IOException e) {
			Log.i(TAG, e.getMessage());
			list = null;
		} finally {
			IOUtils.closeQuietly(in);
		}
		
		return list;
	}
}
