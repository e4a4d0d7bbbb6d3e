/*
 * Turns one JSON dictation result into plain text by joining the "w" text of the first candidate
 * in the "cw" array of each entry of the "ws" array.
 */
package com.huawei.mjet.voice.asr.dictation;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * JSON解析类, 用于解析激光语音自由说SDK返回的JSON格式的听写结果
 *
 */
public class SpeechPlusDictationJsonParser {
	
	/**
	 * 解析听写JSON
	 * 
	 * @param json JSON格式字符串
	 * @return 解析结果
	 */
	public static String parseDictationResult(String json) {
		StringBuffer resultBuffer = new StringBuffer();
		
		// On any parse error the text gathered so far is returned, e.g. an empty string for input
		// without a "ws" array.
		try {
			JSONTokener tokener = new JSONTokener(json);
			JSONObject jsonObject = new JSONObject(tokener);
			JSONArray words = jsonObject.getJSONArray("ws");
			
			for (int i = 0; i < words.length(); i++) {
				JSONArray chineseWordArray = words.getJSONObject(i).getJSONArray("cw");
				// Only the first candidate is used; an empty cw array throws and stops the loop.
				JSONObject chineseWordObject = chineseWordArray.getJSONObject(0);
				resultBuffer.append(chineseWordObject.getString("w"));
			}
		} catch (Exception e) {
		    Log.e(SpeechPlusDictationJsonParser.class.getSimpleName(), e.getMessage());
		}

		return resultBuffer.toString();
	}
}
