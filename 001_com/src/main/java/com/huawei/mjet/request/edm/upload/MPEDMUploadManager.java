/*
 * Runs EDM file uploads on a priority thread pool and passes their outcome to listeners registered
 * per file. A start call builds a DocVO from the file and registers the listener under the file's
 * absolute path. Missing or empty files are rejected; otherwise an MPUploadBlockThread is cached
 * and submitted. Reports are posted as messages to backHandler, whose handleMessage calls the
 * matching notify method on the looper thread, and those methods fan the DocVO out to the path's
 * listeners. Success or failure then drops the path's thread and listeners. setContext should
 * precede any start, because the DocVO, the error messages and the thread all take getContext().
 */
package com.huawei.mjet.request.edm.upload;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.huawei.mjet.request.edm.upload.model.DocVO;
import com.huawei.mjet.request.edm.upload.thread.MPUploadBlockThread;
import com.huawei.mjet.request.edm.utils.MPRequestUserToken;
import com.huawei.mjet.request.error.IHttpErrorHandler;
import com.huawei.mjet.request.error.MPErrorMsgEnum;
import com.huawei.mjet.request.thread.MPBaseThread;
import com.huawei.mjet.request.threadpool.MPPriorityThreadPool;
import com.huawei.mjet.utility.Commons;
import com.huawei.mjet.utility.LogTools;
import com.huawei.mjet.utility.MPUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;

/**
 * 上传统一管理类<br/>
 * 如果需要监听上传可传递UploadListener监听
 * 
 *
 */
public class MPEDMUploadManager implements IUploadListener {
	/**
	 * Resolved at runtime, so a subclass logs under its own simple name.
	 */
	private final String LOG_TAG = getClass().getSimpleName();

	/**
	 * 上传初始状态
	 */
	public final static int UPLOAD_INIT = -1;
	/**
	 * 上传失败标识
	 */
	public final static int UPLOAD_FAILED = 0;
	/**
	 * 上传成功标识
	 */
	public final static int UPLOAD_SUCCESS = 2;
	/**
	 * 上传进度标识
	 */
	public final static int UPLOAD_PROGRESS = 3;

	/**
	 * Shared by all instances and replaced on every getInstance call, so callbacks are delivered
	 * on the looper of the thread that called getInstance last, or the main looper if it has none.
	 */
	private static Handler backHandler = null;
	private Context context;
	private MPPriorityThreadPool threadPool = null;
	/**
	 * Maps each in-flight file's absolute path to its upload thread so cancelUpload can find it; a
	 * second start for the same path replaces the earlier entry, and only the newest thread can
	 * then be cancelled.
	 */
	private Map<String, Object> uploadingMap = new HashMap<String, Object>();
	private IHttpErrorHandler httpErrorHandler;


	/**
	 * Holds listeners per absolute file path; several listeners may share one path, and the whole
	 * queue is discarded after the first success or failure for that path.
	 */
	private ConcurrentHashMap<String, ConcurrentLinkedQueue<IUploadListener>> observers = new ConcurrentHashMap<String, ConcurrentLinkedQueue<IUploadListener>>();

	/**
	 * 静态内部类<br>
	 * 单例化MPEDMUploadManager实例
	 * */
	private static class SingletonHolder {
		/**
		 * Built the first time SingletonHolder is touched, which JVM class initialisation does
		 * once.
		 */
		private static MPEDMUploadManager uploadManager = new MPEDMUploadManager();
	}

	/**
	 * 获取MPEDMUploadManager实例
	 * 
	 * @return 返回MPEDMUploadManager实例
	 * */
	public static synchronized MPEDMUploadManager getInstance() {
		SingletonHolder.uploadManager.initHandler();
		return SingletonHolder.uploadManager;
	}

	/**
	 * 自定义CallbackHandler
	 */
	@SuppressLint("HandlerLeak")
	private class CallbackHandler extends Handler {
		/**
		 * Binds to the looper of the thread that builds it; initHandler uses this constructor only
		 * when that thread has a looper.
		 */
		CallbackHandler() {
			super();
		}

		CallbackHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			Object obj = msg.obj;
			// A message whose obj is not a DocVO, or whose what is none of the three handled
			// codes, passes through without notifying anyone.
			if (null != obj && obj instanceof DocVO) {
				switch (msg.what) {
				case UPLOAD_FAILED:
					MPEDMUploadManager.this.notifyFailed((DocVO) obj);
					break;
				case UPLOAD_SUCCESS:
					MPEDMUploadManager.this.nofitySucceed((DocVO) obj);
					break;
				case UPLOAD_PROGRESS:
					MPEDMUploadManager.this.notifyProgress((DocVO) obj);
					break;
				default:
					break;
				}
			}
			super.handleMessage(msg);
		}

	}

	/**
	 * 初始化Handler<br>
	 * 解决主线程或者子线程调用handler的问题
	 */
	private void initHandler() {
		// A Handler needs a looper; the main looper is used when the caller has none.
		if (Looper.myLooper() == null) {
			backHandler = new CallbackHandler(Looper.getMainLooper());
		} else {
			backHandler = new CallbackHandler();
		}
	}
	
	/**
	 * 设置错误处理器
	 * @param errorHandler
	 */
	public void setHttpErrorHandler(IHttpErrorHandler errorHandler) {
		httpErrorHandler = errorHandler;
	}
	
	/**
	 * 获取错误处理器
	 * @return 错误处理器
	 */
	public IHttpErrorHandler getHttpErrorHandler() {
		return this.httpErrorHandler;
	}
	
	/**
	 * 获取Context
	 */
	public Context getContext() {
		return context;
	}

	/**
	 * 设置Context
	 */
	public void setContext(Context context) {
		this.context = context;
	}

	/**
	 * 启动上传，默认上传优先级为5
	 * 
	 * @param filePath
	 *            文件路径必输
	 * @param requestTokenUrl
	 *            请求token的地址
	 * @param doc_Type
	 *            后缀名必输
	 * @param listener
	 *            上传监听器。可输入为null
	 */
	public void startUpload(String filePath, String requestTokenUrl, String doc_Type, IUploadListener listener) {
		// Priority 5 lies inside the 1-10 range that executeUpload accepts, so it is applied to
		// the thread.
		startUpload(filePath, requestTokenUrl, doc_Type, 5, listener);
	}

	/**
	 * 启动上传
	 * 
	 * @param filePath
	 *            文件路径必输
	 * @param requestTokenUrl
	 *            请求token的地址
	 * @param doc_Type
	 *            后缀名必输
	 * @param priority
	 *            优先级，范围为1-10.可输入为0
	 * @param listener
	 *            上传监听器。可输入为null
	 */
	public void startUpload(String filePath, String requestTokenUrl, String doc_Type, int priority, IUploadListener listener) {
		executeUpload(filePath, requestTokenUrl, doc_Type, priority, listener);
	}
	
	/**
	 * 启动IM上传
	 * 
	 * @param filePath
	 *            文件路径必输
	 * @param doc_Type
	 *            后缀名必输
	 * @param listener
	 *            上传监听器。可输入为null
	 */
	public void imStartUpload(String filePath, String doc_Type, IUploadListener listener) {
		imStartUpload(filePath, doc_Type, 5, listener);
	}
	
	/**
	 * 启动IM上传
	 * 
	 * @param filePath
	 *            文件路径必输
	 * @param doc_Type
	 *            后缀名必输
	 * @param priority
	 *            优先级，范围为1-10.可输入为0
	 * @param listener
	 *            上传监听器。可输入为null
	 */
	public void imStartUpload(String filePath, String doc_Type, int priority, IUploadListener listener) {
		executeIMUpload(filePath, doc_Type, priority, listener);
	}
	
	private void executeUpload(String filePath, String requestTokenUrl, String doc_Type, int priority,
			IUploadListener listener) {
		// getUploadDocVO stores this file's absolute path, which becomes the observer and cache
		// key; cancelUpload normalises its argument the same way, so "a.txt" and its absolute form
		// reach the same entry.
		File sourceFile = new File(filePath);
		// 获取DocVO信息
		DocVO docVO = getUploadDocVO(getContext(), sourceFile, doc_Type);
		// Registered first, so the missing-file and empty-file failures reach it as well, and
		// cancelUpload can reach the thread at once.
		if (listener != null) {
			addToObserverList(docVO.getFilePath(), listener);
		}
		// Existence is tested before size because File.length() returns 0 for a missing file,
		// which would otherwise be reported as FILE_IS_EMPTY.
		if (!sourceFile.exists()) {// 文件不存在
			docVO.setErrorCode(MPErrorMsgEnum.FILE_NOT_EXITS.code);
			docVO.setErrorMsg(MPErrorMsgEnum.getErrorMsg(getContext(), MPErrorMsgEnum.FILE_NOT_EXITS));
			// This goes through the handler like a thread report, so the listener is notified
			// later on the looper thread, not inside startUpload.
			uploadFailure(docVO); // 文件不存在
		} else if (docVO.getDocSize() == 0) { // 文件为空
			docVO.setErrorCode(MPErrorMsgEnum.FILE_IS_EMPTY.code);
			docVO.setErrorMsg(MPErrorMsgEnum.getErrorMsg(getContext(), MPErrorMsgEnum.FILE_IS_EMPTY));
			uploadFailure(docVO);
		} else {
			if (threadPool == null) {
				threadPool = new MPPriorityThreadPool(1, 10, 1, TimeUnit.SECONDS);
			}
			// With an empty URL the token setup is skipped, and MPRequestUserToken keeps whatever
			// an earlier call set.
			if (!TextUtils.isEmpty(requestTokenUrl)) {
				setRequestTokenUrl(requestTokenUrl);
			}
			// The thread gets this manager as its IUploadListener, so any report it makes through
			// that argument is posted to backHandler and fanned out to the path's listeners.
			MPUploadBlockThread thread = new MPUploadBlockThread(getContext(), docVO, this, httpErrorHandler);
			cacheUploader(docVO.getFilePath(), thread);// 缓存线程
			if (threadPool != null) {
				// Out-of-range values, such as the 0 the javadoc allows, are only logged; the
				// thread keeps the priority it already had and is still submitted.
				if (priority < 1 || priority > 10) {
					LogTools.e(LOG_TAG, "[Method:startUpload]  priority is out of range..");
				} else {
					thread.setPriority(priority);
				}
				threadPool.submit(thread);
			} else {
				LogTools.e(LOG_TAG, "[Method:startUpload]  threadPool is null...");
			}
		}
	}
	
	private void executeIMUpload(String filePath, String doc_Type, int priority, IUploadListener listener) {
		String requestTokenUrl = null;
		// Both branches build the token URL from the MPUtils proxy plus a fixed service path. The
		// string is therefore never empty, and setRequestTokenUrl always runs for IM uploads.
		if (Commons.isAppUniportal(getContext())) {
			requestTokenUrl = MPUtils.getProxy(getContext()) + "/m/uniportal/service/RESTServlet?service=" + "mchatToken" + "&soainfo";
		} else {
			requestTokenUrl = MPUtils.getProxy(getContext()) + "/m/Service/MEAPRESTServlet?service=" + "mchatToken" + "&soainfo";
		}
		executeUpload(filePath, requestTokenUrl, doc_Type, priority, listener);
	}

	/**
	 * 封装上传文件信息
	 * 
	 * @param context
	 *            上下文
	 * @param file
	 *            上传文件
	 * @param extension
	 *            文件后缀名
	 * @return DocVO
	 */
	private DocVO getUploadDocVO(Context context, File file, String extension) {
		DocVO docVO = new DocVO();
		docVO.setFilePath(file.getAbsolutePath());
		docVO.setDocName(file.getName());
		docVO.setDocType(extension);
		docVO.setDocSize(file.length());
		docVO.setUserName(MPUtils.getCurrentUser(context));
		return docVO;
	}

	/**
	 * 取消上传
	 * 
	 * @param filePath
	 *            文件路径
	 */
	public void cancelUpload(String filePath) {
		// Normalised the same way as at start, so a relative path finds the cached thread and
		// listeners.
		filePath = new File(filePath).getAbsolutePath();
		Object item = getUploaderFromCache(filePath);
		if (item != null) {
			if (item instanceof MPBaseThread) {
				LogTools.p(LOG_TAG, "[Method:cancelUpload] start..");
				((MPBaseThread) item).cancel();// 取消上传
			} else {
				LogTools.e(LOG_TAG, "[Method:cancelUpload]  the runnable is not instanceof MPBaseThread...");
			}
		}
		// Listeners are dropped at once, so any later report from the cancelled thread finds no
		// one to notify; its cache entry is removed only when a success or failure message
		// arrives.
		if (observers.containsKey(filePath)) {
			observers.remove(filePath);
		}
	}

	/**
	 * 设置请求token的url地址
	 * 
	 * @param urlStr
	 *            请求token的地址
	 */
	private void setRequestTokenUrl(String urlStr) {
		// Copies the current error handler into the token helper, so setHttpErrorHandler must come
		// before startUpload for the helper to receive it.
		MPRequestUserToken requestToken = MPRequestUserToken.getInstance();
		requestToken.setHttpErrorHandler(getHttpErrorHandler());
		requestToken.setRequestUrl(urlStr);
	}

	@Override
	public void uploadSucceed(DocVO docVO) {
		LogTools.p(LOG_TAG, "[Method:uploadSucceed]  docId:" + docVO.getDocId());
		// backHandler stays null until getInstance has run once; a report made before then is
		// logged but not delivered.
		if (null != backHandler) {
			backHandler.obtainMessage(UPLOAD_SUCCESS, docVO).sendToTarget();
		}
	}

	/**
	 * 上传失败时的回调
	 * 
	 * @param docVO
	 */
	@Override
	public void uploadFailure(DocVO docVO) {
		LogTools.p(LOG_TAG,
				"[Method:uploadFailure]  errorcode:" + docVO.getErrorCode() + ",msg:" + docVO.getErrorMsg());
		if (null != backHandler) {
			backHandler.obtainMessage(UPLOAD_FAILED, docVO).sendToTarget();
		}
	}

	/**
	 * 上传进度
	 * 
	 * @param docVO
	 */
	@Override
	public void uploadProgress(DocVO docVO) {
		LogTools.p(LOG_TAG, "[Method:uploadProgress]  progress:" + docVO.getUpload_progress());
		if (null != backHandler) {
			backHandler.obtainMessage(UPLOAD_PROGRESS, docVO).sendToTarget();
		}
	}

	/**
	 * 设置请求token的url地址
	 * 
	 * @param urlStr
	 *            请求token的地址
	 * @param requstType
	 *            请求类型
	 */
	public void setRequestTokenUrl(String urlStr, String requstType) {
		// This public variant also sets the request type; the private overload used by
		// executeUpload leaves the type as it was.
		MPRequestUserToken requestToken = MPRequestUserToken.getInstance();
		requestToken.setHttpErrorHandler(getHttpErrorHandler());
		requestToken.setRequestUrl(urlStr);
		requestToken.setRequestType(requstType);
	}

	/**
	 * 添加到回调列表,上传完成后移除
	 * 
	 * @param key
	 * @param listener
	 */
	protected final void addToObserverList(String key, IUploadListener listener) {
		// A repeated registration for one path appends, so a listener added twice is called twice.
		if (observers.containsKey(key)) {
			ConcurrentLinkedQueue<IUploadListener> listeners = observers.get(key);
			listeners.add(listener);
		} else {
			ConcurrentLinkedQueue<IUploadListener> listeners = new ConcurrentLinkedQueue<IUploadListener>();
			listeners.add(listener);
			observers.put(key, listeners);
		}
	}

	/**
	 * 获取回调列表
	 * 
	 * @param key
	 * @return
	 */
	protected final ConcurrentLinkedQueue<IUploadListener> getObserverList(String key) {
		// Returns null when the path has no queue, which each notify method checks before
		// iterating.
		return observers.containsKey(key) ? observers.get(key) : null;
	}

	private void notifyFailed(DocVO docVO) {
		// The thread is dropped before listeners are called, so a cancelUpload made from inside a
		// listener finds nothing to cancel.
		removeUploaderFromCache(docVO.getFilePath());// 移除缓存
		// 通知上传失败
		ConcurrentLinkedQueue<IUploadListener> listeners = getObserverList(docVO.getFilePath());
		if (listeners != null && listeners.size() > 0) {
			for (IUploadListener listener : listeners) {
				listener.uploadFailure(docVO);
			}
			observers.remove(docVO.getFilePath());// 移除回调列表
		}
	}

	private void nofitySucceed(DocVO docVO) {
		removeUploaderFromCache(docVO.getFilePath());// 移除缓存
		// 通知上传成功
		ConcurrentLinkedQueue<IUploadListener> listeners = getObserverList(docVO.getFilePath());
		if (listeners != null && listeners.size() > 0) {
			for (IUploadListener listener : listeners) {
				listener.uploadSucceed(docVO);
			}
			observers.remove(docVO.getFilePath());// 移除回调列表
		}
	}

	/**
	 * Unlike success and failure, progress leaves both the thread cache and the listeners in place
	 * for later reports.
	 */
	private void notifyProgress(DocVO docVO) {
		// 通知上传进度
		ConcurrentLinkedQueue<IUploadListener> listeners = getObserverList(docVO.getFilePath());
		if (listeners != null && listeners.size() > 0) {
			for (IUploadListener listener : listeners) {
				listener.uploadProgress(docVO);
			}
		}
	}

	private Object getUploaderFromCache(String path) {
		return uploadingMap.containsKey(path) ? uploadingMap.get(path) : null;
	}

	private void cacheUploader(String path, Object item) {
		uploadingMap.put(path, item);
	}

	private void removeUploaderFromCache(String path) {
		if (uploadingMap.containsKey(path)) {
			uploadingMap.remove(path);
		}
	}
}
