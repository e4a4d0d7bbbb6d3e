/*
 * Holds the current login name and password in static fields shared by the whole process; each
 * value stays null until its setter runs and is replaced by the next call.
 */
package com.huawei.echannel.draftattend.common;

/**
 * App全局变量提供存放全局变量
 */
public class AppUtils
{
    
    /**
     * 当前登录的账号
     */
    private static String loginName;
    
    /**
     * 当前登录的账户密码
     */
    private static String loginPasswd;
    
    public static String getCurrentAccount()
    {
        return AppUtils.loginName;
    }
    
    public static void setCurrentAccount(String account)
    {
        AppUtils.loginName = account;
        
    }
    
    public static String getCurAccountPasswd()
    {
        return AppUtils.loginPasswd;
    }
    
    public static void setCurAccountPasswd(String account)
    {
        AppUtils.loginPasswd = account;
    }
    
}
