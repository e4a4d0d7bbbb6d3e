package com.huawei.mjet.request.download.breakpoints.receiver;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.mjet.request.download.model.LoadInfo;
import com.huawei.mjet.request.download.receiver.AbsDownloadReceiver;
import com.huawei.mjet.request.error.IHttpErrorHandler;
import com.huawei.mjet.utility.LogTools;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * 断点下载相关类统一的父类，可放置通用代码
 */
public abstract class AbsBPDownloadReceiver extends AbsDownloadReceiver {

	protected final String FILE_NAME_FLAG = "attachment;filename=";

	protected final String LOG_TAG = getClass().getSimpleName();

	public AbsBPDownloadReceiver(Context context,
			IHttpErrorHandler errorInterface) {
		super(context, errorInterface);

	}

	/**
	 * Resolves the total file size. The total after "/" in Content-Range is tried first, then
	 * MEAP_File_Size, then Content-Length. Returns -1 when headers are null or no candidate is all
	 * digits.
	 */
	protected long getFileSize(Map<String, List<String>> headers) {
		long fileSize = -1;
		if (null == headers) {
			LogTools.p(LOG_TAG, "[Method:getFileSize]  headers is null..");
		} else {
			String contentRange = getHeaderField("Content-Range", headers);
			LogTools.p(LOG_TAG, "[Method:getFileSize]  contentRange:"
					+ contentRange);
			String fileSizeStr = "";
			// The total after "/" is used only when Content-Range has one. A non-empty but
			// non-numeric total such as "*" does not fall through to the other headers, so the
			// result stays -1.
			if (contentRange.indexOf("/") != -1
					&& contentRange.split("/").length > 1) {
				// 由于 正常 contentRange 格式为：bytes 0-12/1517711
				fileSizeStr = contentRange.split("/")[1];
			}
			if (TextUtils.isEmpty(fileSizeStr)) {
				fileSizeStr = getHeaderField("MEAP_File_Size", headers);
			}
			if (TextUtils.isEmpty(fileSizeStr)) {
				fileSizeStr = getHeaderField("Content-Length", headers);
			}
			if (!TextUtils.isEmpty(fileSizeStr)
					&& TextUtils.isDigitsOnly(fileSizeStr)) {
				fileSize = Long.valueOf(fileSizeStr);
			}

		}
		return fileSize;
	}

	/**
	 * Only a savePath ending in "/" is changed. If the server gives no usable name, the path stays
	 * the bare folder.
	 */
	protected void dealFileSavePath(LoadInfo info, Map<String, List<String>> headers) {
		if (info.getSavePath().endsWith("/")) {
			// savePath以 / 结尾表示是文件夹，此时需加上服务器返回的文件名
			String serverFileName = getFileName(headers);
			LogTools.i(LOG_TAG, "[Method:receiveDownloadResult]  serverFileName:"
					+ serverFileName
					+ ",original savePath:"
					+ info.getSavePath());
			info.setSavePath(info.getSavePath() + serverFileName);
			LogTools.i(LOG_TAG, "[Method:receiveDownloadResult]  filePath:"
					+ info.getSavePath());
		}
	}

	protected String getFileName(Map<String, List<String>> headers) {
		String serverFileName = "";
		if (headers != null) {
			serverFileName = getHeaderField("Content-Disposition", headers)
					.replace(FILE_NAME_FLAG, "");
			LogTools.p(LOG_TAG, "[Method:getFileName]  serverFileName:"
					+ serverFileName);
			if (serverFileName == null) {
				serverFileName = "";
			}
			// Keeps only the last path segment, so a server name like "a/b.txt" cannot add
			// directories under savePath. "." and ".." are cleared next.
			serverFileName = new File(serverFileName).getName();
			if (".".equals(serverFileName) || "..".equals(serverFileName)) {
				serverFileName = "";
			}
		}
		return serverFileName;
	}
}
