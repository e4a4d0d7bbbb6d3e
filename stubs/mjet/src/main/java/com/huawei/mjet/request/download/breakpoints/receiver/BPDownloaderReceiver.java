package com.huawei.mjet.request.download.breakpoints.receiver;

import android.content.Context;

import com.huawei.mjet.request.download.model.DownloadInfo;
import com.huawei.mjet.request.download.model.LoadInfo;
import com.huawei.mjet.request.error.IHttpErrorHandler;
import com.huawei.mjet.request.error.MPErrorMsgEnum;
import com.huawei.mjet.request.method.MPHttpMethod;
import com.huawei.mjet.request.receiver.MPHttpResult;
import com.huawei.mjet.utility.Commons;
import com.huawei.mjet.utility.FileUtils;
import com.huawei.mjet.utility.LogTools;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.List;
import java.util.Map;

/**
 * 断点下载接收实现类
 */
public class BPDownloaderReceiver  extends AbsBPDownloadReceiver {

	private final String LOG_TAG = getClass().getSimpleName();
	protected LoadInfo loadInfo;
	protected DownloadInfo info;
	protected Context context;
	/**
	 * Starts from the size already recorded in info, so progress adds up across resumes. It is
	 * written back to info on finish, pause and failure.
	 */
	protected long mCompleteSize = 0;
	protected IDownloadReceiveListener mReceiveListener;

	public BPDownloaderReceiver(Context context, DownloadInfo info,
			LoadInfo loadInfo, IDownloadReceiveListener receiveListener,
			IHttpErrorHandler errorInterface) {
		super(context, errorInterface);
		this.context = context;
		this.info = info;
		this.loadInfo = loadInfo;
		this.mCompleteSize = info.getCompleteSize();
		this.mReceiveListener = receiveListener;
	}

	@Override
	protected MPHttpResult receiveDownloadResult(MPHttpMethod method,
			MPHttpResult result) {
		if (method != null) {
			if (info == null || loadInfo == null || getBindRunable() == null) {
				LogTools.e(LOG_TAG,
						"[Method:writeToFile]  info or loadInfo or runable is null...");
				failedDownload(MPErrorMsgEnum.UNKNOW_EXCEPTION.code, 
						MPErrorMsgEnum.getErrorMsg(getContext(), MPErrorMsgEnum.UNKNOW_EXCEPTION));
				return result;
			}

			if (loadInfo.getSavePath() == null
					|| "".equals(loadInfo.getSavePath())) {
				LogTools.e(LOG_TAG,
						"[Method:writeToFile]  savepath is null ...");
				failedDownload(MPErrorMsgEnum.DOWNLOAD_SAVE_PATH_IS_NULL.code, 
						MPErrorMsgEnum.getErrorMsg(getContext(), MPErrorMsgEnum.DOWNLOAD_SAVE_PATH_IS_NULL));
				return result;
			}
			// The folder-style savePath must be turned into a file path before the write, which
			// opens loadInfo.getSavePath().
			dealFileSavePath(loadInfo, method.getHeaderFields());
			// 获得文件总长度
			long fileSize = getFileSize(method.getHeaderFields());
			// 与已记录的文件大小不一致时更新
			if (fileSize != loadInfo.getFileSize()) {
				loadInfo.setFileSize(fileSize);
			}
			// With one thread the range end follows the total size just read, including -1 when no
			// size header was usable.
			if (loadInfo.getThreadCount() == 1) {
				info.setEndPos(fileSize);
			}

			Commons.saveSSOCookie(getContext(), method);

			return dealDownloadResult(method, result);

		}
		return result;
	}

