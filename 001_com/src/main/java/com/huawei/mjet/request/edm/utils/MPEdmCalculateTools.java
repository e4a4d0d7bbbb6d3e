/*
 * Adapts the byte size of the next upload block to the change in measured network speed and keeps
 * it between 8192 and 65536 bytes. The drop counter lives in the instance, so one instance has to
 * serve every block of an upload.
 */
package com.huawei.mjet.request.edm.utils;

import com.huawei.mjet.utility.LogTools;

/**
 * 
 * 文档管理相关的计算问题，包括当前上传文件大小等
 *
 */
public class MPEdmCalculateTools {
	private final String LOG_TAG = getClass().getSimpleName();
	/**
	 * 每次上传文件的最小的长度
	 */
	private final int minBlockSize = 8192;
	
	/**
	 * 每次上传文件的最大的长度
	 */
	private final int maxBlockSize = 65536;
	
	/**
	 * 每次上传文件最大递增或者递减幅度
	 */
	private final int perBlockSize = 8192;
	
	private int slowCount = 0;

	
	/**
	 * 根据网速获取当前上传文件的大小
	 * @param currentUploadBlockLength  当前上传文件的大小
	 * @param lastSpeedOfNet  上一个块的网速
	 * @param speedOfCurrentNet  当前块的网速
	 * @return
	 */
	public long getUploadBlockLength(long currentUploadBlockLength,float lastSpeedOfNet,float speedOfCurrentNet){
		long result = currentUploadBlockLength;
		float percent=0;
		// A zero speed on either side leaves percent at 0, which lands in the last branch and
		// resets the drop counter.
		if(lastSpeedOfNet!=0&&speedOfCurrentNet!=0)
			percent = (speedOfCurrentNet-lastSpeedOfNet)/lastSpeedOfNet;

		//网速上升10%以上，每次上传的大小递增8192字节
		if(percent>0.1){
			result +=perBlockSize;
			slowCount = 0;
		}else if(Math.abs(percent)>0.3){
			//网速变化30%以上，连续3次之后上传字节下调
			slowCount++;
			LogTools.p(LOG_TAG, "[Method:getUploadBlockLength]  slowCount:"+slowCount);
			// Shrinking starts on the third consecutive drop of more than 30% and repeats on each
			// later one, e.g. 16384 becomes 8192.
			if(slowCount > 2){
				result -=perBlockSize;
			}
		}else{
			slowCount = 0;
		}

		//保证上传字节数在最小值和最大值之间
		if (result < minBlockSize)
			result = minBlockSize;
		else if(result>maxBlockSize)
			result = maxBlockSize;
		
		return result;
	}
}
