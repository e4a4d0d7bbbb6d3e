package com.huawei.it.common.action.hana.mail;

import com.huawei.it.common.exception.ApplicationException;
import com.huawei.it.common.framework.action.dao.SQLInterceptor;
import com.huawei.it.common.framework.saas.ExecuteSaasHelper;
import com.huawei.it.common.framework.service.action.mapping.InOutputELParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * After retrieving the mail list that needs to be sent, it needs to assemble
 * the mails and send them
 *
 */
public class SendMailToUser implements SQLInterceptor {
    /**
     * Node names, language and country code are matched against these constants exactly, with case
     * and no trimming.
     */
    public static final String APD = "APD";
    public static final String ASD = "ASD";
    public static final String ATA = "ATA";
	public static final String Chinese = "Chinese";
	public static final String CN = "CN";
	public static final String mobil = "1";
	public static final String mail = "2";
    static Logger logger = Logger.getLogger(SendMailToUser.class);
    /**
     * Nothing is done before the query runs. All work happens in methodAfter on the query output.
     */
    @Override
    public void methodBefore(Map actionDefinition, Map runtimeContext) throws ApplicationException {

    }

    /**
     * The SQL passes through unchanged.
     */
    @Override
    public String sql(String sql, Map actionMap, Map inputMap) throws ApplicationException {
        return sql;
    }

