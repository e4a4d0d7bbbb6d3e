/*
 * Builds the HTML body of a batch status notification mail from one delimited message text.
 * stringParse cuts the text at its last two "{}" markers and splits the middle part on "~!" into
 * label=value cells. dataPrseEN and dataParseCH render those cells as a header row of labels over
 * a single row of values. They link the contract number cell to a PO page and add an unsubscribe
 * link, in English or Chinese.
 */
package com.huawei.it.common.action.hana.mail;

import org.apache.log4j.Logger;

public class MailDataParse {
	
	public static final String subject_ch = "提醒:您关注的项目状态有更新,请查收!";
	
	public static final String subject_en = "Attention! your favorite project delivery status is updated.";
	

	public static final String text_en = "Dear, pls check updated batches.";
	
	public static final String text_ch = "亲,如下批次已经完成备货,请查收.点击箱单可打开下载;点击合同号跳转到PO可视该合同的批次履行状态界面.";
	
	public static final String setMessageh_en = "Don’t want to be bothered temporarily? Click";
	
	public static final String setMessageh_ch = "如您需取消批次状态变化的邮件提醒,请点击(";
	
	public static final String info_en = "unsubscribe";
	
	public static final String info_ch = "取消订阅";
	
	public static final String setMessagef_en = "and we welcome you back soon. Thank you!";
	
	public static final String setMessagef_ch = "),谢谢!";
	
	static Logger logger = Logger.getLogger(MailDataParse.class); 
	
	/**
	 * Both link arguments must contain "contractNo", or substring gets a negative end and throws.
	 * The base link drops that word and the character before it, so "p&contractNo=" becomes "p",
	 * and the contract link becomes "p=C1".
	 */
	public static StringBuffer  dataPrseEN(String[] arrTem,String emailPO,String emailSet){
		
		String emailPOLink = emailPO.substring(0, emailPO.lastIndexOf("contractNo")-1);
		
		String emailSetLink = emailSet.substring(0, emailSet.lastIndexOf("contractNo")-1);
		
		String contractNo = "";
		
		StringBuffer content = new StringBuffer();
		
		content.append( "<html>"+"<br>"+"<span>" +text_en+ "</span>" +"<br>");
		
		content.append("<table border='1' style='border-color: white;'>");
		
		content.append("<tr bgcolor='#d5d5d5'>");
		
		// Headers take the text before the first "="; a cell with no "=" shows its whole text as
		// the header.
		for(int f=0;f<arrTem.length;f++){
			content.append( "<td >"+arrTem[f].split("=")[0]+"</td>");
		}
		
		content.append("</tr>"+"<tr>");
		
		for(int y=0;y<arrTem.length;y++){
			String temContract = arrTem[y].split("=")[0];
			
			if("Contract number".equals(temContract)){
				// The -1 limit keeps a trailing empty part, so "Contract number=" yields an empty
				// number instead of an index error.
				contractNo = arrTem[y].split("=", -1)[1];
				
				String contractLink = emailPOLink.trim()+"="+contractNo.trim();
				logger.info("====MailDataParse====="+"emailPOLink=="+contractLink);
				content.append( "<td>"+"<a href="+contractLink+">" +contractNo+ "</a>"+"</td>");
			}else{
				// A cell ending in "=", such as "Remark=", renders empty, because split without a
				// limit drops the trailing empty part and index 1 would not exist. Otherwise only
				// the text up to the next "=" is shown: "a=b=c" gives b.
				if((arrTem[y].lastIndexOf("=")+1)==arrTem[y].length()){
					content.append( "<td>"+"</td>");
				}else{
					content.append( "<td>"+arrTem[y].split("=")[1]+"</td>");
				}

			}
		}
		
		content.append("</tr>");
		
		// Uses the last contract number found; with none, the link ends in "=&setting=1".
		String setLink = emailSetLink.trim()+"="+contractNo.trim()+"&setting=1";
		
		logger.info("====MailDataParse======"+"emailSetLink="+setLink);
		
		content.append("</table>"+"<br>"+"<span>"+setMessageh_en+"<a href="+setLink+"> \"unsubscribe\" </a>"+"and we welcome you back soon. Thank you!"+"</span>" +"</html>");
		
		return content;
	}
	
	/**
	 * Same layout as dataPrseEN, but the heading text is supplied by the caller, the contract
	 * column is matched by its Chinese label, and the table has a fixed width.
	 */
	public static StringBuffer  dataParseCH(String[] arrTem,String emailPO,String emailSet,String firstStr){
		
		String emailPOLink = emailPO.substring(0, emailPO.lastIndexOf("contractNo")-1);
		
		String emailSetLink = emailSet.substring(0, emailSet.lastIndexOf("contractNo")-1);
		
		String contractNo = "";
		
		StringBuffer content = new StringBuffer();
		
		content.append( "<html>"+"<br>"+"<span>" +firstStr+ "</span>" +"<br>");
		
		content.append("<table border='1' width='5000px' style='border-color: white;'>");
		
		content.append("<tr bgcolor='#d5d5d5'>");
		
		for(int f=0;f<arrTem.length;f++){
			content.append( "<td >"+arrTem[f].split("=")[0]+"</td>");
		}
		
		content.append("</tr>"+"<tr>");
		
		for(int y=0;y<arrTem.length;y++){
			String temContract = arrTem[y].split("=")[0];
			
			if("合同号".equals(temContract)){
				contractNo = arrTem[y].split("=", -1)[1];
				String POLink = emailPOLink.trim()+"="+contractNo.trim();
				content.append( "<td>"+"<a href="+POLink+">" +contractNo+ "</a>"+"</td>");
			}else{
				if((arrTem[y].lastIndexOf("=")+1)==arrTem[y].length()){
					content.append( "<td>"+"</td>");
				}else{
					content.append( "<td>"+arrTem[y].split("=")[1]+"</td>");
				}

			}
		}
		
		content.append("</tr>");
		
		emailSetLink = emailSetLink.trim()+"="+contractNo.trim()+"&setting=1";
		
		content.append("</table>"+"<br>"+"<span>"+setMessageh_ch+"<a href="+emailSetLink+"> 取消订阅 </a>"+"),谢谢!"+"</span>" +"</html>");
		
		return content;
	}
	
	/**
	 * For "head{}a=1~!b=2{}tail", secondStr is "head{}a=1~!b=2", conStr is "a=1~!b=2", and the
	 * result is ["a=1","b=2"]. Text with fewer than two "{}" markers makes a substring call throw.
	 */
	public static String[] stringParse(String tempStr){
		
		String secondStr = tempStr.substring(0,tempStr.lastIndexOf("{}") );
		
		String thirdStr = secondStr.substring(0,secondStr.lastIndexOf("{}"));
		
		String conStr = secondStr.substring(secondStr.lastIndexOf("{}")+2);
		
		String setStr = tempStr.substring(tempStr.lastIndexOf("{}")+2);
		
		String[] strArr = conStr.split("~!");
		
		return strArr;
	}
}
