/*
 * Mirrors the nested response of the box-detail download, whose payload is the list of BoxInfo at
 * the innermost result. BoxInfo is also the row type of DBHelper's box_info table. Unlike AsnInfo,
 * it overrides neither equals nor hashCode, so List.contains or remove on boxes compares object
 * references and not box names. It is also not Serializable.
 */
package com.huawei.echannel.logisticsvisibity.modle;

import java.util.List;

/**
 * 收货单箱明细下载 asnLinesDownload 的返回：result.message.map.item.value.message.map.item.value.result
 */
public class AsnLineInfo
{
    public Result result;
    
    public static class Result
    {
        public AsnMessage message;
        
        public static class AsnMessage
        {
            public AsnMap map;
            
            public static class AsnMap
            {
                public AsnItem item;
                
                public static class AsnItem
                {
                    public AsnValue value;
                    
                    public static class AsnValue
                    {
                        public AsnMessage2 message;
                        
                        public static class AsnMessage2
                        {
                            public AsnMap2 map;
                            
                            public static class AsnMap2
                            {
                                public AsnItem2 item;
                                
                                public static class AsnItem2
                                {
                                    public AsnValue2 value;
                                    
                                    public static class AsnValue2
                                    {
                                        /**
                                         * Each element is one box; DBHelper saves boxes by
                                         * box_name, so a later box with the same name replaces the
                                         * earlier row even when it belongs to another note.
                                         */
                                        public List<BoxInfo> result;
                                        
                                        /**
                                         * 一个箱子：box_status 1 未扫描，2 已扫描；box_exct 异常标记
                                         */
                                        public static class BoxInfo
                                        {
                                            /**
                                             * Links the box to its receiving note;
                                             * DBHelper.queryBoxInfo and deletBoxInAsn select boxes
                                             * by this value.
                                             */
                                            public String asn_no;
                                            
                                            public String box_name;
                                            
                                            public String box_rcv_qty;
                                            
                                            /**
                                             * Held as a string, so the status codes must be
                                             * compared as text ("1", "2") and not as numbers.
                                             */
                                            public String box_status;
                                            
                                            public String box_exct;
                                            
                                            /**
                                             * Written as 1 or 0 to the is_cusomter column and read
                                             * back as true only for 1.
                                             */
                                            public boolean is_cusomter;
                                            
                                            /**
                                             * Saved to the lowercase local_time column, which is
                                             * TEXT in box_info, unlike the INTEGER column of the
                                             * same name in asn_info.
                                             */
                                            public String Local_time;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