    /**
     * Reads the query result stored under the action's "output" key, groups the rows by recipient
     * email, then sends one mail per node, language and region combination within each group.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void methodAfter(Map actionDefinition, Map runtimeContext) throws ApplicationException {
        // output key
        String outputKey = (String) actionDefinition.get("output");
        // get output list
        List<Map> outputList = (List<Map>) runtimeContext.get(InOutputELParser.getInOutputKey(outputKey));
        // The whole output list is logged, including every row's email and links.
        logger.info("=============SendMailToUser=======resultData======outputList"+outputList);
        Map temMap = null;
        if(!outputList.isEmpty()){
        	temMap = outputList.get(0);
        }
    	//Whether there is data, and if so, sending an email
		if(temMap != null && !("10".equals(temMap.get("proc_return_status")))&&(!("0".equals(temMap.get("proc_return_status"))))){
			List<Map<String,String>> APDList = new ArrayList<Map<String,String>>();
			List<Map<String,String>> ASDList = new ArrayList<Map<String,String>>();
			List<Map<String,String>> ATAList = new ArrayList<Map<String,String>>();
			List<Map<String,String>> APDListen = new ArrayList<Map<String,String>>();
			List<Map<String,String>> ASDListen = new ArrayList<Map<String,String>>();
			List<Map<String,String>> ATAListen = new ArrayList<Map<String,String>>();
			List<Map<String,String>> APDListEar = new ArrayList<Map<String,String>>();
			List<Map<String,String>> ASDListEar = new ArrayList<Map<String,String>>();
			List<Map<String,String>> ATAListEar = new ArrayList<Map<String,String>>();
            List<Map<String,String>> APDListEarEN = new ArrayList<Map<String,String>>();
            List<Map<String,String>> ASDListEarEN = new ArrayList<Map<String,String>>();
            List<Map<String,String>> ATAListEarEN = new ArrayList<Map<String,String>>();
			//mail list Aggregation
			List<List<Map<String, String>>> contList = new ArrayList<List<Map<String, String>>>();
			if(!outputList.isEmpty() && outputList.size() > 0){
				for(int m = 0;m < outputList.size();m++){
					Map<String,String> map = outputList.get(m);
					String email;
					if(map.get("email") == null) {
						email = "";
					}else {
						email = map.get("email").toString();
					}
					// Rows with a null or empty email are never grouped and so never mailed.
					if(!"".equals(email)) {
						if (!contList.isEmpty()) {
							boolean exist = false;
							for (int f = 0; f < contList.size(); f++) {
								List<Map<String, String>> tempMapList = contList.get(f);
								for (int i = 0; i < tempMapList.size(); i++) {
									Map<String, String> tempMap = tempMapList.get(i);
									// containsValue compares the email against every value of an
									// earlier row, not only its "email" field. The row joins the
									// first group containing such a match, and rows keep their
									// input order within a group.
									if (tempMap.containsValue(email)) {
										exist = true;
										tempMapList.add(map);
										break;
									}
								}
								if(exist){
									break;
								}
							}
							if(!exist){
								List<Map<String, String>> temList = new ArrayList<Map<String, String>>();
								temList.add(map);
								contList.add(temList);
							}
						} else {
							List<Map<String, String>> temList = new ArrayList<Map<String, String>>();
							temList.add(map);
							if(!contList.contains(temList)){
								contList.add(temList);
							}
						}
					}
				}
			}
			//The content of all emails was obtained.
			for(int j = 0;j < contList.size();j++) {
				List<Map<String,String>> resultList = contList.get(j);
				APDList.clear();
				ASDList.clear();
				ATAList.clear();
				APDListen.clear();
				ASDListen.clear();
				ATAListen.clear();
				APDListEar.clear();
				ASDListEar.clear();
				ATAListEar.clear();
                APDListEarEN.clear();
                ASDListEarEN.clear();
                ATAListEarEN.clear();
				//Categorize the information from each mail.
				for(int i = 0;i < resultList.size();i++) {
					//Considering the mixed data in CN region, the three categorized into Chinese mail and English mail
					//Node name
					String nodeName;
					// A row whose node_name is none of APD, ASD or ATA matches no branch below and
					// is not mailed.
					if(resultList.get(i).get("node_name") == null) {
						nodeName = "";
					}else {
						nodeName = resultList.get(i).get("node_name").toString();
					}
					//Country code
					String countryCode;
					if(resultList.get(i).get("country_code") == null) {
						countryCode = "";
					}else {
						countryCode = resultList.get(i).get("country_code").toString();
					}
					//Language of sending mail
					String language;
					if(resultList.get(i).get("msg_language") == null) {
						language = "";
					}else {
						language = resultList.get(i).get("msg_language").toString();
					}
					//Separate the data in each list Chinese and English, in the APD node
                    if(APD.equals(nodeName)) {
                        // Only the exact string "Chinese" selects the Chinese template. Any other
                        // language, including a missing one, goes to the English lists.
                        if(Chinese.equals(language)) {
                            // Only the exact code "CN" counts as the China region. Every other
                            // code, including empty, falls into the non-CN lists.
                            if(CN.equals(countryCode)) {
                                APDList.add(resultList.get(i));
                            }else {
                                APDListEar.add(resultList.get(i));
                            }
                        }else {
                            if(CN.equals(countryCode)) {
                                APDListen.add(resultList.get(i));
                            }else {
                                APDListEarEN.add(resultList.get(i));
                            }
						}
					}
					//Separate the data in each list Chinese and English, in the ASD node
					else if(ASD.equals(nodeName)) {
                        if(Chinese.equals(language)) {
                            if(CN.equals(countryCode)) {
                                ASDList.add(resultList.get(i));
                            }else {
                                ASDListEar.add(resultList.get(i));
                            }
                        }else {
                            if(CN.equals(countryCode)) {
                                ASDListen.add(resultList.get(i));
                            }else {
                                ASDListEarEN.add(resultList.get(i));
                            }
						}
					}
					//Separate the data in each list Chinese and English, in the ATA node
					else if(ATA.equals(nodeName)) {
                        if(Chinese.equals(language)) {
                            if(CN.equals(countryCode)) {
                                ATAList.add(resultList.get(i));
                            }else {
                                ATAListEar.add(resultList.get(i));
                            }
                        }else {
                            if(CN.equals(countryCode)) {
                                ATAListen.add(resultList.get(i));
                            }else {
                                ATAListEarEN.add(resultList.get(i));
                            }
						}
					}
				}
				//Assemble and send the Chinese mails
				if(!APDList.isEmpty()) {
					// Chinese-template mails are sent first (CN region, then other regions),
					// followed by English-template mails in the same order.
					sendCNMail(runtimeContext, APDList);
				}
				if(!ASDList.isEmpty()) {
					sendCNMail(runtimeContext, ASDList);
				}
				if(!ATAList.isEmpty()) {
					sendCNMail(runtimeContext, ATAList);
				}
                if(!APDListEar.isEmpty()) {
                    sendCNMail(runtimeContext, APDListEar);
                }
                if(!ASDListEar.isEmpty()) {
                    sendCNMail(runtimeContext, ASDListEar);
                }
                if(!ATAListEar.isEmpty()) {
                    sendCNMail(runtimeContext, ATAListEar);
                }
				//Assemble and send the English mails of the CN region
				if(!APDListen.isEmpty()) {
					sendENMail(runtimeContext, APDListen);
				}
				if(!ASDListen.isEmpty()) {
					sendENMail(runtimeContext, ASDListen);
				}
				if(!ATAListen.isEmpty()) {
					sendENMail(runtimeContext, ATAListen);
				}
                //Assemble English mail formats for other regions
                if(!APDListEarEN.isEmpty()) {
                    sendENMail(runtimeContext, APDListEarEN);
                }
                if(!ASDListEarEN.isEmpty()) {
                    sendENMail(runtimeContext, ASDListEarEN);
                }
                if(!ATAListEarEN.isEmpty()) {
                    sendENMail(runtimeContext, ATAListEarEN);
                }
			}
		}
	}

	/**
	 * Subject and recipient come from the first row. Every row in the list shares the recipient
	 * group, node and template.
	 */
	private static void sendENMail(Map runtimeContext, List<Map<String, String>> rows) {
		//assemble and send the email
		Map parMap = new HashMap();
		StringBuffer content = ENTemplate(rows);
		//Subject
		parMap.put("subject", rows.get(0).get("title"));
		//Recipient address
		parMap.put("mailTo", rows.get(0).get("email"));
		//recordTable table
		parMap.put("recordTable", content);
		List temlit = null;
		try {
			temlit = sendEmail(runtimeContext, parMap);
		} catch (ApplicationException e) {
			// The failure is printed and swallowed so the remaining lists of this and later groups
			// are still sent. temlit stays null and is logged as such.
			e.printStackTrace();
		}
		logger.info("=============SendMailToUser============="+"temlit====" + temlit);
	}

