/*
 * Serializable nested model with a top-level status string and a list of Result. Each Result holds
 * a list named BO of Bo entries, and each Bo carries a return message, a return code and a list of
 * SiteStatusInfo. Each SiteStatusInfo carries site strings and a list of SiteInfo, which in turn
 * links an OrderMRDnListResponseVo. Most levels expose public fields and static helpers. Helpers
 * on string fields call EtextUtils.isEmpty and throw on a null argument, while helpers on list or
 * object fields return true for a null argument or a null field.
 */
package com.huawei.echannel.provisibility.modle;

import com.huawei.echannel.utils.EtextUtils;

import java.io.Serializable;
import java.util.List;

public class OrderDuBrazilInfoVo implements Serializable
{
    private static final long serialVersionUID = 171701759203871726L;

    public String status;

    public List<Result> result;

    public static class Result implements Serializable
    {
        public List<Bo> BO;

        @Override
        public String toString()
        {
            // The superclass here is Object, so the output is the class name and hash code; the
            // same holds for every toString in this file.
            return super.toString();
        }

        public static class Bo implements Serializable
        {

            public String returnmessage;

            public String returncode;

            public List<SiteStatusInfo> resultlist;

            @Override
            public String toString()
            {
                return super.toString();
            }

            public static class SiteStatusInfo implements Serializable
            {

                public String contractNumber;

                public String duorsitecode;

                public String siteid;

                public String customersitename;

                public String sitestatus;

                public String finishdate;

                /**
                 * Each site's list of SiteInfo entries; nothing here initializes it, so it may be
                 * null.
                 */
                public List<SiteInfo> sitestatuslist;
                @Override
                public String toString()
                {
                    return super.toString();
                }

                public static boolean contractNumber(SiteStatusInfo Bean){
                    return EtextUtils.isEmpty(Bean.contractNumber);
                }
                public static boolean customersitename(SiteStatusInfo Bean){
                    return EtextUtils.isEmpty(Bean.customersitename);
                }
                public static boolean duorsitecode(SiteStatusInfo Bean){
                    return EtextUtils.isEmpty(Bean.duorsitecode);
                }
                public static boolean finishdate(SiteStatusInfo Bean){
                    return EtextUtils.isEmpty(Bean.finishdate);
                }
                public static boolean sitestatus(SiteStatusInfo Bean){
                    return EtextUtils.isEmpty(Bean.sitestatus);
                }
                public static boolean siteid(SiteStatusInfo Bean){
                    return EtextUtils.isEmpty(Bean.siteid);
                }
            }

            public static class SiteInfo implements Serializable
            {

                /**
                 * The only object field below Bo that is neither a string nor a list; the siteid
                 * helper is its null test.
                 */
                public OrderMRDnListResponseVo info;

                public String descriptioncode;

                public String  dotstatus;

                @Override
                public String toString()
                {
                    return super.toString();
                }

                public static boolean descriptioncode(SiteInfo Bean){
                    return EtextUtils.isEmpty(Bean.descriptioncode);
                }
                public static boolean dotstatus(SiteInfo Bean){
                    return EtextUtils.isEmpty(Bean.dotstatus);
                }
                /**
                 * Tests the info reference: true for a null SiteInfo or a null info.
                 */
                public static boolean siteid(SiteInfo Bean){
                    return Bean == null || Bean.info == null;
                }

            }
            /**
             * Dereferences the Bo before testing returnmessage, so pass only non-null entries;
             * compareResultlist is the null-safe helper.
             */
            public static boolean compareMesssage(Bo Bean){
                return EtextUtils.isEmpty(Bean.returnmessage);
            }
            public static boolean compareReturnCode(Bo Bean){
                return EtextUtils.isEmpty(Bean.returncode);
            }
            public static boolean compareResultlist(Bo Bean){
                return Bean == null || Bean.resultlist == null;
            }
        }
    }


    @Override
    public String toString()
    {
        return super.toString();
    }

    public static boolean compareStatus(OrderDuBrazilInfoVo Bean){
        return EtextUtils.isEmpty(Bean.status);
    }
    public static boolean compareResult(OrderDuBrazilInfoVo Bean){
        // Null-safe: true for a null object or a null result list; an empty list returns false.
        return Bean == null || Bean.result == null;
    }
}
