/*
 * Mirrors the nested response of the receiving-result upload. Unlike the download classes, the
 * innermost level holds a list of loose key and value strings rather than a typed record. A result
 * such as the status has to be found by scanning that list for its key.
 */
package com.huawei.echannel.logisticsvisibity.modle;

import java.util.List;

/**
 * 收货结果上传 asnLinesUpload 的返回：result.message.map.item.value.message.map.item 为键值对（x_status、x_message）
 */
public class AsnLineUploadInfo
{
    public Result result;
    
    public static class Result
    {
        public AsnMessageUp message;
        
        public static class AsnMessageUp
        {
            public AsnMap map;
            
            public static class AsnMap
            {
                public AsnItem item;
                
                public static class AsnItem
                {
                    public AsnValueUp value;
                    
                    public static class AsnValueUp
                    {
                        public AsnMessage2 message;
                        
                        public static class AsnMessage2
                        {
                            public AsnMapUp map;
                            
                            public static class AsnMapUp
                            {
                                /**
                                 * The order follows the response; nothing indexes the pairs, so
                                 * finding x_status or x_message means comparing each key.
                                 */
                                public List<AsnItem2> item;
                                
                                public static class AsnItem2
                                {
                                    /**
                                     * Both key and value are strings, so a numeric status also
                                     * arrives as text.
                                     */
                                    public String key;
                                    
                                    public String value;
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
