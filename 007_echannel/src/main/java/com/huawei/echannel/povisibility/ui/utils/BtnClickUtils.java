/*
 * Detects rapid repeated clicks by comparing the current time with one static timestamp shared by
 * every method and caller. Every check except one with a non-positive delay stores the new time,
 * so checks with different thresholds affect each other. The first check after clearTime never
 * counts as fast.
 */
package com.huawei.echannel.povisibility.ui.utils;

public class BtnClickUtils {
	
	private static long mLastClickTime = 0L;

	private BtnClickUtils() {

	}
	
	public static void clearTime(){
		mLastClickTime = 0L;
	}
	
	/**
	 * 是否为快速多次点击，根据delay ms时间值作为判断标准，在标准之外的两次点击不被判定为快速多次点击
	 * 
	 * @param delay
	 *            时间判断标准
	 * @return 如果两次点击的时间间隔小于delay，返回true; 否则返回false.
	 */
	public static boolean isFastDoubleClick(long delay) {
		// A non-positive delay returns false and leaves the stored time untouched.
		if (delay <= 0) {
			return false;
		} else {
			long time = System.currentTimeMillis();
			long timeD = time - mLastClickTime;
			mLastClickTime = time;
			// Example: with a delay of 600, clicks at 1000 and 1400 ms give 400, so true. A
			// difference of 0 or less, from the same millisecond or a clock set back, gives false.
			if (0 < timeD && timeD < delay) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 是否为快速多次点击，默认时间判断标准为600ms。
	 * @return boolean
	 */
	public static boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		long timeD = time - mLastClickTime;
		mLastClickTime = time;
		if (0 < timeD && timeD < 600) {
			return true;
		}
		return false;
	}

	/**
	 * 是否为快速多次点击，默认时间判断标准为800ms。
	 * @return boolean
	 */
	public static boolean isFastDoubleClick2() {
		long time = System.currentTimeMillis();
		long timeD = time - mLastClickTime;
		mLastClickTime = time;
		if (0 < timeD && timeD < 800) {
			return true;
		}
		return false;
	}

	/**
	 * 是否为快速多次点击，默认时间判断标准为1000ms。
	 * @return boolean
	 */
	public static boolean isFastDoubleClick3() {
		long time = System.currentTimeMillis();
		long timeD = time - mLastClickTime;
		mLastClickTime = time;
		if (0 < timeD && timeD < 1000) {
			return true;
		}
		return false;
	}

}
