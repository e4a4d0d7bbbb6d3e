/*
 * Serializable base for value objects whose toString keeps Object's default form and whose
 * getFields returns an empty string whatever array it gets; a private reflective walker turns an
 * object's declared fields into text.
 */
package com.huawei.echannel.orderquery.modle;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.List;

public class IsupplyBaseVo implements Serializable {
	private static final long serialVersionUID = 6139958584916014285L;

	public IsupplyBaseVo() {
		super();
	}

	/**
	 * 得到bean类的所有的属性名和属性值
	 * 
	 * @param fields
	 * @return
	 * @throws IllegalArgumentException
	 * @throws IllegalAccessException
	 */
	public String getFields(Field[] fields) throws IllegalArgumentException, IllegalAccessException {
		return "";
	}

	
	@Override
	public String toString() {
		return super.toString();
	}
	
	
	/**
	 * Appends one 'name = value  ' entry per field declared on the object's own class, not
	 * inherited ones, writing null as text; fields a=1 and b=null yield 'a = 1  b = null  '.
	 */
	private String getPrivateValue(Object object) throws NoSuchFieldException, SecurityException, IllegalArgumentException, IllegalAccessException{
		StringBuffer resultBuffer = new StringBuffer();
		
		Field[] field = object.getClass().getDeclaredFields();   //获取实体类的所有属性，返回Field数组 
		for(Field fie : field){
			StringBuffer buffer = new StringBuffer();	
			String name = fie.getName();						    //获取属性的名字 
			Field privateField = object.getClass().getDeclaredField(name);
			privateField.setAccessible(true);
			Object  value = privateField.get(object);
			buffer.append(name).append(" = ").append(value==null?"null":value).append("  ");
			
			resultBuffer.append(buffer.toString());
			if(value instanceof List){
				List list = (List)value;
				for(Object ob : list){
					this.getPrivateValue(ob);
				}
			}
		}
		return resultBuffer.toString();
	}
	
	
}
