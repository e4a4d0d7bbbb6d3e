/*
 * Builds the HTML body of a notification email from an array of record strings, in an English and
 * a Chinese variant. Each odd-indexed element holds one table row as key=value pieces joined by
 * "~!", which parseArrTem splits apart. The keys of element 1 become the grey header row, and the
 * values of every odd element become data cells. The cell whose key is the contract-number label
 * becomes a link on the PO link base. The contract number from the last such cell is also appended
 * to the settings link in the footer. main runs the English variant on a sample string split on
 * "{}".
 */
package com.huawei.it.common.action.hana.mail;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * email邮箱内容拼成字符串的类
 */
public class String2mail {
	
	public static final String info_ch="邮箱设置";
	public static final String info_en = "unsubscribe";
	//订阅时的提示邮件-英文
	public static final String subject_en="Attention! your favorite project delivery status is updated.";
	/**
	 * The English body starts with this fixed text, while bufferContentCH starts with the caller's
	 * element 0 instead.
	 */
	public static final String text_en = "Dear, pls check updated batches.Click PL number to download PL.";
	public static final String setMessageh_en = "Don’t want to be bothered temporarily? Click";
	public static final String setMessagef_en = "and we welcome you back soon. Thank you!";
	//订阅时的提示邮件-中文
	public static final String subject_ch = "提醒:您关注的项目状态有更新,请查收!";
	public static final String text_ch = "亲,如下批次已经完成备货,请查收.点击箱单可打开下载;点击合同号跳转到PO可视该合同的批次履行状态界面.";
	public static final String setMessageh_ch = "如您需取消批次状态变化的邮件提醒,请点击(链接:";
	public static final String setMessagef_ch = "),谢谢!";
	/**
	 * log4j.
	 */
	static Logger logger = Logger.getLogger(String2mail.class); 
	
	/**
	 * 拼接内容为英文
	 * @param temStr
	 * @return
	 */
	protected static StringBuffer bufferContentEN(String[]  temStr ,String emailPOLink,String emailSetLink){
		
		// Needs at least two elements, since the header is read from temStr[1]; contractNo stays
		// "" unless some row has a "Contract number" key.
		StringBuffer content = new StringBuffer();
		String contractNo = "";
		content.append("<html><br><span>"+text_en+"</span><br><table border='1' style='border-color: white;'>");
		//加入样式
		content.append("<tr bgcolor='#d5d5d5'>");
		//先加入样式
		String[] contArr = parseArrTem(temStr[1]);
		// Headers come only from the first record, so every record must list the same keys in the
		// same order or cells shift under the wrong column.
		for (int f = 0; f < contArr.length; f++) {
			content.append("<td >"+contArr[f].split("=")[0]+"</td>");
		}
		content.append("</tr>");
		// Rows use elements 1, 3, 5 and so on (index = 1 + 2i); with an odd length such as 5,
		// length/2 is 2, so only elements 1 and 3 are rendered and element 4 is ignored.
		for (int i = 0; i < temStr.length/2; i++) {
			content.append("<tr>");
			
			int index = 1;
			if (i>0) {
				index += 2 * i;
			}
			//解析字符串数组。
			contArr = parseArrTem(temStr[index]);
			for (int y = 0; y < contArr.length; y++) {
				String temContract = contArr[y].split("=")[0];
				// The key is matched exactly, spaces included, so " contract no " in main is
				// rendered as a plain cell.
				if ("Contract number".equals(temContract)) {
					// The limit -1 keeps a trailing empty value, so "Contract number=" yields ""
					// instead of throwing.
					contractNo = contArr[y].split("=", -1)[1];
					//如果是合同号需要加入连接。就需要特殊处理下。
					String contractLink = new StringBuilder(emailPOLink.trim()).append("=").append(contractNo.trim()).toString();
					logger.info("====MailDataParse====="+"emailPOLink=="+contractLink);
					content.append("<td><a href="+contractLink+">"+contractNo+"</a></td>");
				}else {
					// A piece ending in "=" gets an empty cell, because split("=") drops trailing
					// empties and [1] would throw; a non-empty piece with no "=" still throws
					// there.
					if ((contArr[y].lastIndexOf("=")+1) == contArr[y].length()) {
						content.append("<td></td>");
					}else {
						content.append("<td>"+contArr[y].split("=")[1]+"</td>");
					}
				}
			}
			content.append("</tr>");
		}
		String setLink = new StringBuilder(emailSetLink.trim()).append("=").append(contractNo.trim()).append("&setting=1").toString();
		logger.info("====MailDataParse======"+"emailSetLink="+setLink);
		content.append("</table><br><span>"+setMessageh_en+"<a href="+setLink +"> \"unsubscribe\" </a>"+setMessagef_en+"</span></html>");
		return content;
	}

