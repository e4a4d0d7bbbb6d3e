/*
 * Collects the parameters of a purchase-order item query: string fields for user, channel, flags,
 * date, location, site, project, contract and PO numbers, plus two int page fields. Accessors come
 * in two spellings, getP_X for some fields and getPX for others, so callers must use the exact
 * name shown. Nine static compare helpers each report whether one string field is empty according
 * to EtextUtils.isEmpty. Every helper calls a getter on its argument, so a null request throws
 * NullPointerException.
 */
package com.huawei.echannel.provisibility.modle;

import com.huawei.echannel.utils.EtextUtils;

public class PoItemRequest {
    private String P_BAIDU_USERID;
    private String P_BAIDU_CHANNEL_ID;
    private String P_PRODUCT_FLAG;
    private String P_FOLLOW_FLAG;
    private String P_DATE;
    private String P_OFFICE;
    private String P_REGION;
    private String P_COMPLETED_SEQ;
    private String P_SITE_NAME;
    private String P_COUNTRY;
    private String P_DU_NAME;
    private String P_GET_MSG_FLAG;
    /**
     * useraccount and P_USERACCOUNT are separate fields, each with its own accessors and compare
     * helper; setting one leaves the other unchanged.
     */
    private String useraccount;
    private String P_USERACCOUNT;
    private String P_POSTATUS;
    private String P_HTH;
    private String P_KHM;
    private String P_PROJECT_NAME;
    private String P_PROJECT_NUMBER;
    private String P_POORCON_NUMBER;
    private String P_PO_NUMBER;
    /**
     * The page fields are primitives, so they start at 0 rather than null, no range check is
     * applied when they are set, and no compare helper covers them.
     */
    private int P_PAGE_NUM;
    private int P_PAGE_CUR;

    public String getP_DU_NAME() {
        return P_DU_NAME;
    }

    public void setP_DU_NAME(String p_DU_NAME) {
        P_DU_NAME = p_DU_NAME;
    }

    public String getP_COUNTRY() {
        return P_COUNTRY;
    }

    public void setP_COUNTRY(String p_COUNTRY) {
        P_COUNTRY = p_COUNTRY;
    }

    public String getP_SITE_NAME() {
        return P_SITE_NAME;
    }

    public void setP_SITE_NAME(String p_SITE_NAME) {
        P_SITE_NAME = p_SITE_NAME;
    }

    public String getP_COMPLETED_SEQ() {
        return P_COMPLETED_SEQ;
    }

    public void setP_COMPLETED_SEQ(String p_COMPLETED_SEQ) {
        P_COMPLETED_SEQ = p_COMPLETED_SEQ;
    }

    public String getP_REGION() {
        return P_REGION;
    }

    public void setP_REGION(String p_REGION) {
        P_REGION = p_REGION;
    }

    public String getP_OFFICE() {
        return P_OFFICE;
    }

    public void setP_OFFICE(String p_OFFICE) {
        P_OFFICE = p_OFFICE;
    }

    public String getP_GET_MSG_FLAG() {
        return P_GET_MSG_FLAG;
    }

    public void setP_GET_MSG_FLAG(String p_GET_MSG_FLAG) {
        P_GET_MSG_FLAG = p_GET_MSG_FLAG;
    }

    public String getUseraccount() {
        return useraccount;
    }

    public void setUseraccount(String useraccount) {
        this.useraccount = useraccount;
    }

    /**
     * From here through the page accessors the underscore after P is dropped, for example
     * getPUSERACCOUNT reads P_USERACCOUNT, while the other accessors keep the getP_ spelling.
     */
    public String getPUSERACCOUNT() {
        return P_USERACCOUNT;
    }

    public void setPUSERACCOUNT(String p_USERACCOUNT) {
        P_USERACCOUNT = p_USERACCOUNT;
    }


    public String getPPOSTATUS() {
        return P_POSTATUS;
    }

    public void setPPOSTATUS(String p_POSTATUS) {
        P_POSTATUS = p_POSTATUS;
    }

    public String getPHTH() {
        return P_HTH;
    }

    public void setPHTH(String p_HTH) {
        P_HTH = p_HTH;
    }

    public String getPKHM() {
        return P_KHM;
    }

    public void setPKHM(String p_KHM) {
        P_KHM = p_KHM;
    }

    public String getPPROJECTNAME() {
        return P_PROJECT_NAME;
    }

    public void setPPROJECTNAME(String p_PROJECT_NAME) {
        P_PROJECT_NAME = p_PROJECT_NAME;
    }

    public String getPPROJECTNUMBER() {
        return P_PROJECT_NUMBER;
    }

    public void setPPROJECTNUMBER(String p_PROJECT_NUMBER) {
        P_PROJECT_NUMBER = p_PROJECT_NUMBER;
    }

    public String getPPOORCONNUMBER() {
        return P_POORCON_NUMBER;
    }

