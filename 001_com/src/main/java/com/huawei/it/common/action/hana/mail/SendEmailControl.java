/*
 * After an action runs, sends one notification mail for each output row of type "2" that has both
 * message text and a recipient. methodAfter checks the first row's proc_return_status and, unless
 * it is "10", walks every row. For each row it chooses English or Chinese layout by whether the
 * heading contains "Dear", and has MailDataParse build the HTML table. It writes the mail fields
 * into that row's map and passes the map to sendEmail.
 */
package com.huawei.it.common.action.hana.mail;

import com.huawei.it.common.exception.ApplicationException;
import com.huawei.it.common.framework.action.dao.SQLInterceptor;
import com.huawei.it.common.framework.saas.ExecuteSaasHelper;
import com.huawei.it.common.framework.service.action.mapping.InOutputELParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * 动作拦截器
 *
 */
public class SendEmailControl implements SQLInterceptor{
	
	/**
	 * msg_type codes; a row's value is compared after string concatenation, so an absent msg_type
	 * becomes "null" and matches neither.
	 */
	public static final String mail = "2";
	
	public static final String mobil = "1";
	
	static Logger logger = Logger.getLogger(SendEmailControl.class);
	 
	public void methodBefore(Map actionMap, Map runtimeMap)throws ApplicationException {

	}

	public String sql(String sql, Map actionMap, Map inputMap)throws ApplicationException {
		return sql;
	}

	public void methodAfter(Map actionMap, Map runtimeMap)throws ApplicationException {

		String outputKey = InOutputELParser.getInOutputKey((String)actionMap.get("output"));
		
		List outputList = (List) runtimeMap.get(outputKey);
		
		logger.info("=============SendEmailControl=========SendEmailControl=======resultData======"+"outputList"+outputList);
		
		if(!outputList.isEmpty()){
			Map myMap = (Map) outputList.get(0);
			
			logger.info("=============SendEmailControl=========SendEmailControl=======resultData======"+"myMap"+myMap);
			
			String skipStatus = "10";
			
			// The status of the first row alone decides whether any row is processed.
			if(!skipStatus.equals(myMap.get("proc_return_status"))){
				for(int k=0;k<outputList.size();k++){
					Map parameterMap = (Map) outputList.get(k);
					
					StringBuffer content = new StringBuffer();
					
					String tempStr = "";
					
					if(parameterMap.get("msg_text")==null){
						tempStr = "";
					}else{
						tempStr = parameterMap.get("msg_text").toString();
					}
					
					String msgType = parameterMap.get("msg_type")+"";
					
					String email = "";
					
					if(parameterMap.get("send_tool")==null){
						email = "";
					}else{
						email = parameterMap.get("send_tool").toString();
					}
					
					String emailSet = parameterMap.get("email_hana_set")+"";
					String emailPO = parameterMap.get("email_hana_po")+"";
					
					// Rows lacking message text or a send_tool recipient are passed over without
					// sending.
					if("".equals(tempStr) || "".equals(email)){
						
					}else{
						
						if(mail.equals(msgType)){
							// The heading is the text before the second-to-last "{}": "Dear
							// X{}a=1{}tail" gives "Dear X".
							String secondStr = tempStr.substring(0, tempStr.lastIndexOf("{}"));

							String firstStr = secondStr.substring(0, secondStr.lastIndexOf("{}"));
								
							String[] arrTem = MailDataParse.stringParse(tempStr);
							
							//邮件抬头包含Dear则按英文格式解析
							//否则按中文解析
							if(firstStr.contains("Dear")){
								
								content = content.append(MailDataParse.dataPrseEN(arrTem,emailPO,emailSet));
								
								parameterMap.put("subject", "Attention! your favorite project delivery status is updated.");
							}else{
								
								content = content.append(MailDataParse.dataParseCH(arrTem,emailPO,emailSet,firstStr));
								
								parameterMap.put("subject", "提醒:您关注的项目状态有更新,请查收!");
							}
							
							logger.info("=============SendEmailControl===========content:" + content);
							
							// The mail fields are written into the row map itself, and that map is
							// the mail request; recordTable holds the StringBuffer.
							parameterMap.put("mailTo", email);
							parameterMap.put("recordTable", content);
							parameterMap.put("mailTemplateName", "hanaOrderVisibilitytemplate");
							parameterMap.put("mailFrom", "mailer@sender.example");
							
							// An exception from sendEmail leaves methodAfter, so the rows after
							// the failed one are not mailed.
							List temlit = sendEmail(runtimeMap, parameterMap);
							
							logger.info("=============SendEmailControl=============temlit===="+temlit);
						}else if(mobil.equals(msgType)){
							
						}
					}
				}
			}
		}
	}
	
	/**
	 * Calls Mail.sendMail on the MailSaas service; the first result row's "result" must read
	 * "true", and anything else, including null, throws ApplicationException.
	 */
	private static List sendEmail(Map runtimeMap, Map parameterMap)
			throws ApplicationException {
		logger.info("=============SendEmailControl=========sendEmail=======parameterMap======"+parameterMap);
		List emailList = ExecuteSaasHelper.executeTokenNoTransNoEncrypt("MailSaas",
				"Mail", "sendMail", runtimeMap, parameterMap);
		logger.info("=============SendEmailControl=========sendEmail=======emailList======"+emailList);
		Object resultValue = ((HashMap) emailList.get(0)).get("result");
		if ((resultValue == null) || (!"true".equals(resultValue.toString()))) {
			throw new ApplicationException("email send failure,邮件发送失败");
		}
		return emailList;
	}
	
}
