/*
 * Mirrors the nested response of the receiving-note header download, whose only payload is the
 * list of AsnInfo at the innermost level. AsnInfo is also the row type that DBHelper writes to and
 * reads from asn_info. It is Serializable with a fixed version id, and its equality depends on
 * asn_no alone. This lets a copy read from the database match a copy held elsewhere when a list is
 * searched or items are removed.
 */
package com.huawei.echannel.logisticsvisibity.modle;

import java.io.Serializable;
import java.util.List;

/**
 * 收货单（ASN）头下载 asnHeaderDownload 的返回：result.message.map.item.value.message.map.item.value.result
 */
public class AsnHeaderInfo
{
    /**
     * The message, map, item and value keys appear twice in the path, so each repeat needs its own
     * nested type (AsnMap and AsnMap2, and so on) to tell the two levels apart.
     */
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
                        public AsnMessageHead message;
                        
                        public static class AsnMessageHead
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
                                         * Each element is one receiving note; DBHelper.saveAsnInfo
                                         * stores them by asn_no, so duplicates in this list leave
                                         * only the last one saved.
                                         */
                                        public List<AsnInfo> result;
                                        
                                        /**
                                         * 一个收货单：总箱数、已收箱数，以及本地扫描的箱数和状态
                                         */
                                        public static class AsnInfo implements Serializable
                                        {
                                            /**
                                             * A fixed id keeps objects serialized earlier readable
                                             * after compatible changes to the fields.
                                             */
                                            private static final long serialVersionUID = 1L;
                                            
                                            public String asn_no;
                                            
                                            public String asn_status;
                                            
                                            /**
                                             * Box counts are strings here and TEXT in the
                                             * database, so arithmetic on them needs parsing first.
                                             */
                                            public String box_qty;
                                            
                                            public String rcv_box_qty;
                                            
                                            /**
                                             * Stored in and read from the asn_info columns of the
                                             * same names, next to the server's counts.
                                             */
                                            public String local_rcv_box_qty;
                                            
                                            public String local_unsign_box_qty;
                                            
                                            /**
                                             * A long, unlike the other fields; it goes into an
                                             * INTEGER column and comes back through
                                             * Cursor.getLong.
                                             */
                                            public long local_time;
                                            
                                            /** 同一个收货单号即同一个收货单（列表里的副本来自数据库或界面） */
                                            @Override
                                            public boolean equals(Object o)
                                            {
                                                if (this == o)
                                                {
                                                    return true;
                                                }
                                                // A null asn_no makes a note equal only to itself,
                                                // even when another note also has a null number;
                                                // hashCode gives 0 for it, which stays consistent
                                                // with this.
                                                if (!(o instanceof AsnInfo) || asn_no == null)
                                                {
                                                    return false;
                                                }
                                                return asn_no.equals(((AsnInfo)o).asn_no);
                                            }
                                            
                                            @Override
                                            public int hashCode()
                                            {
                                                // Notes with equal asn_no have equal hashes, as
                                                // equals requires, so AsnInfo works as a key in
                                                // HashSet or HashMap.
                                                return asn_no == null ? 0 : asn_no.hashCode();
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
}
