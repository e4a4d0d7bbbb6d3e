/*
 * Sends an app registration report or an app query to an MDM web service and passes the decoded
 * reply to a callback. Each call builds JSON from an IRequestInfo and encrypts it with
 * AESEncryptor. It then posts the result as one SOAP 1.1 property on a new thread, decrypts the
 * returned property and parses it with ReponseResult. Setters should run before a request starts,
 * because the worker thread reads the shared fields only when it runs.
 */
package com.huawei.byod.sdk.mdm.manage;

import android.content.Context;
import android.util.Log;

import com.huawei.idesk.mdm.manage.IMDMManageCallback;
import com.huawei.idesk.mdm.manage.IReponseResult;
import com.huawei.idesk.mdm.manage.IRequestInfo;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class MDMReport {
	private static final String TAG = "MDMReport";
	private Context context = null;
	private IMDMManageCallback reportCallback = null;
	private IMDMManageCallback queryCallback = null;
	private IRequestInfo reportRequestInfo = null;
	private IRequestInfo queryRequestInfo = null;
	/**
	 * Taken from the echannel.host system property, or a local default when unset, with the
	 * service path appended.
	 */
	private String webServiceUrl = System.getProperty("echannel.host", "http://127.0.0.1:18080") + "/ems/services/HDMSAssetsRegisterImpl";
	
	public MDMReport(Context context)
	{
		this.context = context;
		// The fields are still null here, so both callbacks always start as handlers that ignore
		// every event.
		if(reportCallback == null)
		{
			reportCallback = new IMDMManageCallback() {
				@Override
				public void onStart() {
				}
				@Override
				public void onSuccess(IReponseResult result) {
				}
				@Override
				public void onFail(Exception e) {
				}
			};
		}
		if(queryCallback == null)
		{
			queryCallback = new IMDMManageCallback() {

				@Override
				public void onStart() {
				}

				@Override
				public void onSuccess(IReponseResult result) {
				}

				@Override
				public void onFail(Exception e) {
				}
			};
		}
	}
	//================MDM处理服务==========================//
		//自定义请求数据信息类
		public void setReportRequestInfo(IRequestInfo requstInfo)
		{
			this.reportRequestInfo = requstInfo;
		}
		public void setQueryRequestInfo(IRequestInfo requstInfo)
		{
			this.queryRequestInfo = requstInfo;
		}
		/**
		 * 报告应用软件的注册信息到MDM
		 * @param userName : 用户名
		 */
		public void appInforReport(final String userName)
		{
			// A new thread runs on each call, so callbacks fire on that thread and the method
			// returns before any network work.
			new Thread(new Runnable() {
				public void run() {
					try{
						reportCallback.onStart();
						// Built only once: later calls reuse the stored object, so a different
						// userName passed afterwards does not change the payload.
						if(reportRequestInfo == null)//若用户没有自定义实现请求数据信息类，则采用内部提供的默认实现
							reportRequestInfo = new RequestInfo(context, userName);
						String jsonStr = reportRequestInfo.ToReportJsonStr();
						Log.d(TAG, "[appInforReport]jsonStr："+jsonStr);
						String WSDL_TARGET_NAMESPACE = "http://sercices.hdms.example/";//命名空间
						String methodName = "register"; //设置WebService方法名
						String strAction = WSDL_TARGET_NAMESPACE + methodName;
						String soapUrl = webServiceUrl;
						String resultTagName = "registerReturn";//请求返回
						String inputTagName = "input";//输入参数
						SoapObject soapObject = new SoapObject(WSDL_TARGET_NAMESPACE, methodName);

						// encryptAndBase64 encrypts the JSON with the key from getSpesPwd and
						// returns Base64 text, which becomes the single input property.
						String strIuputData = AESEncryptor.encryptAndBase64(AESEncryptor.getSpesPwd(), jsonStr);
						soapObject.addProperty(inputTagName, strIuputData);
						
						SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
						//模仿.net 开发的webservice开发,set up .net environement
						envelope.dotNet = true;
						envelope.setOutputSoapObject(soapObject);
						
						HttpTransportSE httpTransportSE = new HttpTransportSE(soapUrl,30000);
						httpTransportSE.call(strAction, envelope);
						SoapObject resultObject = (SoapObject)envelope.bodyIn;
						String returnData = resultObject.getProperty(resultTagName).toString();
		
						String reponseStr = AESEncryptor.decryptAndBase64(AESEncryptor.getSpesPwd(), returnData);
						Log.d(TAG, "[appInforReport]reponseStr："+reponseStr);
						ReponseResult result = new ReponseResult();
						// getReponseResult builds and returns a fresh instance, so the object
						// created on the previous line only serves as the caller.
						result = result.getReponseResult(reponseStr);
						reportCallback.onSuccess(result);
					}
					catch(Exception e)
					{
						// Every exception from onStart through parsing lands here, including one
						// thrown by the callback's own onStart or onSuccess, which then triggers
						// onFail.
						Log.e(TAG, "[appInforReport]e:"+e.toString());
						reportCallback.onFail(e);
						e.printStackTrace();
					}
				}
			}).start();
		}
		/**
		 * 从MDM 获取单个APP的注册信息
		 * @param userName : 用户名
		 */
		public void appInforQuery(final String userName)
		{
			// Mirrors appInforReport step for step but uses queryRequestInfo, ToQueryJsonStr and
			// queryCallback; it posts to the same SOAP operation and reads the same result
			// property.
			new Thread(new Runnable() {
				@Override
				public void run() {
					try{
						queryCallback.onStart();
						// As in the report path, built once and reused, so userName matters only
						// on the first query.
						if(queryRequestInfo == null)//若用户没有自定义实现请求数据信息类，则采用内部提供的默认实现
							queryRequestInfo = new RequestInfo(context, userName);
						String jsonStr = queryRequestInfo.ToQueryJsonStr();
						Log.d(TAG, "[appInforQuery]jsonStr："+jsonStr);
						String WSDL_TARGET_NAMESPACE = "http://sercices.hdms.example/";//命名空间
						String methodName = "register"; //设置WebService方法名
						String strAction = WSDL_TARGET_NAMESPACE + methodName;
						String soapUrl = webServiceUrl;
						String resultTagName = "registerReturn";//请求返回
						String inputTagName = "input";//输入参数
						SoapObject soapObject = new SoapObject(WSDL_TARGET_NAMESPACE, methodName);

						String strIuputData = AESEncryptor.encryptAndBase64(AESEncryptor.getSpesPwd(), jsonStr);
						soapObject.addProperty(inputTagName, strIuputData);
						
						SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
						//模仿.net 开发的webservice开发,set up .net environement
						envelope.dotNet = true;
						envelope.setOutputSoapObject(soapObject);
						
						HttpTransportSE httpTransportSE = new HttpTransportSE(soapUrl,30000);
						httpTransportSE.call(strAction, envelope);
						SoapObject resultObject = (SoapObject)envelope.bodyIn;
						String returnData = resultObject.getProperty(resultTagName).toString();
		
						String reponseStr = AESEncryptor.decryptAndBase64(AESEncryptor.getSpesPwd(), returnData);
						Log.d(TAG, "[appInforQuery]reponseStr:"+reponseStr);
						ReponseResult result = new ReponseResult();
						result = result.getReponseResult(reponseStr);
						queryCallback.onSuccess(result);
					}
					catch(Exception e)
					{
						Log.e(TAG, "[appInforQuery]e:"+e.toString());
						queryCallback.onFail(e);
						e.printStackTrace();
					}
				}
			}).start();
		}
		/**
		 * Replaces the constructor's no-op handler; a running thread uses whatever the field holds
		 * when it reaches each callback.
		 */
		public void setReportCallback(IMDMManageCallback callback)
		{
			this.reportCallback = callback;
		}
		public void setQueryCallback(IMDMManageCallback callback)
		{
			this.queryCallback = callback;
		}
		/**
		 * @return the webServiceUrl
		 */
		public String getWebServiceUrl() {
			return webServiceUrl;
		}
		/**
		 * @param webServiceUrl the webServiceUrl to set
		 */
		public void setWebServiceUrl(String webServiceUrl) {
			this.webServiceUrl = webServiceUrl;
		}
}