	private static StringBuffer ENTemplate(List<Map<String, String>> rows) {
		//Assemble the English mail content
		StringBuffer content = new StringBuffer();
		String setLink = parseLink("email_hana_set",rows);
		String POLink = parseLink("email_hana_po",rows);
		// Links are read from the raw rows first because parseLink escapes its own result. Running
		// it on escaped rows would encode "&#63;" a second time as "&#38;#63;". From here the
		// local list is the escaped copy, and the caller's list is left untouched.
		rows = escapeRows(rows);

		// These three checks are independent ifs. Since the list holds a single node_name, at most
		// one matches. A list with any other node name would produce an empty body.
		if(APD.equals(rows.get(0).get("node_name"))) {
			content.append("<html>");
			content.append("<br><span>");
			//mail title
			content.append(rows.get(0).get("title"));
			content.append("</span>");
			content.append("<br><table border='1' style='border-color: white;'>");
			content.append("<tr bgcolor='#d5d5d5'>");
			//th, and in CN region, add a column of "PL Download"
			StringBuffer tbBuf = new StringBuffer();
			// The layout is chosen from the first row's country_code. That is enough because
			// methodAfter never puts CN and non-CN rows in the same list.
			if(CN.equals(rows.get(0).get("country_code"))) {
				tbBuf.append("<td>Shortage(China)</td><td>PL Download</td>");
			}else {
				tbBuf.append("<td>PL number</td>");
			}
			content.append("<td>PO number</td>"
					+ "<td>Contract number</td>"
					+ "<td>Arrival batch</td>"
					+ "<td>Shipment batch</td>");
			//Fill in the th for china
			content.append(tbBuf);
			// Header labels differ slightly between nodes ("Shipping date Est." here, "Shipping
			// date" for ASD and ATA), while the row cells are identical.
			content.append("<td>Manufacture finish date</td>"
					+ "<td>Shipping date Est.</td>"
					+ "<td>Arrival date Est.</td>"
					+ "<td>Project code</td>"
					+ "<td>Project name</td>"
					+ "</tr>");
			// Each row becomes one table row. The cell order here must stay in step with the
			// header cells built above.
			for(int i = 0;i < rows.size();i++) {
				content.append("<tr>");
				//PO number
				content.append("<td>");
				content.append(rows.get(i).get("customer_contract_num"));
				content.append("</td>");
				//Contract number
				content.append("<td>");
				// The href value is unquoted. It stays a single attribute value only because both
				// the link and contract_number have passed through escapeHtml, which leaves no raw
				// space, quote or '>'.
				content.append("<a href=");
				content.append(POLink.trim());
				content.append("=");
				content.append(rows.get(i).get("contract_number"));
				content.append(">");
				content.append(rows.get(i).get("contract_number"));
				content.append("</a></td>");
				//Arrival batch
				content.append("<td>");
				content.append(rows.get(i).get("arrival_name"));
				content.append("</td>");
				//Shipment batch
				content.append("<td>");
				content.append(rows.get(i).get("shipment_batch"));
				content.append("</td>");
				// This cell is opened before the country check. In the CN layout it receives
				// short_flag and is closed, and a new cell is opened for pack_no. Otherwise
				// pack_no goes straight into it. This matches the header, where CN has two columns
				// in this position (Shortage(China), PL Download) and other regions have one.
				content.append("<td>");
                //Determine whether it is the China region
                //If the country code is CN, add a column of lack value
                if(CN.equals(rows.get(0).get("country_code"))) {
                    //Shortage(China)
                    content.append(rows.get(i).get("short_flag"));
                    content.append("</td>");
                    content.append("<td>");
                }
				//PL number
				content.append(rows.get(i).get("pack_no"));
				content.append("</td>");
				//Manufacture finish date
				content.append("<td>");
				content.append(rows.get(i).get("node_date"));
				content.append("</td>");
				//Shipping date Est.
				content.append("<td>");
				content.append(rows.get(i).get("esd"));
				content.append("</td>");
				//Arrival date Est.
				content.append("<td>");
				content.append(rows.get(i).get("eta"));
				content.append("</td>");
				//Project code
				content.append("<td>");
				content.append(rows.get(i).get("project_number"));
				content.append("</td>");
				//Project name
				content.append("<td>");
				content.append(rows.get(i).get("project_name"));
				content.append("</td>");
				content.append("</tr>");
			}
			content.append("</table><br>");
			//You can change the setting by clicking on unsubscribe
			content.append("<span>");
			content.append("Don’t want to be bothered temporarily? Click");
			content.append("<a href=");
			content.append(setLink.trim());
			content.append("=");
			// The unsubscribe link carries only the first row's contract_number, even when the
			// mail lists several contracts. "&setting=1" is appended unescaped after the escaped
			// link.
			content.append(rows.get(0).get("contract_number"));
			content.append("&setting=1"+"> \"");
			content.append("unsubscribe");
			content.append("\" </a>");
			content.append("and we welcome you back soon. Thank you!");
			content.append("</span>");
			content.append("</html>");
		}
		if(ASD.equals(rows.get(0).get("node_name"))) {
			content.append("<html>");
			content.append("<br><span>");
			//mail title
			content.append(rows.get(0).get("title"));
			content.append("</span>");
			content.append("<br><table border='1' style='border-color: white;'>");
			content.append("<tr bgcolor='#d5d5d5'>");
			//th, and in CN region, add a column of "PL Download"
			StringBuffer tbBuf = new StringBuffer();
			if(CN.equals(rows.get(0).get("country_code"))) {
				tbBuf.append("<td>Shortage(China)</td><td>PL Download</td>");
			}else {
				tbBuf.append("<td>PL number</td>");
			}
			content.append("<td>PO number</td>"
					+ "<td>Contract number</td>"
					+ "<td>Arrival batch</td>"
					+ "<td>Shipment batch</td>");
			//Fill in the th for china
			content.append(tbBuf);
			// The ASD header drops "Est." from the shipping date only. The arrival date keeps it.
			content.append("<td>Manufacture finish date</td>"
					+ "<td>Shipping date</td>"
					+ "<td>Arrival date Est.</td>"
					+ "<td>Project code</td>"
					+ "<td>Project name</td>"
					+ "</tr>");
			for(int i = 0;i < rows.size();i++) {
				content.append("<tr>");
				//PO number
				content.append("<td>");
				content.append(rows.get(i).get("customer_contract_num"));
				content.append("</td>");
				//Contract number
				content.append("<td>");
				content.append("<a href=");
				content.append(POLink.trim());
				content.append("=");
				content.append(rows.get(i).get("contract_number"));
				content.append(">");
				content.append(rows.get(i).get("contract_number"));
				content.append("</a></td>");
				//Arrival batch
				content.append("<td>");
				content.append(rows.get(i).get("arrival_name"));
				content.append("</td>");
				//Shipment batch
				content.append("<td>");
				content.append(rows.get(i).get("shipment_batch"));
				content.append("</td>");
				content.append("<td>");
                //Determine whether it is the China region
                //If the country code is CN, add a column of lack value
                if(CN.equals(rows.get(0).get("country_code"))) {
                    //Shortage(China)
                    content.append(rows.get(i).get("short_flag"));
                    content.append("</td>");
                    content.append("<td>");
                }
				//PL number
				content.append(rows.get(i).get("pack_no"));
				content.append("</td>");
				//Manufacture finish date
				content.append("<td>");
				content.append(rows.get(i).get("node_date"));
				content.append("</td>");
				//Shipping date
				content.append("<td>");
				content.append(rows.get(i).get("esd"));
				content.append("</td>");
				//Arrival date Est.
				content.append("<td>");
				content.append(rows.get(i).get("eta"));
				content.append("</td>");
				//Project code
				content.append("<td>");
				content.append(rows.get(i).get("project_number"));
				content.append("</td>");
				//Project name
				content.append("<td>");
				content.append(rows.get(i).get("project_name"));
				content.append("</td>");
				content.append("</tr>");
			}
			content.append("</table><br>");
			//You can change the setting by clicking on unsubscribe
			content.append("<span>");
			content.append("Don’t want to be bothered temporarily? Click");
			content.append("<a href=");
			content.append(setLink.trim());
			content.append("=");
			content.append(rows.get(0).get("contract_number"));
			content.append("&setting=1"+"> \"");
			content.append("unsubscribe");
			content.append("\" </a>");
			content.append("and we welcome you back soon. Thank you!");
			content.append("</span>");
			content.append("</html>");
		}
		if(ATA.equals(rows.get(0).get("node_name"))) {
			content.append("<html>");
			content.append("<br><span>");
			//mail title
			content.append(rows.get(0).get("title"));
			content.append("</span>");
			content.append("<br><table border='1' style='border-color: white;'>");
			content.append("<tr bgcolor='#d5d5d5'>");
			//th, and in CN region, add a column of "PL Download"
			StringBuffer tbBuf = new StringBuffer();
			if(CN.equals(rows.get(0).get("country_code"))) {
				tbBuf.append("<td>Shortage(China)</td><td>PL Download</td>");
			}else {
				tbBuf.append("<td>PL number</td>");
			}
			content.append("<td>PO number</td>"
					+ "<td>Contract number</td>"
					+ "<td>Arrival batch</td>"
					+ "<td>Shipment batch</td>");
			//Fill in the th for china
			content.append(tbBuf);
			// The ATA header drops "Est." from both dates. The cells still hold esd and eta.
			content.append("<td>Manufacture finish date</td>"
					+ "<td>Shipping date</td>"
					+ "<td>Arrival date</td>"
					+ "<td>Project code</td>"
					+ "<td>Project name</td>"
					+ "</tr>");
			for(int i = 0;i < rows.size();i++) {
				content.append("<tr>");
				//PO number
				content.append("<td>");
				content.append(rows.get(i).get("customer_contract_num"));
				content.append("</td>");
				//Contract number
				content.append("<td>");
				content.append("<a href=");
				content.append(POLink.trim());
				content.append("=");
				content.append(rows.get(i).get("contract_number"));
				content.append(">");
				content.append(rows.get(i).get("contract_number"));
				content.append("</a></td>");
				//Arrival batch
				content.append("<td>");
				content.append(rows.get(i).get("arrival_name"));
				content.append("</td>");
				//Shipment batch
				content.append("<td>");
				content.append(rows.get(i).get("shipment_batch"));
				content.append("</td>");
				content.append("<td>");
                //Determine whether it is the China region
                //If the country code is CN, add a column of lack value
                if(CN.equals(rows.get(0).get("country_code"))) {
                    //Shortage(China)
                    content.append(rows.get(i).get("short_flag"));
                    content.append("</td>");
                    content.append("<td>");
                }
				//PL number
				content.append(rows.get(i).get("pack_no"));
				content.append("</td>");
				//Manufacture finish date
				content.append("<td>");
				content.append(rows.get(i).get("node_date"));
				content.append("</td>");
				//Shipping date
				content.append("<td>");
				content.append(rows.get(i).get("esd"));
				content.append("</td>");
				//Arrival date
				content.append("<td>");
				content.append(rows.get(i).get("eta"));
				content.append("</td>");
				//Project code
				content.append("<td>");
				content.append(rows.get(i).get("project_number"));
				content.append("</td>");
				//Project name
				content.append("<td>");
				content.append(rows.get(i).get("project_name"));
				content.append("</td>");
				content.append("</tr>");
			}
			content.append("</table><br>");
			//You can change the setting by clicking on unsubscribe
			content.append("<span>");
			content.append("Don’t want to be bothered temporarily? Click");
			content.append("<a href=");
			content.append(setLink.trim());
			content.append("=");
			content.append(rows.get(0).get("contract_number"));
			content.append("&setting=1"+"> \"");
			content.append("unsubscribe");
			content.append("\" </a>");
			content.append("and we welcome you back soon. Thank you!");
			content.append("</span>");
			content.append("</html>");
		}
		return content;
	}

