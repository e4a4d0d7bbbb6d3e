/*
 * Provides reflection helpers that create objects, read and write fields, and call methods by
 * name, including non-public members found on a class or its superclasses. Each public entry point
 * catches lookup and call failures, logs them through LogTools and returns null or false rather
 * than throwing. The varargs overloads derive parameter types from the runtime classes of the
 * arguments with getArgClasses, then delegate to an overload that takes an explicit Class array.
 * Searches of the class hierarchy always stop before Object, so members declared only on Object
 * are never matched by the getDeclared lookups.
 */
package com.huawei.hae.mcloud.rt.utils;

import com.huawei.hae.mcloud.bundle.logbundle.utils.LogTools;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public abstract class ReflectUtils {

    private static final String TAG = ReflectUtils.class.getSimpleName();

    /**
     * Only the class lookup is guarded here, since the delegate catches its own failures; an
     * unknown class name is logged and yields null.
     */
    public static <T> T newInstance(String className, Object... args) {
        T tempObj = null;
        try {
            Class<?> clazz = Class.forName(className);
            tempObj = newInstance(clazz, args);
        } catch (Exception e) {
            LogTools.getInstance().e(TAG, "Failed to create instance for class: " + className, e);
        }
        return tempObj;
    }

    /**
     * Argument types are computed outside any try block, so a null element in args throws
     * NullPointerException to the caller instead of returning null.
     */
    public static <T> T newInstance(Class<?> clazz, Object ... args) {
        Class<?>[] clazzArray = getArgClasses(args);
        return newInstance(clazz, clazzArray, args);
    }

    @SuppressWarnings("unchecked")
	public static <T> T newInstance(Class<?> clazz, Class<?>[] clazzArray, Object... args) {
        T tempObj = null;
        try {
            Constructor<?> cons = clazz.getDeclaredConstructor(clazzArray);
            // Making the constructor accessible lets private and package-private constructors be
            // used, which getDeclaredConstructor can return.
            cons.setAccessible(true);
            // The cast is unchecked, so a wrong T only fails later as a ClassCastException where
            // the caller assigns the result.
            tempObj = (T) cons.newInstance(args);
        } catch (Exception e) {
            LogTools.getInstance().e(TAG, "newInstance(Class<?>,Class<?>[],Object...)Failed to create instance for class: " + clazz.getName());
        }
        return tempObj;
    }

    @SuppressWarnings("unchecked")
	public static <T> T getStaticValue(Class<?> clazz, String filedName) {
        T returnValue = null;
        try {
            Field filed = null;
            Class<?> tempClazz = clazz;
            //沿父类链查找字段，靠上的父类中的同名字段优先
            while (tempClazz != null && tempClazz != Object.class) {
                try {
                    filed = tempClazz.getDeclaredField(filedName);
                } catch (Exception e) {
                    // Every class in the chain that lacks the field logs an error, even when an
                    // ancestor later supplies it.
                    LogTools.getInstance().e(TAG, e.getMessage());
                }
                tempClazz = tempClazz.getSuperclass();
            }

            if (filed != null) {
                filed.setAccessible(true);
                // Passing null as the target only works for static fields; an instance field
                // throws here, which is caught and leaves the result null.
                returnValue = (T) filed.get(null);
            }
        } catch (Exception e) {
            LogTools.getInstance().e(TAG, "Failed to get value for:", e);
        }
        return returnValue;
    }

    @SuppressWarnings("unchecked")
    public static <T> T getValue(Object object, String filedName) {
        T returnValue = null;
        try {
        	// A null object or field name returns null without logging anything.
        	if (null != object && filedName != null) {
	            Field filed = null;
	            Class<?> clazz = object.getClass();
	            //沿父类链查找字段，子类中的同名字段优先
	            while (filed == null && clazz != null && clazz != Object.class) {
	                try {
	                    filed = clazz.getDeclaredField(filedName);
	                } catch (Exception e) {
	                }
	                clazz = clazz.getSuperclass();
	            }
	
	            if (filed != null) {
	                filed.setAccessible(true);
	                returnValue = (T) filed.get(object);
	            } else {
	                // The new Exception is never thrown; it only gives the log entry a stack trace
	                // pointing at this call.
	                LogTools.getInstance().e(TAG, "Failed to find filed:" + filedName + " in " + object, new Exception());
	            }
        	} 
        } catch (Exception e) {
            LogTools.getInstance().e(TAG, "Failed to get value for:", e);
        }
        return returnValue;
    }

    /**
     * 给反射得到的对象属性赋值
     */
    public static boolean setValue(Object object, String filedName, Object value) {
        try {
            // A null object makes getClass throw, which the catch below turns into a false result.
            Class<?> clazz = object.getClass();
            return setValue(clazz, object, filedName, value);
        } catch (Exception e) {
            LogTools.getInstance().e(TAG, "Failed to set value for: " + filedName, e);
        }
        return false;
    }

    /**
     * 给反射得到的对象属性赋值
     */
    public static boolean setValue(Class<?> clazz, Object object, String filedName, Object value) {
        boolean flag = false;
        try {
            Field filed = null;
            Class<?> tempClazz = clazz;
            //迭代优先在子类中探找字段
            while (filed == null && tempClazz != null && tempClazz != Object.class) {
                try {
                    filed = tempClazz.getDeclaredField(filedName);
                } catch (Exception e) {
                    // ignored
                }
                tempClazz = tempClazz.getSuperclass();
            }

            if (filed != null) {
                filed.setAccessible(true);
                // A null object is accepted only for static fields; for an instance field set
                // throws, the catch logs it and false is returned.
                filed.set(object, value);
                flag = true;
            } else {
                LogTools.getInstance().e(TAG, "Failed to find filed " + filedName + " in: " + tempClazz);
            }
        } catch (Exception e) {
            LogTools.getInstance().e(TAG, "Failed to set value for: " + filedName, e);
        }
        return flag;
    }


    /**
     * 根据属性名称，获取某个类和它的父类中定义的某个属性描述对象
     *
     * @param clazz     类
     * @param fieldName 属性名称
     */
    public static Field findField(Class<?> clazz, String fieldName) {
        // 类
        Class<?> tempClass = clazz;

        // 循环
        while (tempClass != null && tempClass != Object.class) {
            // 属性
            Field field = null;

            try {
                // 获取私有的属性对象
                field = tempClass.getDeclaredField(fieldName);

                // 如果不为空
                if (field != null) {
                    return field;
                }
            } catch (Exception e) {
                // Each class in the chain that lacks the field logs an error with a stack trace
                // before the search moves up; null is returned if no class declares it.
                LogTools.getInstance().e(TAG, e.getMessage(), e);
            }

            // 获取父类的类
            tempClass = tempClass.getSuperclass();
        }

        // 返回
        return null;
    }

    /**
     * 反射调用静态方法，先通过类路径找到相关类
     * params的运行时类型必须要和方法的参数类型一一对应，不然会找不到方法
     */
    @SuppressWarnings("unchecked")
	public static <T> T invokeStatic(String clazzPath, String methodName, Object... params) {
        T tempObj = null;
        try {
            Class<?> clazz = Class.forName(clazzPath);
            // A failing class lookup yields null, just as a failed or void call in the delegate
            // does.
            tempObj = (T) invokeStatic(clazz, methodName, params);
        } catch (Exception e) {
            LogTools.getInstance().e(TAG, "Failed to invoke method: " + methodName, e);
        }
        return tempObj;
    }

    public static <T> T invokeStatic(Class<?> clazz, String methodName, Object... params) {
        Class<?>[] clazzArray = getArgClasses(params);
        // The null target makes Method.invoke treat the call as static; an instance method found
        // this way throws inside invoke and returns null.
        return invoke(clazz, null, methodName, clazzArray, params);
    }


    /**
     * 反射调用方法，先通过类路径找到相关类
     * params的运行时类型必须要和方法的参数类型一一对应，不然会找不到方法
     */
    public static<T> T invoke(String clazzPath, Object thisObj, String methodName, Object... params) {
    	Class<?>[] clazzArray = getArgClasses(params);
    	return invoke(clazzPath, thisObj, methodName, clazzArray, params);
    }
    
    @SuppressWarnings("unchecked")
	public static <T> T invoke(String clazzPath, Object thisObj, String methodName, Class<?>[] clazzArray ,Object... params) {
        T tempObj = null;
        try {
            Class<?> clazz = Class.forName(clazzPath);
            tempObj = (T) invoke(clazz, thisObj, methodName, clazzArray, params);
        } catch (Exception e) {
            LogTools.getInstance().e(TAG, "Failed to invoke method: " + methodName, e);
        }
        return tempObj;
    }

    public static <T> T invoke(Object thisObj, String methodName, Object... params) {
        Class<?>[] clazzArray = getArgClasses(params);
        // A null thisObj throws NullPointerException here because getClass is called outside any
        // try block.
        return invoke(thisObj.getClass(), thisObj, methodName, clazzArray, params);
    }

    @SuppressWarnings("unchecked")
    public static<T> T invoke(Class<?> clazz, Object thisObj, String methodName, Class<?>[] clazzArray, Object[] params) {
        T tempObj = null;
        Method method = null;
        try {
            // The given class is tried first; the superclass walk only runs when it does not
            // declare the method itself.
            method = clazz.getDeclaredMethod(methodName, clazzArray);
        } catch (Exception e) {
            // ignored
        }

        if (method == null) {
            //通过父类查找方法
            Class<?> tempClazz = clazz.getSuperclass();
            // As in getStaticValue, this walk keeps going after a match, so the declaration
            // highest in the chain below Object is used.
            while (tempClazz != null && tempClazz != Object.class) {
                try {
                    method = tempClazz.getDeclaredMethod(methodName, clazzArray);
                } catch (Exception e) {
                    // ignored
                }
                tempClazz = tempClazz.getSuperclass();
            }
        }

        if (method == null) {
            // Null is returned both here and for methods that return null or void, so callers
            // cannot tell a missing method from a null result.
            LogTools.getInstance().e(TAG, "Cannot find method <" + methodName + "> in class:" + clazz.getName(), new NoSuchMethodException());
        } else {
            try {
                method.setAccessible(true);
                // Exceptions thrown by the target arrive wrapped in InvocationTargetException, are
                // logged by the catch below, and the result stays null.
                tempObj = (T) method.invoke(thisObj, params);
            } catch (Exception e) {
                LogTools.getInstance().e(TAG, "Failed to invoke method: " + methodName, e);
            }
        }
        return tempObj;
    }

    /**
     * 查找相应的方法
     */
    public static Method findMethod(Class<?> clazz, String methodName, Class<?>... paramTypes) {
        return findMethod(clazz, methodName, true, paramTypes);
    }

    /**
     * 查找相应的方法
     */
    public static Method findMethod(Class<?> clazz, String methodName, boolean showException, Class<?>... paramTypes) {
        Method method = null;
        try {
            // getDeclaredMethod on the class itself finds any access level, while the superclass
            // walk below uses getMethod, which finds only public methods.
            method = clazz.getDeclaredMethod(methodName, paramTypes);
        } catch (Exception e) {
            /* ignore here */
        }
        if (method == null) {
            //通过父类查找方法
            Class<?> tempClazz = clazz.getSuperclass();
            while (tempClazz != null && tempClazz != Object.class) {
                try {
                    // getMethod also returns public methods inherited from interfaces and from
                    // Object, so the loop can match them even though it stops before Object.
                    method = tempClazz.getMethod(methodName, paramTypes);
                } catch (Exception e) {
                    /* ignore here */
                }
                tempClazz = tempClazz.getSuperclass();
            }
        }

        if (method == null) {
            NoSuchMethodException nsme = null;
            // With showException false the log call receives a null throwable, so no stack trace
            // is recorded.
            if (showException) {
                nsme = new NoSuchMethodException();
            }

            LogTools.getInstance().e(TAG, "can not be found method: " + methodName, nsme);
        }
        return method;
    }

    /**
     * Each type is the argument's exact runtime class: passing 5 gives Integer.class, which does
     * not match a method parameter declared as int.
     */
    private static Class<?>[] getArgClasses(Object... args) {
        int argLength = args.length;
        Class<?>[] clazzArray = new Class<?>[argLength];
        for(int i = 0; i < argLength; i++) {
            clazzArray[i] = args[i].getClass();
        }
        return clazzArray;
    }

    /**
     * Lists only methods declared directly on clazz, not inherited ones, and logs them at error
     * level.
     */
    public static void dumpDeclaredMethods(Class<?> clazz) {
        Method[] methods = clazz.getDeclaredMethods();
        LogTools.getInstance().e(TAG, "==== Class " + clazz.getSimpleName() + " =====");
        for (Method m : methods) {
            LogTools.getInstance().e(TAG, m.toString());
        }
        LogTools.getInstance().e(TAG, "=======================================");
    }
}
