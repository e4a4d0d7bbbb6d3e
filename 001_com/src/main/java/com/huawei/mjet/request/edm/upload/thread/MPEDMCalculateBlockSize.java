/*
 * Adapts the upload chunk size to measured speed, keeping it between 8 KiB and 64 KiB and changing
 * it in 8 KiB steps. slowCount carries over between calls, so each result depends on earlier calls
 * on the same instance.
 */
package com.huawei.mjet.request.edm.upload.thread;

import com.huawei.mjet.utility.LogTools;

/**
 * 用于计算传输中的分段的块大小
 */
public class MPEDMCalculateBlockSize {

	private final String LOG_TAG;

	// 速度下降计数
	private int slowCount;
	// 传输块的最小大小（单位: B）
	private final int minBlockSize;
	// 传输块的最大大小
	private final int maxBlockSize;
	// 每次调整的块大小
	private final int perBlockSize;

	{
		LOG_TAG = getClass().getSimpleName();
		slowCount = 0;
		minBlockSize = 8 * 1024;
		maxBlockSize = 64 * 1024;
		perBlockSize = minBlockSize;

	}
	
	/**
	 * 获得上传时块大小.
	 * @param lastBlockByteLength 上一次上传块大小
	 * @param lastSpeed 上一次速度
	 * @param rightNowSpeed 当前上传速度
	 * @return 每次上传时块大小.
	 */
	public long getUploadBlockLength(long lastBlockByteLength
			, float lastSpeed
			, float rightNowSpeed) {
		long byteLength = lastBlockByteLength;

		float speedGrowthRate = 0f;
		
		// A zero speed leaves the rate at 0, which falls into the reset branch. Example: a speed
		// going from 100 to 120 gives a rate of 0.2, so a 16384-byte block grows to 24576.
		if(lastSpeed != 0f && rightNowSpeed != 0f)
			speedGrowthRate = ((rightNowSpeed - lastSpeed) / lastSpeed);

		if (speedGrowthRate > 0.1) {
			// 速度增加超过10%,增加块大小
			byteLength += perBlockSize;
			slowCount = 0;
		} else if (Math.abs(speedGrowthRate) > 0.3) {
			// 速度降低超过30%,连续超过2次,降低块大小
			slowCount++;
			LogTools.i(LOG_TAG, "[Method:getUploadBlockLength]  slowCount:"
					+ slowCount);
			// Only a drop of more than 30% reaches this branch, since rises above 10% are handled
			// earlier. The size shrinks on the third consecutive such drop and on every later one
			// until slowCount is reset.
			if (slowCount > 2) {
				byteLength -= perBlockSize;
			}
		} else {
			slowCount = 0;
		}
		
		if (byteLength < minBlockSize)
			byteLength = minBlockSize;
		if (byteLength > maxBlockSize)
			byteLength = maxBlockSize;

		return byteLength;
	}
}
