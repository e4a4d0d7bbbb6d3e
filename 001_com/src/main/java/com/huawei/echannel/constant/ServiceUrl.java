/*
 * Holds backend endpoint paths and operation names. getServiceUrl chooses one of three REST
 * servlet paths from the environment mode in AppConfiguration. The photo URL is prefixed with the
 * proxy address from MPUtils. The remaining constants are either short operation names or full
 * relative servlet paths.
 */
package com.huawei.echannel.constant;

import android.content.Context;

import com.huawei.echannel.common.AppConfiguration;
import com.huawei.mjet.utility.MPUtils;

/**
 * Holds only static members.
 */
public abstract class ServiceUrl {

	/**
	 * J2C：1、订货查询2、经销商查询
	 */
	public static final String SERVICE_NAME = "lepusContractService";
	
	/**
	 * Compares the mode case-sensitively. "sit" and "uat" each get their own path. Any other
	 * value, including null, falls through to the last path, because "sit".equals(mode) tolerates
	 * null. For example, a mode of "SIT" also gets the default path.
	 */
	public static String getServiceUrl(){
		String mode = AppConfiguration.getInstance().getEnvironmentMode();
		if("sit".equals(mode)){
			return "/m/uniportal/service/RESTServlet?service=lepus_ebg_ios_sit&visilepus/services/lepusrest/business/execute";
		}else if("uat".equals(mode)){
			return "/m/uniportal/service/RESTServlet?service=lepus_ebg_ios&visilepus/services/lepusrest/business/execute";
		}
		return "/m/uniportal/service/RESTServlet?service=lepus_ebg&services/lepusrest/business/execute";
	}
	
	/**
	 * Reads the value from AppConfiguration on every call.
	 */
	public static String getAppDownloadUrl(){
		return AppConfiguration.getInstance().getAppDownloadUrl();
	}
	/**
	 * empno is placed as given between fixed path parts. For example, empno "123" gives proxy +
	 * "...yellowpage/face/123/120/0/face.jpg".
	 */
	public static String getInternalPhotoUrl(Context context,String empno){
		return MPUtils.getProxy(context) +  "/m/uniportal/service/MEAPRESTServlet?" +
				"service=idatawsres&method=getStream&yellowpage/face/"+ empno +"/120/0/face.jpg";
	}

	/************************以下内为业务接口************************************/
	public static final String URL_QUERY_DFAFT_LIST = "findDraftList"; // 订货拟稿列表信息查询

	/**
	 * Most of the entries from here on are bare operation names. URL_QUERY_PERSON_INFO,
	 * URL_UPLOAD_PICTURE_FOR_INTERNAL and the two chat URLs are instead full servlet paths.
	 */
	public static final String URL_QUERY_DFAFT_DETAIL = "findDraftDetail"; // 订货拟稿行项信息查询

	public static final String URL_QUERY_HISTORY_LOG_MSG = "findDraftLog"; // 拟稿修改记录信息查询
	
	public static final String URL_DFAFT_CONNCER = "upsertInterestDraft";
	
	public static final String URL_QUERY_NEWS_PUSH = "queryNewsPush";

	public static final String URL_QUERY_PRODUCT = "queryProduct";      //根据产品类型/产品线/模糊搜索产品名称

	public static final String URL_QUERY_RESELLER_OWES_MATERIAL = "queryResellerOwesMaterial";      //根据经销商编号查询认股物料欠物料，客户订货功能审批打印文档头中使用

	public static final String URL_QUERY_ORDER_LOGISTICS_DETAIL = "findOrderLogisticsDetail";      //根据订单编号查询订单物流详情

	public static final String URL_QUERY_SETTING_STATUS = "queryAutoInterestStatus";      //根据当前用户ID查询是否自动关注订单的状态

	public static final String URL_UPDATE_ORDER_REGARDFUL_STATUS = "upsertInterestOrder";      //更新订单关注状态

	public static final String URL_UPDATE_CLIENT_DEVICE = "updateClientDevice";      //更新用户推送相关信息

	public static final String URL_UPDATE_MESSAGE_STATUS_TYPE = "upInsertConditionRenewal";

	/**
	 * Ends with '?', so query parameters can be appended directly.
	 */
	public static final String URL_QUERY_PERSON_INFO = "/m/uniportal/service/MEAPRESTServlet?service=idataws&PersonServlet?"; //信息人员资料查询

	public static final String URL_QUERY_MESSAGE_STATUS_TYPE = "queryConditionRenewal";

	public static final String URL_QUERY_PICTURE_INFO = "queryPicInfo";

	public static final String URL_QUERY_ORGANIZATION_INFO = "organizeInfo"; //组织架构

	public static final String URL_QUERY_ORDER_LIST = "findOrderListSimple"; // 按订单类型/订货日期/客户级别订单信息查询

	public static final String URL_QUERY_INDIVIDUAL_INFO = "queryIndividualInfo"; // 销售个人业绩信息查询

	public static final String URL_QUERY_ORDER_DETAIL = "findOrderDetail";

	public static final String URL_QUERY_DISPATCH_PERFORMANCE_STATUS = "findDispatchPerformanceStatus";

	public static final String URL_QUERY_FINANCE_STATUS = "findOrderFinanceStatus";

	public static final String URL_UPDATE_SETTING = "autoupdateInterestOrderReseller";      //更新用户自动关注状态

	/**
	 * Unlike the other servlet paths, it already ends with its method parameter and has no
	 * trailing '?'.
	 */
	public static final String URL_UPLOAD_PICTURE_FOR_INTERNAL = "/m/Service/PersonServlet?method=DOPCMPPHOTO";  //上传头像图片

	public static final String URL_SUBMIT_COMMENT = "sendMail";  //意见提交

	public static final String URL_SUBMIT_DOC_ID = "addPicInfo";  //上传ECM DocID.

	/**
	 * Both chat paths end with '?', so parameters can follow directly.
	 */
	public static final String URL_QUERY_CHAT_LOGS = "/m/uniportal/service/RESTServlet?service=mchat_service&"
			+ "rest/chat/chatlogs?";			//即时聊天记录
	
	public static final String URL_QUERY_CHAT_HISTORY = "/m/uniportal/service/RESTServlet?service=mchat_service&"
			+ "rest/chat/history?";			//所有聊天记录
	
	/**
	 * The constant name is not in the URL_ style, but it is another operation name like the
	 * others.
	 */
	public static final String HSLangEnvironment = "langEnvironment"; //上传langEnvironment

	public static final String URL_QUERY_REP_OFFICE = "findOfRepOffice";  //查询代表处
	
	public static final String URL_QUERY_EVALUATE = "findAppraise";  //查询调查问卷是否为autoSubmit
	
	public static final String URL_SUBMIT_EVALUATE = "addAppraise";  //提交调查问卷
	
	public static final String URL_QUERY_REGION = "findRegion";  //查询区域
	
	public static final String URL_QUERY_COUNTRY = "findCountry";  //查询国家
	
	/**
	 * Unlike the other entries, this is an absolute URL with scheme and host. Its query uses the
	 * same service and path as the "sit" branch of getServiceUrl.
	 */
	public static final String URL_DOWNLOAD_APP = "http://download.example/m/uniportal/service/RESTServlet?"
			+ "service=lepus_ebg_ios_sit&visilepus/services/lepusrest/business/execute"; //下载地址
	
}
