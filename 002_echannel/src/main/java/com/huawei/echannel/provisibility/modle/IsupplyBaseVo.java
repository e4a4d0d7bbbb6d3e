/*
 * Serializable root for the value objects, with no stored state of its own. getFields ignores its
 * argument and returns an empty string, and toString falls back to Object's default. A private
 * helper uses reflection to write out an object's declared fields as text.
 */
package com.huawei.echannel.provisibility.modle;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.List;

public class IsupplyBaseVo implements Serializable {
  private static final long serialVersionUID = 6139958584916014285L;

  public String getFields(Field[] field) throws IllegalArgumentException, IllegalAccessException {
    return "";
  }

  @Override
  public String toString() {
    return super.toString();
  }

  /**
   * Only fields declared on the runtime class are listed, not inherited ones; for example, fields
   * a = 1 and b = null give "a = 1  b = null  ".
   */
  private String getPrivateValue(Object object) throws NoSuchFieldException, SecurityException,
      IllegalArgumentException, IllegalAccessException {
    StringBuffer buffer = new StringBuffer();
    Field fields[] = object.getClass().getDeclaredFields();
    for (Field field : fields) {
      StringBuffer buffer2 = new StringBuffer();
      String name = field.getName();
      field = object.getClass().getDeclaredField(name);
      field.setAccessible(true);
      Object value = field.get(object);
      buffer2.append(name).append(" = ").append(value == null ? "null" : value).append("  ");
      buffer.append(buffer2.toString());

      if (value instanceof List<?>) {
        List<?> list = (List<?>) value;
        for (Object o : list) {
          getPrivateValue(o);
        }
      }
    }
    return buffer.toString();
  }

  public static void main(String[] args) {
  }

}