	/**
	 * Takes the value of the given key from the first row only and cuts it just before the
	 * separator that precedes the last "contractNo". For example "p?x=1&contractNo=9" has
	 * lastIndexOf 6, and substring(0, 5) gives "p?x=1". The value must be present and must contain
	 * "contractNo" after index 0. Otherwise the call fails on null or a negative end index.
	 */
	private static String parseLink(String string,List<Map<String, String>> rows) {
		//Gets the link of the given key from the first entry
		String POLink = rows.get(0).get(string);
		//Cut the link off before the last contractNo
		POLink = POLink.substring(0, POLink.lastIndexOf("contractNo")-1);
		return escapeHtml(POLink.trim());
	}

	/**
	 * Returns new maps with the same keys and every non-null value passed through escapeHtml. The
	 * input rows are not modified, so the subject and mailTo values set by the send methods stay
	 * unescaped. Null values stay null, and StringBuffer.append writes them as "null".
	 */
	@SuppressWarnings("unchecked")
	private static List<Map<String, String>> escapeRows(List<Map<String, String>> rows) {
		//Copy the rows with every value encoded for the HTML mail body
		List<Map<String, String>> escaped = new ArrayList<Map<String, String>>();
		for (Map<String, String> row : rows) {
			Map rawRow = row;
			Map copy = new HashMap();
			for (Object key : rawRow.keySet()) {
				Object value = rawRow.get(key);
				copy.put(key, value == null ? null : escapeHtml(String.valueOf(value)));
			}
			escaped.add(copy);
		}
		return escaped;
	}

