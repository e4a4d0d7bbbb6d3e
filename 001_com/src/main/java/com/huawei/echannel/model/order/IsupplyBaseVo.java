/*
 * Serializable root of the order value objects: it carries the serial version, a field formatter
 * stub and a reflective name-and-value dumper, and supplies the toString that subclasses without
 * their own override fall back to.
 */
package com.huawei.echannel.model.order;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.List;

/**
 * 通用参数基类
 */
public class IsupplyBaseVo implements Serializable
{

    private static final long serialVersionUID = 6139958584916014285L;
    
    /**
     * Ignores the array it is given and returns an empty string on every call; none of the
     * declared exceptions can arise here.
     */
    public String getFields(Field[] fields) throws IllegalArgumentException,
            IllegalAccessException
    {
        return "";
    }

    /**
     * Delegates to Object.toString, so the text is the runtime class name, '@' and the hex hash
     * code.
     */
    @Override
    public String toString()
    {
        return super.toString();
    }
    
    /**
     * 拼接对象所有声明字段的名称和值
     * */
    @SuppressWarnings("unused")
    private String getPrivateValue(Object obj) throws NoSuchFieldException,
            SecurityException, IllegalArgumentException, IllegalAccessException
    {
        StringBuffer resultBuffer = new StringBuffer();
        // getDeclaredFields returns the runtime class's own fields, static ones such as
        // serialVersionUID included, but no inherited fields, in no guaranteed order.
        Field[] fields = obj.getClass().getDeclaredFields();

        for (Field field : fields)
        {
            StringBuffer buffer = new StringBuffer();
            String name = field.getName();
            Field field2 = obj.getClass().getDeclaredField(name);
            // Without setAccessible, reading a private field through get throws
            // IllegalAccessException.
            field2.setAccessible(true);
            Object value = field2.get(obj);
            buffer.append(name);
            buffer.append(" = ");
            // Each entry is the name, ' = ', the value and two spaces; a field count holding 3
            // followed by a null note gives "count = 3  note = null  ".
            buffer.append(value == null ? "null" : value);
            buffer.append("  ");
            resultBuffer.append(buffer.toString());
            if (value instanceof List)
            {
                List list = (List) value;
                for (Object element : list)
                {
                    getPrivateValue(element);
                }
            }
        }

        return resultBuffer.toString();
    }
}
