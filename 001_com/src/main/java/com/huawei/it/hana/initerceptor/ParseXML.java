/*
 * A SAX handler that turns nested map/item/key/value XML into a list of HashMaps, one for each
 * outermost map. Open maps, items and values sit on three stacks, so each closing tag attaches its
 * result to whatever enclosing element is on top. A closed item puts its key and value into the
 * map below it. A closed map goes into the list of the enclosing value, or into the result list
 * when no value is open. Text is gathered in a buffer that is reset at every start and end tag.
 * The result list is never cleared, so use one instance per document, set xmlConversion before
 * parsing and read getHashMapArrayResult afterwards.
 */
package com.huawei.it.hana.initerceptor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Stack;

import org.apache.commons.lang.StringEscapeUtils;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ParseXML  extends DefaultHandler {
	
	/**
	 * Parses messages of the form
	 * <map>
	 *  <item>
	 *   <key>k</key>
	 *   <value>v</value>
	 *  </item>
	 * </map>
	 * into a list of HashMaps, one per top-level map. Maps nested inside a
	 * value element are collected into a list that becomes the item's value.
	 */
	public static final String XML_HEADER = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
	
	public static final String TAG_MESSAGE = "message";
	public static final String TAG_ITEM = "item";
	public static final String TAG_KEY = "key";
	public static final String TAG_VALUE = "value";
	public static final String TAG_MAP = "map";
	
	//stack
	private Stack<HashMap> mapStack=new Stack<HashMap>();
	private Stack<Item> itemStack=new Stack<Item>();
	private Stack<Value> valueStack=new Stack<Value>();
	
	//result
	private List rsMapArr=new ArrayList();
	private boolean isNeedKeyTxt=false;
	private boolean isNeedValueTxt=false;
	
	private boolean xmlConversion = false;
	
	private StringBuffer charactersBuff = new StringBuffer();
	
	
	public boolean isXmlConversion() {
		return xmlConversion;
	}

	public void setXmlConversion(boolean xmlConversion) {
		this.xmlConversion = xmlConversion;
	}
	
	/**
	 * get hash map array result
	 * @return
	 */
	public List getHashMapArrayResult(){
		return rsMapArr;
	}

	/**
	 * @see org.xml.sax.ContentHandler#startDocument()
	 */
	public void startDocument () throws SAXException
	{
		super.startDocument();
	}

	/**
	 * @see org.xml.sax.ContentHandler#startElement(String, String, String,
	 *      Attributes)
	 */
	public void startElement (	String namespaceURI,
								String localName,
								String qName,
								Attributes atts)
		throws SAXException
	{
		// A value that opens a child element stops collecting text, so a value holding maps keeps
		// its map list instead of the whitespace around them.
		isNeedValueTxt=false;
		if(qName.equals(TAG_MAP)){
			HashMap map=new HashMap();
			mapStack.push(map);
		}else if(qName.equals(TAG_ITEM)){
			Item item = new Item();
			itemStack.push(item);
		}else if(qName.equals(TAG_KEY)){
			//get item key
			isNeedKeyTxt=true;
		}else if(qName.equals(TAG_VALUE)){
			Value v = new Value();
			valueStack.push(v);
			//get item value
			isNeedValueTxt=true;
		}
		// Resetting here drops any text that comes before a child tag, so only the text just
		// before the next end tag is seen.
		charactersBuff = new StringBuffer();
	}
	
	/**
	 * @see org.xml.sax.ContentHandler#characters(char[], int, int)
	 */
	public void characters(char[] ch, int start, int length)
		throws SAXException { 			
		// SAX may deliver one text node in several chunks, which is why the text is appended
		// instead of replaced.
		charactersBuff.append(ch, start, length);
	}

	/**
	 * @see org.xml.sax.ContentHandler#endElement(String, String, String)
	 */
	public void endElement (String namespaceURI, String localName, String qName)
			throws SAXException
	{
		if(isNeedKeyTxt){	
				if( !(itemStack.empty() ) ){
					String key=null;
					// An empty key element gives a null key, which HashMap accepts.
					if(charactersBuff.length() > 0)
						key = charactersBuff.toString();
					if(key!=null)key=key.trim();
					itemStack.peek().setKey(key);
				}
		
			isNeedKeyTxt=false;
		}
		if(isNeedValueTxt){
				if( !valueStack.empty()){
					String value=null;
					if(charactersBuff.length() > 0)
						value = charactersBuff.toString();
					if(value!=null){
						value=value.trim();
						// The parser has already decoded entities once, and unescaping again turns
						// "&amp;lt;" in the XML into "<" instead of "&lt;".
						if(xmlConversion){
							value=StringEscapeUtils.unescapeXml(value);
						}
					}
					// An empty value element stores null, and the item then maps its key to null.
					valueStack.peek().setObject(value);
				}
			
			isNeedValueTxt=false;
		}
		charactersBuff = new StringBuffer();
		
		if(qName.equals(TAG_MAP)){
			// A map closed while a value is still open is nested: it is appended to that value's
			// list and never reaches the top-level result.
			HashMap map=mapStack.pop();		
			if( !valueStack.empty()){
				List peekMaps=valueStack.peek().getHashMapArr();
				peekMaps.add(map);
				valueStack.peek().setObject(peekMaps);
			}else{
			    rsMapArr.add(map);
			}	
		}else if(qName.equals(TAG_VALUE)){
			Value v=valueStack.pop();
			if(!itemStack.empty()  ){
				Item item=itemStack.peek();
				item.setValue(v.getObject());
			}
		}else if(qName.equals(TAG_ITEM)){
				// A later item with the same key overwrites the earlier one in its map.
				Item item=itemStack.pop();
				HashMap map=mapStack.peek();
				map.put(item.getKey(), item.getValue());
		}
		
	}

	/**
	 * @see org.xml.sax.ContentHandler#endDocument()
	 */
	public void endDocument () throws SAXException
	{
		super.endDocument();
	}

	/**
	 * Key/value pair of an item element
	 */
	class Item{
		
		private String key;
		private Object value;
		
		public String getKey() {
			return key;
		}
		public void setKey(String key) {
			this.key = key;
		}
		public Object getValue() {  
			return value;
		}
		public void setValue(Object value) {
			this.value = value;
		}		
	}
	
	class Value {
		private Object object;
		
		private List hashMapArr = new ArrayList();
		
		public String type = null;
		
		public Object getObject() {
			return object;
		}
		public void setObject(Object object) {
			this.object = object;
		}
		public List getHashMapArr() {
			// "instanceof Object" holds for any non-null object, so the first nested map goes into
			// hashMapArr while object is still null; setObject then points object at that list,
			// and later sibling maps are added to the same list.
			return (object instanceof Object) ? ((List)object) : hashMapArr;
		}
		public void setHashMapArr(List hashMapArr) {
			this.hashMapArr = hashMapArr;
		}

		
	}
}
