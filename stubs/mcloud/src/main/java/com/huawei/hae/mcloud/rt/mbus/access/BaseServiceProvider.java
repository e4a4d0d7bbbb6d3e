// Stands in for the MCloud container's BaseServiceProvider (a bundle's provider, called by method name).
package com.huawei.hae.mcloud.rt.mbus.access;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Base of the bundle providers: {@link #invoke} calls the public method with the given name whose
 * parameters take the arguments (same count, each argument assignable; a boxed value fits its
 * primitive; null fits any reference type).
 */
public class BaseServiceProvider {

    public Object invoke(String methodName, Object[] args) throws BusAccessException {
        Object[] callArgs = args == null ? new Object[0] : args;
        Method method = findMethod(getClass(), methodName, callArgs);
        if (method == null) {
            throw new BusAccessException(-200, "no method " + methodName + " with " + callArgs.length
                    + " matching arguments in " + getClass().getName());
        }
        try {
            method.setAccessible(true);
            return method.invoke(this, callArgs);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause() != null ? e.getCause() : e;
            throw new BusAccessException(-201, "failed to invoke method: " + methodName, cause);
        } catch (IllegalAccessException e) {
            throw new BusAccessException(-201, "failed to invoke method: " + methodName, e);
        }
    }

    static Method findMethod(Class<?> cls, String name, Object[] args) {
        for (Method m : cls.getMethods()) {
            if (m.getName().equals(name) && m.getDeclaringClass() != Object.class && fits(m.getParameterTypes(), args)) {
                return m;
            }
        }
        return null;
    }

    private static boolean fits(Class<?>[] types, Object[] args) {
        if (types.length != args.length) {
            return false;
        }
        for (int i = 0; i < types.length; i++) {
            Class<?> type = types[i].isPrimitive() ? boxed(types[i]) : types[i];
            if (args[i] == null) {
                if (types[i].isPrimitive()) {
                    return false;
                }
            } else if (!type.isInstance(args[i])) {
                return false;
            }
        }
        return true;
    }

    private static Class<?> boxed(Class<?> primitive) {
        if (primitive == int.class) return Integer.class;
        if (primitive == boolean.class) return Boolean.class;
        if (primitive == long.class) return Long.class;
        if (primitive == double.class) return Double.class;
        if (primitive == float.class) return Float.class;
        if (primitive == short.class) return Short.class;
        if (primitive == byte.class) return Byte.class;
        if (primitive == char.class) return Character.class;
        return Void.class;
    }
}