	/**
	 * Encodes every code point except letters and digits (any script, per
	 * Character.isLetterOrDigit) and the ASCII characters -_.,:/ as a decimal numeric reference.
	 * For example "a&b c" becomes "a&#38;b&#32;c" and "?x=1" becomes "&#63;x&#61;1". Callers never
	 * pass null, because escapeRows keeps null values as null.
	 */
	private static String escapeHtml(String text) {
		//Encode every character except letters, digits and a few separators as a numeric reference
		StringBuilder out = new StringBuilder(text.length());
		int i = 0;
		while (i < text.length()) {
			int cp = text.codePointAt(i);
			if (Character.isLetterOrDigit(cp) || (cp < 128 && "-_.,:/".indexOf(cp) >= 0)) {
				out.appendCodePoint(cp);
			} else {
				out.append("&#").append(cp).append(';');
			}
			// Steps by the code point's width so a surrogate pair is read once and emitted as a
			// single reference. For example U+1F600 yields "&#128512;" and advances two chars.
			i += Character.charCount(cp);
		}
		return out.toString();
	}

	/**
	 * Same flow as sendENMail but rendered with the Chinese template.
	 */
	private static void sendCNMail(Map runtimeContext, List<Map<String, String>> rows) {
		//send CN Mail
		Map parMap = new HashMap();
		//assemble CN template
		StringBuffer content = CNTemplate(rows);
		//Subject
		parMap.put("subject", rows.get(0).get("title"));
		//Recipient address
		parMap.put("mailTo", rows.get(0).get("email"));
		//recordTable table
		parMap.put("recordTable", content);
		List temlit = null;
		try {
			temlit = sendEmail(runtimeContext, parMap);
		} catch (ApplicationException e) {
			// As in sendENMail, a failed send is printed and the loop in methodAfter continues.
			e.printStackTrace();
		}
		logger.info("=============SendMailToUser============="+"temlit====" + temlit);
	}