	protected MPHttpResult dealDownloadResult(MPHttpMethod method,
			MPHttpResult result) {
		InputStream is = null;
		try {
			Map<String, List<String>> headers = method.getHeaderFields();
			LogTools.p(LOG_TAG, "[receiveDownloadResult] headers:"
					+ headers.toString());
			// Only "bytes", in any case, counts as range support. Any other value fails with
			// NOT_SUPPORT_BREAKPOINT and nothing is written.
			boolean breakPointEnable = getHeaderField("Accept-Ranges", headers)
					.equalsIgnoreCase("bytes") ? true : false;

			if (breakPointEnable) {
				LogTools.p(LOG_TAG,
						"[Method:receiveDownloadResult]  This service support breakpoint download..");
				is = method.getInputStream();
				writeToLocalFile(is, loadInfo.getSavePath(), info.getStartPos(),
						info.getEndPos());
			} else {
				String errorMsg = MPErrorMsgEnum.getErrorMsg(context, MPErrorMsgEnum.NOT_SUPPORT_BREAKPOINT);
				LogTools.e(LOG_TAG,
						"[Method:receiveDownloadResult]  " + errorMsg);
				failedDownload(MPErrorMsgEnum.NOT_SUPPORT_BREAKPOINT.code, errorMsg);
			}
		} catch (IOException e) {
			LogTools.e(LOG_TAG, e.getMessage(), e);
			failedDownload(MPErrorMsgEnum.IOEXCEPTION.code, 
					MPErrorMsgEnum.getErrorMsg(context, MPErrorMsgEnum.IOEXCEPTION));
		} finally {
			if (is != null)
				try {
					is.close();
				} catch (IOException e) {
					LogTools.e(LOG_TAG, e.getMessage(), e);
					failedDownload(MPErrorMsgEnum.IOEXCEPTION.code, 
							MPErrorMsgEnum.getErrorMsg(context, MPErrorMsgEnum.IOEXCEPTION));
				}
		}
		return result;
	}

	@Override
	protected void onRequestError(int httpCode, final String errorMsg) {
		failedDownload(httpCode, errorMsg);
	}

	/***
	 * 将数据写入本地的文件中
	 * 
	 * @param is
	 *            网络中的输入流
	 * @param path
	 *            本地路径
	 * @param startPos
	 *            下载开始位置
	 * @param endPos
	 *            下载结束位置
	 * @throws IOException
	 */
	protected void writeToLocalFile(InputStream is, String path,
			long startPos, long endPos) throws IOException {
		RandomAccessFile raf = null;
		try {
			File f = getFileOfPath(path);
			// "rwd" writes every content update to the device synchronously, so bytes already
			// counted are on disk when a pause or failure records mCompleteSize.
			raf = new RandomAccessFile(f, "rwd");
			// Each range writes at its own offset in the shared file.
			raf.seek(startPos);
			LogTools.p(LOG_TAG, "[Method:writeToFile]  seek file position:"
					+ startPos + " start to write...");
			byte[] buffer = new byte[4096];
			int len = 0;
			// Pause and range checks run after each read but before the write. The chunk read when
			// a pause is seen is neither written nor counted.
			while ((len = is.read(buffer)) != -1) {
				if (isDownloadPaused()) { // 下载暂停处理
					return;
				}
				if (isStreamOutOfRange()) {
					return;
				}
				long remain = info.getEndPos() - info.getStartPos()
						+ info.getCompleteSize() - mCompleteSize;
				if (len > remain) {
					len = (int) remain;
				}
				raf.write(buffer, 0, len);
				countProgress(len);
			}
			// Reached only at end of stream, with no pause and no out-of-range stop.
			finishDownload(); // 下载完成
		} catch (IOException e) {
			throw e;
		} finally {
			if (raf != null) {
				try {
					raf.close();
				} catch (IOException e) {
					LogTools.e(LOG_TAG, e.getMessage(), e);
					failedDownload(MPErrorMsgEnum.IOEXCEPTION.code, 
							MPErrorMsgEnum.getErrorMsg(getContext(), MPErrorMsgEnum.IOEXCEPTION));
				}
			}
		}

	}

	protected IDownloadReceiveListener getDownloadReceiveListener() {
		return mReceiveListener;
	}