	/**
	 * 解析字符串。解析成字符串数组
	 * temStr中内容格式为Project line item number=xxxx~!该传输业务单号=xxxx~!等号两侧截取。
	 * @param arrStr
	 * @return
	 */
	private static  String[] parseArrTem(String arrStr) {
		return arrStr.split("~!");
	}
	
	/**
	 * 拼接内容为中文
	 * @param arrTem
	 * @return
	 */
	protected static StringBuffer bufferContentCH(String[]  arrTem ,String emailPOLink,String emailSetLink){
		
		// Same layout as bufferContentEN, except the intro text is arrTem[0], the table is 5000px
		// wide, the contract key is "合同号", and nothing is logged.
		StringBuffer content = new StringBuffer();
		String contractNo = "";
		content.append("<html><br><span>"+arrTem[0]+"</span><br><table border='1' width='5000px' style='border-color: white;'>");
		//加入样式
		content.append("<tr bgcolor='#d5d5d5'>");
		//先加入样式
		String[] contArr = parseArrTem(arrTem[1]);
		for (int f = 0; f < contArr.length; f++) {
			content.append("<td >"+contArr[f].split("=")[0]+"</td>");
		}
		content.append("</tr>");
		for (int i = 0; i < arrTem.length/2; i++) {
			content.append("<tr>");
			int index = 1;
			if (i>0) {
				index += 2 * i;
			}
			//解析字符串数组。
			contArr = parseArrTem(arrTem[index]);
			for (int y = 0; y < contArr.length; y++) {
				String temContract = contArr[y].split("=")[0];
				if ("合同号".equals(temContract)) {
					contractNo = contArr[y].split("=", -1)[1];
					//如果是合同号需要加入连接。就需要特殊处理下。传过来的默认是连接
					String POLink = new StringBuilder(emailPOLink.trim()).append("=").append(contractNo.trim()).toString();
					content.append("<td><a href="+POLink+">"+contractNo+"</a></td>");
				}else {
					if ((contArr[y].lastIndexOf("=")+1) == contArr[y].length()) {
						content.append("<td></td>");
					}else {
						content.append("<td>"+contArr[y].split("=")[1]+"</td>");
					}
				}
			}
			content.append("</tr>");
		}
		// The footer reuses the contract number of the last row, as the English version does.
		content.append("</table><br><span>"+setMessageh_ch+"<a href="+new StringBuilder(emailSetLink.trim()).append("=").append(contractNo.trim()).append("&setting=1").toString() +"> 邮箱设置 </a>),谢谢!</span></html>");
		return content;
	}
	
	/**
	 * main 测试方法。
	 * @param args
	 */
	public static void main(String[] args) {
		
		String str ="Dear,sdjlk {} contract no = 12312~! batch=4545Q"+"{}"+"Dear,sdjlk {} contract no = 255555~! batch=jjkjk"+"{}";
		
		StringBuffer conent = new StringBuffer();
		
		// Splitting gives four elements; rows come from elements 1 and 3. No key equals "Contract
		// number", so the settings link becomes "http//=&setting=1".
		String[] arrTems = str.split("\\{\\}");
		List<String> temList = new ArrayList<String>();
		for(String tem : arrTems){
			temList.add(tem);
		}
		for (Object tem : temList) {
			System.out.println(tem.toString());
		}
		String emailPOLink="http//";
		String emailSet ="http//";
		conent.append(bufferContentEN(arrTems,emailPOLink,emailSet));
		System.out.println(conent.toString());
	}
}