	/**
	 * The Chinese-template counterpart of ENTemplate. Non-CN rows get no extra column, and pack_no
	 * goes into the cell opened before the country check.
	 */
	private static StringBuffer CNTemplate(List<Map<String, String>> rows) {
		//Receiving the currently delivered batches (here grouped by email address)
		StringBuffer content = new StringBuffer();
		String setLink = parseLink("email_hana_set", rows);
		String POLink = parseLink("email_hana_po", rows);
		// As in ENTemplate, the links are taken from the raw rows before the rows are replaced by
		// their escaped copy.
		rows = escapeRows(rows);
		//Determine the node type, assemble the contents of the email in different ways
		if(APD.equals(rows.get(0).get("node_name"))) {
			StringBuffer tdBuffer = new StringBuffer();
			if(CN.equals(rows.get(0).get("country_code"))) {
				//China adds this column
				tdBuffer.append("<td>是否欠发中国区</td>");
			}
			content.append("<html>");
			content.append("<br><span>");
			//mail title
			content.append(rows.get(0).get("title"));
			content.append("</span>");
			content.append("<br><table border='1' style='border-color: white;'>");
			content.append("<tr bgcolor='#d5d5d5'>");
			content.append("<td>PO号</td>"
					+ "<td>合同号</td>"
					+ "<td>到货批</td>"
					+ "<td>发货批</td>");
			//Fill in the header of the china format
			content.append(tdBuffer);
			// For the APD node both dates are labelled as estimates (预计). ASD and ATA use plainer
			// labels.
			content.append("<td>箱单号</td>"
					+ "<td>备货完成时间</td>"
					+ "<td>预计发货时间</td>"
					+ "<td>预计到货时间</td>"
					+ "<td>项目编码</td>"
					+ "<td>项目名称</td>"
					+ "</tr>");
			//Loop through the list and append rows to the email
			for(int i = 0;i < rows.size();i++) {
				content.append("<tr>");
				//PO number
				content.append("<td>");
				content.append(rows.get(i).get("customer_contract_num"));
				content.append("</td>");
				//Contract number
				content.append("<td>");
				content.append("<a href=");
				content.append(POLink.trim());
				content.append("=");
				content.append(rows.get(i).get("contract_number"));
				content.append(">");
				content.append(rows.get(i).get("contract_number"));
				content.append("</a></td>");
				//Arrival batch
				content.append("<td>");
				content.append(rows.get(i).get("arrival_name"));
				content.append("</td>");
				//Shipment batch
				content.append("<td>");
				content.append(rows.get(i).get("shipment_batch"));
				content.append("</td>");
				// Same shared-cell pattern as the English template. Only the CN layout gets the
				// extra 是否欠发中国区 column before 箱单号.
				content.append("<td>");
                 if(CN.equals(rows.get(0).get("country_code"))) {
                 	//是否欠发中国区
                    content.append(rows.get(i).get("short_flag"));
                    content.append("</td>");
                    content.append("<td>");
                }
				//箱单号
				content.append(rows.get(i).get("pack_no"));
				content.append("</td>");
				//备货完成时间
				content.append("<td>");
				content.append(rows.get(i).get("node_date"));
				content.append("</td>");
				//预计发货时间
				content.append("<td>");
				content.append(rows.get(i).get("esd"));
				content.append("</td>");
				//预计到货时间
				content.append("<td>");
				content.append(rows.get(i).get("eta"));
				content.append("</td>");
				//项目编码
				content.append("<td>");
				content.append(rows.get(i).get("project_number"));
				content.append("</td>");
				//项目名称
				content.append("<td>");
				content.append(rows.get(i).get("project_name"));
				content.append("</td>");
				content.append("</tr>");
			}
			content.append("</table><br>");
			//您可以单击取消订阅以更改设置
			content.append("<span>");
			content.append("如您需取消批次状态变化的邮件提醒,请点击(链接:");
			content.append("<a href=");
			content.append(setLink.trim());
			content.append("=");
			content.append(rows.get(0).get("contract_number"));
			content.append("&setting=1"+"> \"");
			content.append("邮箱设置");
			content.append("\" </a>");
			content.append("),谢谢!");
			content.append("</span>");
			content.append("</html>");
		}
		else if(ASD.equals(rows.get(0).get("node_name"))) {
			StringBuffer tdBuffer = new StringBuffer();
			if(CN.equals(rows.get(0).get("country_code"))) {
				tdBuffer.append("<td>是否欠发中国区</td>");
			}
			content.append("<html>");
			content.append("<br><span>");
			content.append(rows.get(0).get("title"));
			content.append("</span>");
			content.append("<br><table border='1' style='border-color: white;'>");
			content.append("<tr bgcolor='#d5d5d5'>");
			content.append("<td>PO号</td>"
					+ "<td>合同号</td>"
					+ "<td>到货批</td>"
					+ "<td>发货批</td>");
			//Fill in the header of the china format
			content.append(tdBuffer);
			content.append("<td>箱单号</td>"
					+ "<td>备货完成时间</td>"
					+ "<td>发货时间</td>"
					+ "<td>预计到货时间</td>"
					+ "<td>项目编码</td>"
					+ "<td>项目名称</td>"
					+ "</tr>");
			//Loop through the list and append rows to the email
			for(int i = 0;i < rows.size();i++) {
				content.append("<tr>");
				//PO number
				content.append("<td>");
				content.append(rows.get(i).get("customer_contract_num"));
				content.append("</td>");
				//Contract number
				content.append("<td>");
				content.append("<a href=");
				content.append(POLink.trim());
				content.append("=");
				content.append(rows.get(i).get("contract_number"));
				content.append(">");
				content.append(rows.get(i).get("contract_number"));
				content.append("</a></td>");
				//Arrival batch
				content.append("<td>");
				content.append(rows.get(i).get("arrival_name"));
				content.append("</td>");
				//Shipment batch
				content.append("<td>");
				content.append(rows.get(i).get("shipment_batch"));
				content.append("</td>");
				content.append("<td>");
                 if(CN.equals(rows.get(0).get("country_code"))) {
                     content.append(rows.get(i).get("short_flag"));
                     content.append("</td>");
                     content.append("<td>");
                }
				//箱单号
				content.append(rows.get(i).get("pack_no"));
				content.append("</td>");
				//备货完成时间
				content.append("<td>");
				content.append(rows.get(i).get("node_date"));
				content.append("</td>");
				//发货时间
				content.append("<td>");
				content.append(rows.get(i).get("esd"));
				content.append("</td>");
				//预计到货时间
				content.append("<td>");
				content.append(rows.get(i).get("eta"));
				content.append("</td>");
				//项目编码
				content.append("<td>");
				content.append(rows.get(i).get("project_number"));
				content.append("</td>");
				//项目名称
				content.append("<td>");
				content.append(rows.get(i).get("project_name"));
				content.append("</td>");
				content.append("</tr>");
			}
			content.append("</table><br>");
			content.append("<span>");
			content.append("如您需取消批次状态变化的邮件提醒,请点击(链接:");
			content.append("<a href=");
			content.append(setLink.trim());
			content.append("=");
			content.append(rows.get(0).get("contract_number"));
			content.append("&setting=1"+"> \"");
			content.append("邮箱设置");
			content.append("\" </a>");
			content.append("),谢谢!");
			content.append("</span>");
			content.append("</html>");
		}
		else if(ATA.equals(rows.get(0).get("node_name"))) {
			StringBuffer tdBuffer = new StringBuffer();
			if(CN.equals(rows.get(0).get("country_code"))) {
				//填充中国区格式抬头
				tdBuffer.append("<td>是否欠发中国区</td>");
			}
			content.append("<html>");
			//邮件内容
			content.append("<br><span>");
			//邮件标题
			content.append(rows.get(0).get("title"));
			content.append("</span>");
			//创建表格
			content.append("<br><table border='1' style='border-color: white;'>");
			content.append("<tr bgcolor='#d5d5d5'>");
			content.append("<td>PO号</td>"
					+ "<td>合同号</td>"
					+ "<td>到货批</td>"
					+ "<td>发货批</td>");
			//填充抬头
			content.append(tdBuffer);
			content.append("<td>箱单号</td>"
					+ "<td>备货完成时间</td>"
					+ "<td>发货时间</td>"
					+ "<td>到货时间</td>"
					+ "<td>项目编码</td>"
					+ "<td>项目名称</td>"
					+ "</tr>");
			for(int i = 0;i < rows.size();i++) {
				content.append("<tr>");
				//PO号
				content.append("<td>");
				content.append(rows.get(i).get("customer_contract_num"));
				content.append("</td>");
				//合同号
				content.append("<td>");
				content.append("<a href=");
				content.append(POLink.trim());
				content.append("=");
				content.append(rows.get(i).get("contract_number"));
				content.append(">");
				content.append(rows.get(i).get("contract_number"));
				content.append("</a></td>");
				//到货批
				content.append("<td>");
				content.append(rows.get(i).get("arrival_name"));
				content.append("</td>");
				//发货批
				content.append("<td>");
				content.append(rows.get(i).get("shipment_batch"));
				content.append("</td>");
				content.append("<td>");
				//判断是否为中国区
				//如果国家代码为CN，则添加欠发值这一列
                if(CN.equals(rows.get(0).get("country_code"))) {
                	//是否欠发中国区
                    content.append(rows.get(i).get("short_flag"));
                    content.append("</td>");
                    content.append("<td>");
                }
				//箱单号
				content.append(rows.get(i).get("pack_no"));
				content.append("</td>");
				//备货完成时间
				content.append("<td>");
				content.append(rows.get(i).get("node_date"));
				content.append("</td>");
				//发货时间
				content.append("<td>");
				content.append(rows.get(i).get("esd"));
				content.append("</td>");
				//到货时间
				content.append("<td>");
				content.append(rows.get(i).get("eta"));
				content.append("</td>");
				//项目编码
				content.append("<td>");
				content.append(rows.get(i).get("project_number"));
				content.append("</td>");
				//项目名称
				content.append("<td>");
				content.append(rows.get(i).get("project_name"));
				content.append("</td>");
				content.append("</tr>");
			}
			content.append("</table><br>");
			//邮箱设置链接
			content.append("<span>");
			content.append("如您需取消批次状态变化的邮件提醒,请点击(链接:");
			content.append("<a href=");
			content.append(setLink.trim());
			content.append("=");
			content.append(rows.get(0).get("contract_number"));
			content.append("&setting=1"+"> \"");
			content.append("邮箱设置");
			content.append("\" </a>");
			content.append("),谢谢!");
			content.append("</span>");
			content.append("</html>");
		}
		return content;
	}