    public void setPPOORCONNUMBER(String p_POORCON_NUMBER) {
        P_POORCON_NUMBER = p_POORCON_NUMBER;
    }

    public String getPPONUMBER() {
        return P_PO_NUMBER;
    }

    public void setPPONUMBER(String p_PO_NUMBER) {
        P_PO_NUMBER = p_PO_NUMBER;
    }

    /**
     * Returns 0 when never set; any int a setter passes, including a negative one, is returned
     * unchanged.
     */
    public int getPPAGENUM() {
        return P_PAGE_NUM;
    }

    public void setPPAGENUM(int p_PAGE_NUM) {
        P_PAGE_NUM = p_PAGE_NUM;
    }

    public int getPPAGECUR() {
        return P_PAGE_CUR;
    }

    public void setPPAGECUR(int p_PAGE_CUR) {
        P_PAGE_CUR = p_PAGE_CUR;
    }

    public String getP_DATE() {
        return P_DATE;
    }

    public void setP_DATE(String p_DATE) {
        P_DATE = p_DATE;
    }

    public String getP_BAIDU_USERID() {
        return P_BAIDU_USERID;
    }

    public void setP_BAIDU_USERID(String p_BAIDU_USERID) {
        P_BAIDU_USERID = p_BAIDU_USERID;
    }

    public String getP_BAIDU_CHANNEL_ID() {
        return P_BAIDU_CHANNEL_ID;
    }

    public void setP_BAIDU_CHANNEL_ID(String p_BAIDU_CHANNEL_ID) {
        P_BAIDU_CHANNEL_ID = p_BAIDU_CHANNEL_ID;
    }

    public String getP_PRODUCT_FLAG() {
        return P_PRODUCT_FLAG;
    }

    public void setP_PRODUCT_FLAG(String p_PRODUCT_FLAG) {
        P_PRODUCT_FLAG = p_PRODUCT_FLAG;
    }

    public String getP_FOLLOW_FLAG() {
        return P_FOLLOW_FLAG;
    }

    public void setP_FOLLOW_FLAG(String p_FOLLOW_FLAG) {
        P_FOLLOW_FLAG = p_FOLLOW_FLAG;
    }

    /**
     * Returns true when EtextUtils.isEmpty judges P_BAIDU_USERID empty and false otherwise; the
     * other helpers below follow the same pattern for their field.
     */
    public static boolean compareBaiduUserId(PoItemRequest rquest) {
        if (EtextUtils.isEmpty(rquest.getP_BAIDU_USERID())) {
            return true;
        }
        return false;
    }

    /**
     * Tests the lowercase useraccount field through getUseraccount, not P_USERACCOUNT.
     */
    public static boolean compareUseraccount(PoItemRequest rquest) {
        if (EtextUtils.isEmpty(rquest.getUseraccount())) {
            return true;
        }
        return false;
    }

    /**
     * Tests P_USERACCOUNT through getPUSERACCOUNT, so a request with only useraccount set can
     * still report true here.
     */
    public static boolean compareP_USERACCOUNT(PoItemRequest rquest) {
        if (EtextUtils.isEmpty(rquest.getPUSERACCOUNT())) {
            return true;
        }
        return false;
    }

    /**
     * Only the project name is tested; having a project number does not change the result.
     */
    public static boolean compareP_PROJECT_NAME(PoItemRequest rquest) {
        if (EtextUtils.isEmpty(rquest.getPPROJECTNAME())) {
            return true;
        }
        return false;
    }

    public static boolean compareP_PROJECT_NUMBER(PoItemRequest rquest) {
        if (EtextUtils.isEmpty(rquest.getPPROJECTNUMBER())) {
            return true;
        }
        return false;
    }

    /**
     * Reads P_POORCON_NUMBER through getPPOORCONNUMBER; it is separate from P_PO_NUMBER, which
     * compareP_PO_NUMBER tests.
     */
    public static boolean compareP_POORCON_NUMBER(PoItemRequest rquest) {
        if (EtextUtils.isEmpty(rquest.getPPOORCONNUMBER())) {
            return true;
        }
        return false;
    }

    public static boolean compareP_PO_NUMBER(PoItemRequest rquest) {
        if (EtextUtils.isEmpty(rquest.getPPONUMBER())) {
            return true;
        }
        return false;
    }

    /**
     * Unlike compareBaiduUserId, the method name keeps the field's own spelling; it tests
     * P_BAIDU_CHANNEL_ID the same way.
     */
    public static boolean compareP_BAIDU_CHANNEL_ID(PoItemRequest rquest) {
        if (EtextUtils.isEmpty(rquest.getP_BAIDU_CHANNEL_ID())) {
            return true;
        }
        return false;
    }

    /**
     * P_DATE is held as a plain string, so this checks only whether it is present, not its format.
     */
    public static boolean compareP_DATE(PoItemRequest rquest) {
        if (EtextUtils.isEmpty(rquest.getP_DATE())) {
            return true;
        }
        return false;
    }


}
