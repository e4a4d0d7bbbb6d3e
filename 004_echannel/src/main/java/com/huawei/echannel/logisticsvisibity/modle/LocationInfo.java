/*
 * Lists the user's delivery addresses, each BO entry giving a user name, customer name and
 * address.
 */
package com.huawei.echannel.logisticsvisibity.modle;

import java.util.List;

/**
 * 用户的收货地址 getHtmUserAddress
 */
public class LocationInfo
{
    public List<Result> result;
    
    public static class Result
    {
        public List<Bo> BO;
        
        public static class Bo
        {
            public String user_name;
            
            public String csutom_name;
            
            public String address;
        }
    }
}
