/*
 * Turns XML responses made of repeated "item" elements, each holding a key and a value, into app
 * data. initPoList groups item pairs into purchase-order objects and hands each full group to
 * setData. EmailData flattens all items into one map. Both read each item through the inner
 * Message class. parseBoMessage works on a JSON response instead, reading the "BO" array from the
 * first element of its "resultMsg" text.
 */
package com.huawei.echannel.utils;

import android.util.Log;

import com.huawei.echannel.model.order.OrderPoInfoVo;
import com.huawei.mjet.core.parser.json.JsonUtils;
import com.huawei.mjet.utility.LogTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class XmlData {
	private String strData;
	
	public XmlData(String strStr) {
		setStrData(strStr);	
	}
	
	/**
	 * Every 17 accepted key/value pairs form one order, so items left after the last full group of
	 * 17 produce no OrderPoInfoVo. Items with no key or with the key "LOGGER" do not count toward
	 * the 17.
	 */
	public List<OrderPoInfoVo> initPoList(String strXmlData) {
		ArrayList<String> dataList = SimpleXml.getXmlNodes(strXmlData, "item");
		List<Map<String, String>> listPo = new ArrayList<Map<String, String>>();
		List<OrderPoInfoVo> lispos = new ArrayList<OrderPoInfoVo>();
		Map<String, String> node = new HashMap<String, String>();
		OrderPoInfoVo poinfo = null;
		int count = 0;
		for (int i = 0; i < dataList.size(); i++) {
			String data = dataList.get(i);
			Message m = new Message(data);
			String key = m.key;
			String value = m.value;
			if(m.key == null || "LOGGER".equals(m.key)) {
				continue;
			}
			// A "BO" item's value is parsed again as an item and its inner key is used. The stored
			// value is the text after the last '>' with the final character dropped.
			if("BO".equals(m.key)) {
				m = new Message(value);
				key = m.key;
				value = value.substring(value.lastIndexOf(">") + 1, value.length()-1);
			}
			node.put(key, value);
			count++;
			// node is cleared only after setData has copied its fields, so the next group starts
			// empty. A key repeated within a group overwrites the earlier value but still counts
			// toward 17.
			if(count != 0 && count%17 == 0) {
				poinfo = new OrderPoInfoVo();
				listPo.add(node);
				lispos.add(setData(node, poinfo));
				node.clear();
			}
		}
		
		return lispos;		
	}
	
	/**
	 * Copies only po_number, khm, sign_date, project_name, status and contract_number into poinfo,
	 * and returns that same poinfo. Every other key leaves it unchanged.
	 */
	public OrderPoInfoVo setData(Map<String, String> node, OrderPoInfoVo poinfo) {
		Iterator<Map.Entry<String, String>> iterator = node.entrySet()
				.iterator();
		while (iterator.hasNext()) {
			Map.Entry<String, String> item = iterator.next();
			String key = item.getKey();
			String val = item.getValue();
			if ("sales_code".equals(key)) {
				
			} else if ("po_number".equals(key)) {
				poinfo.setPono(val);
			} else if ("contract_coordinator_code".equals(key)) {
				
			} else if ("contract_admin_code".equals(key)) {
				
			} else if ("cc_name".equals(key)) {
				
			} else if ("ca_name".equals(key)) {
				
			} else if ("project_number".equals(key)) {
				
			} else if ("khm".equals(key)) {
				poinfo.setKhm(val);
			} else if ("sign_date".equals(key)) {
				poinfo.setSigndate(val);
			} else if ("project_name".equals(key)) {
				poinfo.setProjectname(val);
			} else if ("status".equals(key)) {
				poinfo.setPostatus(val);
			} else if ("contract_number".equals(key)) {
				poinfo.setContractno(val);
			} else if ("X_RETURN_MSG".equals(key)) {
				
			} else if ("X_RETURN_STATUS".equals(key)) {
				
			} else if ("status_code".equals(key)) {
				
			} else if ("X_RETURN_TOTAL".equals(key)) {
				
			} else if ("sales_name".equals(key)) {
				
			}

		}

		return poinfo;
	}
	
	/**
	 * Skips items with no key and "LOGGER" and "BO" items; when a key repeats, the last item's
	 * value wins.
	 */
	public Map<String, String> EmailData(String strXmlData) {
		ArrayList<String> dataList = SimpleXml.getXmlNodes(strXmlData, "item");
		Map<String, String> node = new HashMap<String, String>();
		for (int i = 0; i < dataList.size(); i++) {
			String data = dataList.get(i);
			Message m = new Message(data);
			if(m.key == null || "LOGGER".equals(m.key) || "BO".equals(m.key)) {
				continue;
			}
			node.put(m.key, m.value);
		}
		
		return node;
	}
	
	/**
	 * @return the strData
	 */
	public String getStrData() {
		return strData;
	}

	/**
	 * @param strData the strData to set
	 */
	public void setStrData(String strData) {
		this.strData = strData;
	}
	
	/**
	 * 
	 *每个对象biz叫key,value 
	 *
	 */
	class Message {
		private String xmlStr;
		private String key = null;
		private String value = null;
		public Message(String xml) {
			setXmlStr(xml);
			key = SimpleXml.getXmlValue(xml, "key");
			value = SimpleXml.getXmlValue(xml, "value");
		}
		/**
		 * @return the xmlStr
		 */
		public String getXmlStr() {
			return xmlStr;
		}
		/**
		 * @param xmlStr the xmlStr to set
		 */
		public void setXmlStr(String xmlStr) {
			this.xmlStr = xmlStr;
		}
		
		public String toString() {
			return "key,"+key +",value,"+ value +"\n";
		}	
	}
	
	/**
	 * 解析biz和bo返回信息。
	 * 
	 * @param response
	 * @param cls
	 * @return
	 */
	public static <T> T parseBoMessage(JSONObject response, Class<T> cls) {
		// 解析后台返回的信息
		String resultMsg = response.optString("resultMsg");
		// resultMsg must be a JSON array whose first object holds a "BO" array. Any parse failure
		// is logged and null is returned. A "BO" array of other than one entry also gives null, as it
		// parses to a list and not to cls.
		JSONArray jsArr = null;
		try {
			jsArr = new JSONArray(resultMsg).getJSONObject(0)
					.getJSONArray("BO");
		} catch (Exception e) {
			LogTools.d(Log.getStackTraceString(e));
		}
		Object curTypeObj = null;
		if (jsArr != null) {
			// 单个对象
			if (jsArr.length() == 1) {
				String strInfo = jsArr.optJSONObject(0).toString();
				curTypeObj = JsonUtils.parseJson2Object(strInfo, cls);
			} else {
				// 多个对象
				curTypeObj = JsonUtils.parseJson2List(jsArr.toString(), cls);
			}
		}
		return cls.isInstance(curTypeObj) ? cls.cast(curTypeObj) : null;
	}
}
