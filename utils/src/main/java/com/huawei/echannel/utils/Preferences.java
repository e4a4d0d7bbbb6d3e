/*
 * Holds one process-wide SharedPreferences handle that init opens, by default the private file
 * named by SHAREDNAME, and that every static getter, put and delete then reads or writes. init
 * must run before any other call, and calling it again with another name switches all callers to
 * that file.
 */
package com.huawei.echannel.utils;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

public final class Preferences {

    private static SharedPreferences prefs;
    public static final String SHAREDNAME = "echannel_prefs";
    
    private Preferences() {
    }

    
    public static void init(final Application app) {
        init(app, SHAREDNAME);
    }

    /**
     * Opens the named preferences file instead of the default one.
     */
    public static void init(final Context context, final String name) {
        prefs = context.getSharedPreferences(name,
                Context.MODE_PRIVATE);
    }
    
    //获取存储值
    public static String getValue(String key, String value){
        // Returns the stored string, or the given default when the key is absent; the one-argument
        // forms default to an empty string, false and 0 respectively.
        return prefs.getString(key, value);
    }
    //获取存储值
    public static String getValue(String key){
        return prefs.getString(key, "");
    }
    //获取prefs
    public static SharedPreferences getPreferences() {
        return prefs;
    }
    
    //获取存储值
    public static boolean getBoolean(String key){
        return prefs.getBoolean(key, false);
    }
    //获取存储值
    public static boolean getBoolean(String key, boolean value){
        return prefs.getBoolean(key, value);
    }
    
  //获取存储值
    public static int getInt(String key){
        return prefs.getInt(key, 0);
    }
    //获取存储值
    public static int getInt(String key, int value){
        return prefs.getInt(key, value);
    }
    
    
    /**
     * 存储偏好数据
     * 
     * @param id
     *            ID
     * @param values
     *            需要存储的值
     */
    public static void put(final String id, Object values) {
        // A null value is ignored rather than removing the key; use delete for that.
        if (null != values) {
            SharedPreferences.Editor editor = prefs.edit();
            // Types are matched by exact class, so at most one branch runs; put("k", 5) boxes to
            // Integer and uses putInt, while any other type, such as Float, writes nothing but
            // still commits.
            if (values.getClass() == String.class) {
                editor.putString(id, (String)values);
            }
            if (values.getClass() == Integer.class) {
                editor.putInt(id, (Integer)values);
            }
            if (values.getClass() == Long.class) {
                editor.putLong(id, (Long)values);
            }
            if (values.getClass() == Boolean.class) {
                editor.putBoolean(id, (Boolean)values);
            }
            // commit writes synchronously on the calling thread.
            editor.commit();
        }
    }
    

    /**
     * 删除偏好数据
     * 
     * @param id
     *            ID
     */
    public static void delete(final String id) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(id);
        // Removing a key that is not present still commits, leaving the file unchanged.
        editor.commit();
    }

}