	/**
	 * Stops a server that sends more than the requested range. Example: start 0, end 1000,
	 * completeSize 200 gives needSize 1200. Exactly 1000 more bytes end normally, and any further
	 * read reports SERVER_EXCEPTION.
	 */
	protected boolean isStreamOutOfRange() {
		boolean isOutOfRange = false;
		long needSize = info.getEndPos() - info.getStartPos()
				+ info.getCompleteSize();
		if (mCompleteSize >= needSize) {
			isOutOfRange = true;
		}
		if(isOutOfRange){
			LogTools.e(LOG_TAG, "[Method:isStreamOutOfRange]  comleteSize is more than need...mCompleteSize:"+mCompleteSize+",needSize:"+needSize);
			failedDownload(MPErrorMsgEnum.SERVER_EXCEPTION.code, 
					MPErrorMsgEnum.getErrorMsg(getContext(), MPErrorMsgEnum.SERVER_EXCEPTION));
		}
		return isOutOfRange;
	}

	protected void finishDownload() {
		// A canceled runnable suppresses onFinish. With no bound runnable the download always
		// finishes.
		if (getBindRunable() == null
				|| (getBindRunable() != null && !getBindRunable().isCanceled())) {
			LogTools.p(LOG_TAG,
					"[Method:writeToFile]  download over.....Is finish? ");
			if (info != null) {
				info.setCompleteSize(mCompleteSize);
				if (mReceiveListener != null) {
					mReceiveListener.onFinish(info);
				} else {
					LogTools.e(
							LOG_TAG,
							"[Method:finishDownload]  mReceiveListener is null,Please set ReceiveListener on Construct..");
				}
			}
		}
	}

	/**
	 * Adds to the cumulative count before the listener call, which receives only this chunk's
	 * length.
	 */
	protected final void countProgress(int len) {
		mCompleteSize = mCompleteSize + (long) len;
		if (mReceiveListener != null) {
			mReceiveListener.downloading(len);
		}
	}

	/**
	 * Records size and code in info before the callback. With a null info nothing is reported at
	 * all.
	 */
	protected final void failedDownload(int code, String errorMsg) {
		if (info != null) {
			info.setCompleteSize(mCompleteSize);
			info.setErrorCode(code);
			if (mReceiveListener != null) {
				mReceiveListener.onError(info, errorMsg);
			} else {
				LogTools.e(
						LOG_TAG,
						"[Method:failedDownload]  mReceiveListener is null,Please set ReceiveListener on Construct..");
			}
		}
	}

	/**
	 * Requires a non-null info. It is only reached from the write loop, after
	 * receiveDownloadResult has checked info.
	 */
	protected final void downloadPaused() {
		info.setCompleteSize(mCompleteSize);
		LogTools.p(LOG_TAG,
				"[Method:writeToFile]  pause download,and completeSize:"
						+ mCompleteSize);
		if (mReceiveListener != null) {
			mReceiveListener.onPause(info);
		}
	}

	/**
	 * A pause is read from the bound runnable's cancel flag, the same flag that blocks onFinish.
	 */
	protected final boolean isDownloadPaused() {
		boolean isPaused = getBindRunable() != null
				&& getBindRunable().isCanceled() ? true : false;
		if (isPaused) {
			downloadPaused();
		}
		return isPaused;
	}
	
	/**
	 * A new file is created with mode 666. An existing file is reused as it is, so bytes outside
	 * this range keep their earlier content.
	 */
	private File getFileOfPath(String path) throws IOException{
        File f = new File(path);
        if (!f.exists()) {
            FileUtils.createFile(path);
            FileUtils.chmodFile(f.getAbsolutePath(), "666");
        }
        return f;
    }
	
	/**
	 * 文件下载接收监听
	 */
	public interface IDownloadReceiveListener {
		/**
		 * 下载进度刷新回调
		 * 
		 * @param readCount
		 *            当次刷新获得的下载量 字节数
		 */
		public void downloading(int readCount);

		/**
		 * 下载暂停时的回调
		 * 
		 * @param info
		 *            当次下载的相关信息
		 */
		public void onPause(DownloadInfo info);

		/**
		 * 下载成功完成的回调
		 * 
		 * @param info
		 *            当次下载的相关信息
		 */
		public void onFinish(DownloadInfo info);

		/**
		 * info already carries the error code and the completed size.
		 */
		public void onError(DownloadInfo info, String errorMsg);
	}

}
