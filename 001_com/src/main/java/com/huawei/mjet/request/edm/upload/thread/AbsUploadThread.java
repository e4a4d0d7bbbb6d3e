/*
 * Base upload thread that obtains a user token, fills in the upload service URL and then hands
 * over to subclass steps. run calls startUpload, which fetches the token. On HTTP 200 with a
 * non-empty token it sets the service URL on the record and calls selectUpload, which asks the
 * subclass for the stored record, shows the last progress and starts the actual upload. Failures
 * are reported through the listener, with the record's error code and message set.
 */
package com.huawei.mjet.request.edm.upload.thread;

import android.content.Context;

import com.huawei.mjet.request.edm.upload.IUploadListener;
import com.huawei.mjet.request.edm.upload.model.DocVO;
import com.huawei.mjet.request.edm.utils.MPGetEdmServiceDomain;
import com.huawei.mjet.request.edm.utils.MPRequestUserToken;
import com.huawei.mjet.request.error.IHttpErrorHandler;
import com.huawei.mjet.request.error.MPErrorMsgEnum;
import com.huawei.mjet.request.receiver.MPHttpResult;
import com.huawei.mjet.request.thread.MPBaseThread;
import com.huawei.mjet.utility.LogTools;

import java.net.HttpURLConnection;

/**
 * 上传分块封装线程,独立上传,不做线程的进度处理，进度由具体实现处理.
 * 上传前先获取User-Token，作为上传时的Token.
 */
public abstract class AbsUploadThread extends MPBaseThread {
	/**
	 * 日志打印
	 */
	protected final String	LOG_TAG;

	/**
	 * 上下文
	 */
	private Context			mContext;

	/**
	 * 上传的文件信息对象
	 */
	protected DocVO			mDocVO;

	/**
	 * 错误处理
	 */
	private IHttpErrorHandler mHttpErrorHandler;
	
	/**
	 * 上传监听传递监听器
	 */
	private IUploadListener uploadListener;
	
	{
		// The instance initializer runs before the constructor body, so LOG_TAG takes the runtime
		// subclass name, and the null assigned to mDocVO is then replaced by the constructor.
		LOG_TAG = getClass().getSimpleName();

		mDocVO = null;
	}

	public AbsUploadThread(Context context, DocVO docVO
			, IUploadListener uploadListener, IHttpErrorHandler httpErrorHandler) {
		mContext = context;
		this.uploadListener = uploadListener;
		mHttpErrorHandler = httpErrorHandler;

		mDocVO =  docVO;
	}

	/**
	 * 上传逻辑过程.
	 */
	@Override
	public void run() {
		startUpload();
	}
	
	/**
	 * 开始上传
	 */
	protected void startUpload(){
		MPHttpResult httpResult = getUserToken(this.getContext());
		
		// A null result ends the thread with only a log line; the listener is not told.
		if(httpResult == null){
			LogTools.e(LOG_TAG, "[Method:startUpload]  The httpResult"
					+ " of getUserToken is null...");
			return;
		}
		
		if(httpResult.getResponseCode() == HttpURLConnection.HTTP_OK){
			String token = httpResult.getResult();
			if(token.equals("")){
				LogTools.e(LOG_TAG, "[Method:startUpload]  token is empty...");
				// The record gets the error details only when a listener exists; without one the
				// thread just logs and ends.
				if(uploadListener != null){
					mDocVO.setErrorCode(MPErrorMsgEnum.SERVER_EXCEPTION.code);
					mDocVO.setErrorMsg("token is empty..");
					uploadListener.uploadFailure(mDocVO);
				}
				return;
			}
			
			/** 获得上传地址. */
			String serviceURL = getServiceUrl(getContext());
			// MPUploadDBManager matches stored records on service URL, file path, size and user
			// name, so the URL must be on the record before a subclass looks it up there.
			mDocVO.setServiceURL(serviceURL);
			
			selectUpload(mDocVO, token);
		}else{
			if(uploadListener != null){
				// For any non-200 code, the HTTP code and the response text become the record's
				// error code and message.
				mDocVO.setErrorCode(httpResult.getResponseCode());
				mDocVO.setErrorMsg(httpResult.getResult());
				uploadListener.uploadFailure(mDocVO);
			}else{
				LogTools.e(LOG_TAG, "[Method:startUpload] uploadListener"
						+ " is null,Please set..");
			}
		}
	}
	