	/**
	 * Adds the template name and sender to the caller's map before the call, so parMap is changed
	 * in place. Only a first result entry whose "result" reads exactly "true" counts as success.
	 * Anything else raises ApplicationException. A null or empty result list fails on get(0) with
	 * a runtime exception, which the ApplicationException catch in the send methods does not
	 * handle.
	 */
	@SuppressWarnings("unchecked")
	private static List sendEmail(Map runtimeContext ,Map parameterMap) throws ApplicationException {
		// Logged before mailTemplateName and mailFrom are added, so this line shows only subject,
		// mailTo and recordTable.
		logger.info("=============SendMailToUser=========sendEmail======="+"parameterMap======" + parameterMap);
		// mail template name
		parameterMap.put("mailTemplateName", "hanaOrderVisibilitytemplate");
		// sender's email address
		parameterMap.put("mailFrom", "sender@company.example");

		// Send mail using email Service
		List emailList = (List) ExecuteSaasHelper.executeTokenNoTransNoEncrypt("MailSaas", "Mail", "sendMail", runtimeContext, parameterMap);
		logger.info("=============SendMailToUser=========sendEmail======="+"emailList======" + emailList);
		// email result
		Object resultValue = ((HashMap) emailList.get(0)).get("result");
		// If successful
		if (resultValue != null && "true".equals(resultValue.toString())) {
		} else {
			throw new ApplicationException("email send failure,邮件发送失败");
		}
		return emailList;
	}
	
}
