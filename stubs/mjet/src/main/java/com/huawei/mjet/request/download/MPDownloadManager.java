/*
 * Keeps one shared manager that starts, tracks, pauses, cancels and deletes file downloads, keyed
 * by the URL joined with its params. Each start call builds either a normal downloader or a
 * breakpoint downloader, stores it in downloadingMap under that key and hands it a LoadInfo; a
 * repeated start for a key already in the map only swaps in the new listener. The manager is also
 * each downloader's listener: progress, success, failure and cancel callbacks find the caller's
 * listener through the map entry and forward the event, and all but progress first drop the entry.
 * Both getInstance calls clear the normal and breakpoint factories, the file-size factory and the
 * error handler each time, so set those after getting the instance and before starting a download.
 */
package com.huawei.mjet.request.download;

import android.content.Context;

import com.huawei.mjet.datastorage.db.exception.DbException;
import com.huawei.mjet.request.download.breakpoints.Downloader;
import com.huawei.mjet.request.download.breakpoints.IBPGetFileSizeRunnableFactory;
import com.huawei.mjet.request.download.breakpoints.IBPRunnableFactory;
import com.huawei.mjet.request.download.database.DownloadDao;
import com.huawei.mjet.request.download.model.LoadInfo;
import com.huawei.mjet.request.download.normal.IRunnableFactory;
import com.huawei.mjet.request.download.normal.MPFileDownloader;
import com.huawei.mjet.request.download.utils.StringUtils;
import com.huawei.mjet.request.error.IHttpErrorHandler;
import com.huawei.mjet.request.threadpool.MPPriorityThreadPool;
import com.huawei.mjet.utility.LogTools;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class MPDownloadManager implements IDownloadManager, IDownloadListener  {

	private final String LOG_TAG = getClass().getSimpleName();
	protected Context mContext;
	
	/**
	 * 默认线程数量
	 */
	private int threadCount = 1;
	private int thread_work_num = 1;
	private IBPRunnableFactory BPRunnableFactory;
	private IBPRunnableFactory BPEDMRunnableFactory;
	private IBPGetFileSizeRunnableFactory fileSizeRunnableFacotry;
	private IBPGetFileSizeRunnableFactory edmFileSizeRunnableFacotry;
	private IRunnableFactory runanbleFactory;
	protected IHttpErrorHandler errorInterface;
	
	protected HashMap<String, Object> downloadingMap = new HashMap<String, Object>();
	
	/**
	 * GET请求
	 */
	public static final String REQUEST_GET = "GET";
	/**
	 * POST 请求
	 */
	public static final String REQUEST_POST = "POST";
	
	/**
	 * 断点续传下载模式
	 */
	public static final int BREADPOINT_DOWNLOAD = 0;
	/**
	 * 普通下载模式
	 */
	public static final int NORMAL_DOWNLOAD = 1;
	
	/**
	 * 下载状态,初始化
	 */
	public static final int INIT = 0;
	/**
	 * 下载中
	 */
	public static final int DOWNLOADING = 1;
	/**
	 * 下载成功
	 */
	public static final int SUCCESS = 2;
	/**
	 * 下载失败
	 */
	public static final int FAILURE = 3;
	/**
	 * 暂停下载
	 */
	public static final int PAUSE = 4;
	/**
	 * 提供的资源错误
	 */
	public static final int SOURCE_ERROR = 5;
	/**
	 * 取消下载
	 */
	public static final int CANCEL = 6;
	
	private MPPriorityThreadPool threadPool = null;

	private static class SingletonHolder {
		private static MPDownloadManager downloadManager = new MPDownloadManager();
	}
	
	/**<br> 功能简述: getInstance<br>
	 * 功能详细描述: 获取单例实例并设置Context,同时重置已设置的Runnable工厂和错误处理接口
	 * @param context
	 * @return 
	 */
	public static MPDownloadManager getInstance(Context context) {
		MPDownloadManager dm = getInstance();
		dm.setContext(context);
		return SingletonHolder.downloadManager;

	}
	
	/**<br> 功能简述: getInstance<br>
	 * 功能详细描述: 获取单例实例,同时重置已设置的Runnable工厂和错误处理接口
	 * @return 
	 */
	
	public synchronized static MPDownloadManager getInstance() {
		SingletonHolder.downloadManager.resetConfiguration();
		return SingletonHolder.downloadManager;
	}
	
	private void resetConfiguration(){
		BPRunnableFactory =null;
		runanbleFactory = null;
		errorInterface = null;
		fileSizeRunnableFacotry = null;
	}

	protected MPDownloadManager() {
		
	}

	/**
	 * 
	 * <br> 功能简述: getContext<br>
	 * 功能详细描述:返回通过setContext设置的Context,未设置时返回null<br>
	 * @return 
	 */
	protected Context getContext() {
		if (null == mContext) {
			LogTools.e(LOG_TAG,"[Method:getContext]  Please invoke setContext...");
			return mContext;
		}
		return this.mContext;
	}
	/**
	 * 
	 * <br> 功能简述: setContext<br>
	 * @param context 
	 */
	@Override
	public void setContext(Context context) {
		this.mContext = context;
	}
	/**
	 * 
	 * <br> 功能简述: setThreadCount<br>
	 * 功能详细描述: 每个下载任务下载线程数,默认一个<br>
	 * @param count 
	 */
	@Override
	public void setThreadCount(int count){
		this.threadCount = count;
	}
	/**
	 * 
	 * <br> 功能简述: setThreadWorkerCount<br>
	 * 功能详细描述:  可同时下载的线程数量<br>
	 * 注意事项: 该变量会影响同时下载的任务数量 <br>  
	 * @param num 
	 */
	
	@Override
	public void setThreadWorkerCount(int num){
		this.thread_work_num =num;
	}
	/**
	 * 
	 * <br> 功能简述: setHttpErrorHandler<br>
	 * @param errorInterface 
	 */
	
	@Override
	public void setHttpErrorHandler(IHttpErrorHandler errorInterface) {
		this.errorInterface = errorInterface;
	}
	/**
	 * 
	 * <br> 功能简述: setBPRunnableFactory<br>
	 * 功能详细描述: 设置断点续传下载Runnable 工厂<br>
	 * @param runanbleFactory 
	 */
	@Override
	public void setBPRunnableFactory(IBPRunnableFactory runanbleFactory) {
		this.BPRunnableFactory = runanbleFactory;
	}
	
	/**
	 * 
	 * <br> 功能简述: setBPGetFileSizeRunnableFactory<br>
	 * @param runnableFacotry 
	 */
	@Override
	public void setBPGetFileSizeRunnableFactory(
			IBPGetFileSizeRunnableFactory runnableFacotry) {
		this.fileSizeRunnableFacotry = runnableFacotry;
	}
	/**
	 * <br> 功能简述: setRunnableFactory<br>
	 * 功能详细描述: 普通下载Runnable 工厂设置<br>
	 * @param runanbleFactory 普通下载Runnable 工厂
	 */
	
	@Override
	public void setRunnableFactory(IRunnableFactory runanbleFactory) {
		this.runanbleFactory = runanbleFactory;
	}
	/**
	 * 
	 * <br> 功能简述: 设置线程池<br>
	 * @param pool 
	 */
	@Override
	public void setThreadPool(MPPriorityThreadPool pool){
		this.threadPool = pool;
	}

	
	@Override
	public void startDownload(String urlstr, String requestType,
			String savePath, IDownloadListener listener) {
		startDownload(urlstr, null, requestType, savePath, "", listener);
	}
	@Override
	public void startDownload(String urlstr, String params,
			String requestType, String savePath, IDownloadListener listener) {
		startDownload(urlstr, params, requestType, savePath, "", listener);
	}
	@Deprecated
	public void startDownload(String urlstr, String requestType,
			String savePath,int priority, IDownloadListener listener) {
		startDownload(urlstr, null, requestType, savePath, "", priority, listener);
	}
	@Override
	public void startDownload(String urlstr, String params,
			String requestType, String savePath,int priority, IDownloadListener listener) {
		startDownload(urlstr, params, requestType, savePath, "", priority, listener);
	}	
	@Override
	public void startDownload(String urlstr, String params,
			String requestType, String savePath, String type,IDownloadListener listener) {
		startDownload(urlstr, params, requestType, savePath, type,5, listener);
		
	}
	@Override
	public void startDownload(String urlstr, String params,
			String requestType, String savePath, String type,int priority, IDownloadListener listener) {
		String cacheKey = getDownloaderCacheKey(urlstr,params);
		if (downloadingMap.containsKey(cacheKey)) {
			updateDownloadLister(cacheKey, listener);
			LogTools.p(LOG_TAG, "[Method:startDownload]  This file is dowloading....update listener...");
		} else {
			if (null == threadPool) {
				threadPool = new MPPriorityThreadPool(thread_work_num, 10, 3, TimeUnit.MILLISECONDS, new RejectedExecutionHandler() {
					@Override
					public void rejectedExecution(Runnable r,
							ThreadPoolExecutor executor) {
						LogTools.e(LOG_TAG, "[Method:rejectedExecution]");
					}
				});
			}
			MPFileDownloader download = new MPFileDownloader(getContext(), threadPool, this.errorInterface);
			download.setDownloadListener(listener);
			download.setManagerListener(this);
			download.setRunanbleFactory(this.runanbleFactory);
			download.setPriority(priority);
			downloadingMap.put(cacheKey, download);
			
			LoadInfo loadInfo = new LoadInfo();
			loadInfo.setUrlstring(urlstr);
			loadInfo.setParams(params);
			loadInfo.setRequestType(requestType);
			loadInfo.setSavePath(savePath);
			loadInfo.setType(type);
			loadInfo.setId(UUID.randomUUID().toString());
			download.startDownload(loadInfo);
		}
	}
	
	@Override
	public void cancelDownload(String urlstr) {
		cancelDownload(urlstr,null);
	}
	
	@Override
	public void cancelDownload(String urlstr, String params) {
		String notifyUrl = StringUtils.getUrlWithParams(urlstr, params);
		if (downloadingMap.containsKey(notifyUrl)) {
			Object obj = downloadingMap.get(notifyUrl);
			if (obj instanceof MPFileDownloader) {
				MPFileDownloader dao = (MPFileDownloader) obj;
				dao.cancelDownload();
			} else if (obj instanceof Downloader) {
				Downloader download = (Downloader) obj;
				download.pause();
			}
		}
		// The listener is looked up through the entry, so it is removed only after the callback.
		downloadCanceled(notifyUrl);
		downloadingMap.remove(notifyUrl);
	}

	@Deprecated
	public void startBPDownload(String urlstr, String requestType, String savePath) {
		startBPDownload(urlstr, null, requestType, 0l, savePath, null);
	}

	@Override
	public void startBPDownload(String urlstr, String params,
			String requestType, String savePath, IDownloadListener listener) {
		startBPDownload(urlstr, params, requestType, 0l, savePath, listener);
	}

	@Deprecated
	public void startBPDownload(String urlstr, String requestType, String savePath,
			int priority, IDownloadListener listener) {
		startBPDownload(urlstr, null, requestType, 0l, savePath, priority, listener,false);
	}

	@Override
	public void startBPDownload(String urlstr, String params,
			String requestType, String savePath, int priority,
			IDownloadListener listener, boolean isEdm) {
		
		startBPDownload(urlstr, params, requestType, 0l, savePath, priority, listener,isEdm);
	}
	
	@Override
	public void startBPDownload(String urlstr, String params,
			String requestType, long fileSize, String savePath, IDownloadListener listener) {
		startBPDownload(urlstr, params, requestType, fileSize, savePath, null, listener);
	}
	
	@Override
	public void startBPDownload(String urlstr, String params,
			String requestType, long fileSize,String savePath, int priority, IDownloadListener listener,boolean isEdm) {
		startBPDownload(urlstr, params, requestType, fileSize, savePath, null, priority,listener,isEdm);
		
	}
	
	@Override
	public void startBPDownload(String urlstr, String params,
			String requestType, long fileSize, String savePath, String type, IDownloadListener listener) {
		startBPDownload(urlstr, params, requestType, fileSize, savePath, type, 5, listener, false);
	}
	
	@Override
	public void startBPDownload(String urlstr, String params,
			String requestType, long fileSize, String savePath, String type,int priority,
			IDownloadListener listener,boolean skipEdmCheck) {
		String cacheKey = getDownloaderCacheKey(urlstr,params);
		if (downloadingMap.containsKey(cacheKey)) {
			updateDownloadLister(cacheKey, listener);
			LogTools.p(LOG_TAG, "[Method:startBPDownload]  This file is dowloading....update listener...");
		} else {
			if (null == threadPool) {
				threadPool = new MPPriorityThreadPool(thread_work_num, 10, 3, TimeUnit.MILLISECONDS);
			}
			Downloader download  = new Downloader(getContext(),threadCount,threadPool,this.errorInterface);
			download.setDownloadListener(listener);
			download.setManagerListener(this);
			download.setSkipMd5Checking(skipEdmCheck);
			download.setBPRunnableFactory(skipEdmCheck?BPEDMRunnableFactory:BPRunnableFactory);
			download.setBPGetFileSizeRunnableFactory(skipEdmCheck?this.edmFileSizeRunnableFacotry:fileSizeRunnableFacotry);
			if (priority < 1 || priority > 10) {
				LogTools.e(LOG_TAG, "[Method:startBPDownload]  priority out of range..");
			} else {
				download.setPriority(priority);
			}
			
			downloadingMap.put(cacheKey, download);
			LoadInfo loadInfo = new LoadInfo();
			loadInfo.setUrlstring(urlstr);
			loadInfo.setRequestType(requestType);
			loadInfo.setParams(params);
			loadInfo.setFileSize(fileSize);
			loadInfo.setSavePath(savePath);
			loadInfo.setType(type);
			download.startDownload(loadInfo);
			
		}
	}
	
	private void updateDownloadLister(String cacheKey,
			IDownloadListener listener) {
		if (downloadingMap.containsKey(cacheKey)) {
			Object obj = downloadingMap.get(cacheKey);
			if (obj instanceof Downloader) {
				Downloader downloader = (Downloader)obj;
				downloader.setDownloadListener(listener);
			} else if (obj instanceof MPFileDownloader ) {
				MPFileDownloader downloader = (MPFileDownloader)obj;
				downloader.setDownloadListener(listener);
			}
		}
	}

	@Override
	public void pauseBPDownload(String urlstr) {
		pauseBPDownload(urlstr, null);
	}

	@Override
	public void pauseBPDownload(String urlstr,String params) {
		String notifyUrl = StringUtils.getUrlWithParams(urlstr, params);
		if (downloadingMap.containsKey(notifyUrl)) {
			Object obj = downloadingMap.get(notifyUrl);
			if (obj instanceof Downloader) {
				Downloader dao = (Downloader) obj;
				dao.pause();
			} else if (obj instanceof MPFileDownloader) {
				MPFileDownloader download = (MPFileDownloader) obj;
				download.cancelDownload();
			}
			LogTools.p(LOG_TAG, "[Method:pauseBPDownload]  The download is pause.." + notifyUrl);
		} 
		downloadCanceled(notifyUrl);
		downloadingMap.remove(notifyUrl);
	}

	@Deprecated
	public void resumeBPDownload(String urlstr,String params, IDownloadListener listener) {
		startBPDownload(urlstr, params, "", "", listener);
	}

	
	@Override
	public boolean deleteDownload(String urlstr) {
		return deleteDownload(urlstr,null);
	}
	
	@Override
	public boolean deleteDownload(String urlstr,String params) {
		boolean isDeleted = false;
		// 删除本地缓存文件
		LoadInfo loadInfo = getDownloadInfo(urlstr,params);
		if (null != loadInfo) {
			String filePath = loadInfo.getSavePath();
			File file = new File(filePath);
			if (file.exists()) {
				isDeleted = file.delete();
			}
			
			// 删除下载记录,0 为断点续传下载
			try {
				
				if (loadInfo.getIsBreakPoints() == 0) {
					Downloader.delete(getContext(), urlstr,params);
				} else {
					MPFileDownloader.delete(getContext(), urlstr,params);
				}
				
			} catch (DbException e) {
				LogTools.e(e);
				isDeleted = false;
			}
		}
		
		return isDeleted;
	}

	@Override
	public void pauseAllDownload() {
		// 遍历副本,downloadCanceled 会从 downloadingMap 中移除条目
		Iterator<String> iter = new ArrayList<String>(downloadingMap.keySet()).iterator();
		while (iter.hasNext()) {
			String key = iter.next();
			Object obj = downloadingMap.get(key);
			if (obj instanceof Downloader) {
				Downloader dao = (Downloader) obj;
				dao.pause();
			} else if (obj instanceof MPFileDownloader) {
				MPFileDownloader download = (MPFileDownloader) obj;
				download.cancelDownload();
			}
			downloadCanceled(key);
		}
		downloadingMap.clear();
	}
	
	@Override
	public void exitDownload() {
		pauseAllDownload();
		if (null != threadPool) {
			threadPool.destory();
		}
		threadPool = null;
		LogTools.p(LOG_TAG, "[Method:exitDownload]  exit....");
	}

	@Override
	public List<LoadInfo> getDownloadListByType(String type) {
		List<LoadInfo> loadInfoList = null;
		try {
			loadInfoList = DownloadDao.getInstance(getContext()).getAllLoadInfosByType(type);
		} catch (DbException e){
			LogTools.e(LOG_TAG, e.getMessage(), e);
		}
		if (null == loadInfoList) {
			loadInfoList = new ArrayList<LoadInfo>();
		}
		return loadInfoList;
	}

	@Override
	public LoadInfo getDownloadInfo(String urlstr,String params) {
		LoadInfo loadInfo = null;
		try {
			loadInfo =  DownloadDao.getInstance(getContext()).getLoadInfo(urlstr, params);
		} catch (DbException e) {
			LogTools.e(LOG_TAG, e.getMessage(), e);
		}
		return loadInfo;
	}

	public boolean isDownloading(String urlstr, String params) {
		String cacheKey = getDownloaderCacheKey(urlstr,params);
		return downloadingMap.containsKey(cacheKey);
	}
	
	protected String getDownloaderCacheKey(String urlstr,String params) {
		return StringUtils.getUrlWithParams(urlstr, params);
	}
	
	protected String getDownloaderCacheKey(String nofifyUrl) {
		return nofifyUrl;
	}

	@Override
	public void downloadProgress(String nofifyUrl, int progress, long fileSize) {
		LogTools.i(LOG_TAG, "[Method:downloadProgress]  progress:" + progress);
		IDownloadListener mDownloadListener = getDownloadListener(nofifyUrl);
		if (null != mDownloadListener) {
			mDownloadListener.downloadProgress(nofifyUrl,progress, fileSize);
		}
	}
	

	@Override
	public void downloadSuccess(String nofifyUrl) {
		LogTools.p(LOG_TAG, "[Method:downloadSuccess]  download success...." + nofifyUrl);
		IDownloadListener mDownloadListener = getDownloadListener(nofifyUrl);
		removeDownloadFromCache(nofifyUrl);
		if (null != mDownloadListener) {
			LogTools.p(LOG_TAG, "[Method:downloadSuccess]  mDownloadListener called...");
			mDownloadListener.downloadSuccess(nofifyUrl);
		} else {
			LogTools.e(LOG_TAG, "[Method:downloadSuccess]  mDownloadListener is null,Please call setDownloadListener before start download..");
		}
	}

	@Override
	public void downloadFailure(String nofifyUrl,int errorCode, String errorMsg) {
		LogTools.p(LOG_TAG, "[Method:downloadFailure]  download failure,errorCode:" + errorCode + ",errorMsg:" + errorMsg);
		IDownloadListener mDownloadListener = getDownloadListener(nofifyUrl);
		removeDownloadFromCache(nofifyUrl);
		if (null != mDownloadListener) {
			LogTools.i(LOG_TAG, "[Method:downloadFailure]  invoke callback...");
			mDownloadListener.downloadFailure(nofifyUrl,errorCode, errorMsg);
		}
	}
	
	@Override
	public void downloadCanceled(String nofifyUrl) {
		LogTools.p(LOG_TAG, "[Method:downloadCanceled]  download canceled.....");
		IDownloadListener mDownloadListener = getDownloadListener(nofifyUrl);
		removeDownloadFromCache(nofifyUrl);
		if (null != mDownloadListener) {
			mDownloadListener.downloadCanceled(nofifyUrl);
		}
	}
	
	private void removeDownloadFromCache(String urlWithParams) {
		String cacheKey = getDownloaderCacheKey(urlWithParams);
		LogTools.p(LOG_TAG, "[Method:removeDownloadFromCache]  cacheKey:" + cacheKey);
		if (downloadingMap.containsKey(cacheKey)) {
			downloadingMap.remove(cacheKey);
		}
	}

	private Object getDownloader(String urlWithParams) {
		String cacheKey = getDownloaderCacheKey(urlWithParams);
		return downloadingMap.containsKey(cacheKey) ? downloadingMap.get(cacheKey) : null;
	}
	
	private IDownloadListener getDownloadListener(String urlWithParams) {
		Object obj = getDownloader(urlWithParams);
		return obj instanceof  IGetDownloadListener ? ((  IGetDownloadListener) obj).getDowloadListener() : null;
	}

	public IBPRunnableFactory getBPEDMRunnableFactory() {
		return BPEDMRunnableFactory;
	}

	public void setBPEDMRunnableFactory(
			IBPRunnableFactory bPEDMRunnableFactory) {
		BPEDMRunnableFactory = bPEDMRunnableFactory;
	}

	public IBPGetFileSizeRunnableFactory getEdmFileSizeRunnableFacotry() {
		return edmFileSizeRunnableFacotry;
	}

	public void setEdmFileSizeRunnableFacotry(
			IBPGetFileSizeRunnableFactory edmFileSizeRunnableFacotry) {
		this.edmFileSizeRunnableFacotry = edmFileSizeRunnableFacotry;
	}
	
}