	/**
	 * 选择进行的上传
	 */
	protected void selectUpload(DocVO docVO, String token){
		/**
		 * 获取任务处理的文档记录：从数据库中取出已上传的文档信息记录，
		 * 其中<b>haveReadPoint</b>为已上传的量.
		 */
		mDocVO = getDocVoFromDatabase(docVO);

		// From here on, mDocVO is the object returned by getDocVoFromDatabase; a null return makes
		// this call throw a NullPointerException.
		LogTools.p(LOG_TAG, "[Method:selectUpload] haveReadPoint:"
		+ mDocVO.getHaveReadPoint());
		
		/** 界面进度更新等（可根据需求作业）. */
		showLastUploadProgress(mDocVO);
		
		// Both objects are passed on: the stored record carries progress such as haveReadPoint,
		// while the caller's docVO keeps the complete document details.
		startUploadFile(getContext(), mDocVO, docVO, token);
	}
	
	/**
	 * 获取Android上下文对象.
	 * 
	 * @return Android系统下，上下文对象.
	 */
	protected Context getContext() {
		return mContext;
	}
	
	/**
	 * 获取上传监听器，该监听器将上传状态处理，通过统一接口进行类表的传递.
	 */
	protected IUploadListener getUploadListener() {
		return uploadListener;
	}
	
	/**
	 * 获取认证过的用户Token - User-Token
	 * 
	 * @param context Android系统上下文
	 * @return 具有UserToken的请求结果对象
	 */
	protected MPHttpResult getUserToken(Context context) {
		MPRequestUserToken mpRequestUserToken = MPRequestUserToken
		        .getInstance();
		
		// The error handler is set on the instance returned by getInstance just before the
		// request, so it is in place for this token fetch.
		mpRequestUserToken.setHttpErrorHandler(mHttpErrorHandler);
		MPHttpResult result = mpRequestUserToken.getUserToken(context);

		return result;
	}
	
	/**
	 * 获取上传服务地址.
	 * 
	 * @param context Android系统的会话上下文
	 * @return 服务器域名加上传接口路径
	 */
	protected String getServiceUrl(Context context) {
		/** 获取服务器的domain. */
		String serviceDomain = MPGetEdmServiceDomain.getInstance()
		        .getServiceDomain(context);
		
		// The path is appended with no separator, so a domain D yields D followed by
		// rest/public/mobile2/upload?, and a null domain becomes the text null through
		// String.valueOf.
		return new StringBuilder(String.valueOf(serviceDomain)).append("rest/public/mobile2/upload?").toString();
	}
	
	/**
	 * 清除先前保存的用户Token缓存
	 * @param context Android上下文对象
	 */
	protected void clearCacheOfUserToken(Context context){
		MPRequestUserToken mpRequestUserToken = MPRequestUserToken
				        .getInstance();
		mpRequestUserToken.clearCache(context);
	}
	
	/**
	 * 根据前台传入的上传文档信息，在对应的数据库中是否存在已上传的文档记录，
	 * 若存在，需要对上传至数据库中信息进行相应的处理；反之，需要重新上传.
	 * @param docVO 所要上传的文档信息
	 * @return 当前的文档上传对象，数据库中
	 */
	abstract protected DocVO getDocVoFromDatabase(DocVO docVO);

	/**
	 * 文档上传过程中的显示（包括：上传进度接口）
	 * @param docVO 传入的上传文档信息
	 */
	abstract protected void showLastUploadProgress(DocVO docVO);

	/**
	 * 开始上传文档.
	 * @param context Android上下文对象
	 * @param dbDocVO 数据库已保存文档上传信息，进度条等参数.
	 * @param docVO 进行上传的文档信息，其内容最为完整.
	 * @param userToken 用户Token.
	 */
	abstract protected void startUploadFile(Context context, DocVO dbDocVO, DocVO docVO
			, String userToken);

}
