/*
 * Pulls one order id out of an XML string whose root's children each hold a name element and a
 * value element. The pairs go into a map and the value stored under "oderId" is returned.
 */
package com.huawei.echannel.common;

import com.huawei.mjet.utility.LogTools;

import java.io.StringReader;
import java.util.HashMap;
import java.util.Iterator;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public abstract class XMLParser {
	
	private static final String TAG = XMLParser.class.getSimpleName();

	/**
	 * Returns null if parsing fails or no pair has that name. A child with no name element is
	 * stored under "". When names repeat, the last one wins. For example,
	 * <r><p><name>oderId</name><value>42</value></p></r> gives "42".
	 */
	public static String getOrderId (String xmlString) {
		
		HashMap<String, String> map = new HashMap<String, String>();
		
		Document document;
		try {
			SAXReader reader = new SAXReader();
			// 外部实体一律解析为空，防止读取外部资源
			reader.setEntityResolver(new EntityResolver() {
				@Override
				public InputSource resolveEntity(String publicId, String systemId) {
					return new InputSource(new StringReader(""));
				}
			});
			document = reader.read(new StringReader(xmlString));
			
			if(document != null){
				
				Element root = document.getRootElement();
				
				Iterator it = root.elementIterator();
				while(it.hasNext()){
					
					Element element = (Element) it.next();
					String name="",value="";
					Iterator eIt = element.elementIterator();
					while(eIt.hasNext()){
						Element e = (Element) eIt.next();
						// Tag names are matched ignoring case, but the map lookup below is
						// case-sensitive on the name's text.
						if("name".equalsIgnoreCase(e.getName())){
							name = e.getText();
						}else if("value".equalsIgnoreCase(e.getName())){
							value = e.getText();
						}
					}
					map.put(name, value);
				}
			}
			
		} catch (DocumentException e) {
			LogTools.e(TAG, "XML解析失败", e);
		}
		
		return map.get("oderId");
	}
	
}
