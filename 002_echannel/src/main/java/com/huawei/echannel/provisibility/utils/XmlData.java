/*
 * Turns PO-list and email-detail replies into objects. XML replies are split into item nodes, and
 * the inner Message class reads each one as a key and value. initPoList collects accepted pairs
 * into groups of 17 and copies known keys of each group into an OrderPoInfoVo through setData,
 * while EmailData flattens all pairs into one map. parseBoMessage handles the JSON form by taking
 * the BO array from resultMsg, and the parse methods take their input as an argument rather than
 * using strData.
 */
package com.huawei.echannel.provisibility.utils;

import com.huawei.echannel.provisibility.modle.OrderPoInfoVo;
import com.huawei.echannel.utils.JsonUtils;
import com.huawei.echannel.utils.SimpleXml;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取PO页面的xml报文
 */
public class XmlData {

	private String strData; // 获取到的报文

	public XmlData(String data) {
		setStrData(data);
	}

	/**
	 * 获取PO列表，init PO单列表
	 * 
	 * @param strData
	 * @return
	 */
	public List<OrderPoInfoVo> initPoList(String strData) {
		ArrayList<String> datalist = SimpleXml.getXmlNodes(strData, "item");
		List<Map<String, String>> listPo = new ArrayList<Map<String, String>>();
		List<OrderPoInfoVo> list = new ArrayList<OrderPoInfoVo>();
		Map<String, String> map = new HashMap<String, String>();
		// 这里万不可以直接拿明细的key的值作为if判断，因为里面有2个sales_name
		int k = 0; // 记录PO单条数
		// Items with a null key or the key LOGGER are skipped and do not count toward the group of
		// 17.
		for (int i = 0; i < datalist.size(); i++) {
			Message obj = new Message(datalist.get(i));
			String key = obj.key;
			String value = obj.value;

			// key不为空时才处理
			if (key != null && !"LOGGER".equals(key)) {
				if ("BO".equals(key)) { // key=BO时取出另外一对key，value
										// 这里是必须根据BO下面的内容的第一个元素，否则后面方法判断的时候检查是未进行这对key,
										// value的转换,就会出现sales_name为空的情况
					Message objinner = new Message(value);
					key = objinner.key;
					// The value kept is the text after the last '>' minus its final character, so
					// a value ending in ">abc;" yields "abc"; if '>' is the last character,
					// substring throws StringIndexOutOfBoundsException.
					value = value.substring(value.lastIndexOf(">") + 1, value
							.length() - 1);
				}
				// A key repeated inside one group overwrites its earlier value, so a group can
				// hold fewer than 17 entries.
				map.put(key, value); // 每一个明细
				k++;
				// 取出PO单每一条，然后放入到一个LIST里面，以便单次数据提取
				if (k != 0 && k % 17 == 0) { // POLIST详情里每17个一组
					OrderPoInfoVo poItemInfo = new OrderPoInfoVo();
					listPo.add(map);
					list.add(setData(map, poItemInfo));
					// setData has already copied the fields, so the map is emptied and reused for
					// the next group.
					map.clear();
				}
			}

		}
		return list;
	}

	/**
	 * PO单数据获取
	 * 
	 * @param map
	 * @param poItemInfo
	 * @return
	 */
	public OrderPoInfoVo setData(Map<String, String> map,
			OrderPoInfoVo poItemInfo) {
		Iterator<Entry<String, String>> iter = map.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry<String, String> entry = iter.next();
			String key = entry.getKey();
			String value = entry.getValue();
			// Only po_number, khm, sign_date, project_name, status and contract_number are copied;
			// the other listed keys and any unknown key are ignored.
			if ("sales_code".equals(key)) {
			} else if ("po_number".equals(key)) {
				poItemInfo.setPono(value);
			} else if ("contract_coordinator_code".equals(key)) {
			} else if ("contract_admin_code".equals(key)) {
			} else if ("cc_name".equals(key)) {
			} else if ("ca_name".equals(key)) {
			} else if ("project_number".equals(key)) {
			} else if ("khm".equals(key)) {
				poItemInfo.setKhm(value);
			} else if ("sign_date".equals(key)) {
				poItemInfo.setSigndate(value);
			} else if ("project_name".equals(key)) {
				poItemInfo.setProjectname(value);
			} else if ("status".equals(key)) {
				poItemInfo.setPostatus(value);
			} else if ("contract_number".equals(key)) {
				poItemInfo.setContractno(value);
			} else if ("X_RETURN_MSG".equals(key)) {
			} else if ("X_RETURN_STATUS".equals(key)) {
			} else if ("status_code".equals(key)) {
			} else if ("X_RETURN_TOTAL".equals(key)) {
			} else if ("sales_name".equals(key)) {
			}
		}

		return poItemInfo;
	}

	/**
	 * 获取邮件详情
	 * 
	 * @param strData
	 * @return
	 */
	public Map<String, String> EmailData(String strData) {
		ArrayList<String> datalist = SimpleXml.getXmlNodes(strData, "item");
		Map<String, String> map = new HashMap<String, String>();
		for (int i = 0; i < datalist.size(); i++) {
			Message obj = new Message(datalist.get(i));
			// Skips null keys and LOGGER and BO items; a later item with the same key overwrites
			// an earlier one.
			if (obj.key != null && !"LOGGER".equals(obj.key)
					&& !"BO".equals(obj.key)) {
				map.put(obj.key, obj.value);
			}
		}
		return map;
	}

	public String getStrData() {
		return strData;
	}

	public void setStrData(String strData) {
		this.strData = strData;
	}

	class Message {

		private String xmlStr; // 明细的xml
		private String key = null;
		private String value = null;

		public Message(String str) {
			setXmlStr(str);
			key = SimpleXml.getXmlValue(str, "key");
			value = SimpleXml.getXmlValue(str, "value");
		}

		public String getXmlStr() {
			return xmlStr;
		}

		public void setXmlStr(String xmlStr) {
			this.xmlStr = xmlStr;
		}

		public String toString() {
			return "key," + key + ",value," + value + "\n";
		}
	}

	public static <T> T parseBoMessage(JSONObject response, Class<T> objectClass) {
		Object parsed = null;
		String result = response.optString("resultMsg");
		JSONArray poJsonArray = null;
		// A missing resultMsg, text that is not a JSON array, or a first element without BO all
		// end here with the array still null, so null is returned.
		try {
			poJsonArray = new JSONArray(result).getJSONObject(0).getJSONArray("BO");
		} catch (Exception e) {
		}
		if (poJsonArray != null) {
			// A single element is parsed as one objectClass instance; several go through
			// parseJson2List.
			if (poJsonArray.length() == 1) {
				String parseStr = poJsonArray.optJSONObject(0).toString();
				parsed = JsonUtils.parseJson2Object(parseStr, objectClass);
			} else {
				parsed = JsonUtils.parseJson2List(poJsonArray.toString(), objectClass);
			}
		}
		// Several entries parse to a list, which is no T: null then, as for a reply that doesn't parse.
		return objectClass.isInstance(parsed) ? objectClass.cast(parsed) : null;

	}
}
