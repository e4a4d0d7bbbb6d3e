/*
 * Parameter bean whose fields carry upper-case P_ names, plus one lower-case useraccount, holding
 * string filters, two int paging values, user and channel identifier strings, a date string and
 * two flag strings. It extends no base class, so unlike the request objects beside it there is no
 * inherited user account; its own two account fields are separate values. Only the default
 * constructor exists, so every value is filled through setters.
 */
package com.huawei.echannel.model.request;

public class PoItemRequest {
    private String P_HTH;
    private String P_KHM;
    private String P_PROJECT_NAME;
    private String P_PROJECT_NUMBER;
    private String P_POORCON_NUMBER;
    private String P_PO_NUMBER;
    private String P_POSTATUS;

    // 分页信息
    private int P_PAGE_NUM;
    /**
     * Like P_PAGE_NUM above, this is a primitive int that reads as 0 when never set, whereas the
     * string fields default to null.
     */
    private int P_PAGE_CUR;

    private String P_USERACCOUNT;

    private String P_DATE;
    private String P_BAIDU_USERID;
    private String P_BAIDU_CHANNEL_ID;
    private String P_W3_ACCOUNT;
    private String P_PRODUCT_FLAG;
    private String P_FOLLOW_FLAG;
    
    /**
     * This is kept apart from P_USERACCOUNT; the two are set and read separately, and nothing in
     * this class copies one into the other.
     */
    private String useraccount;

    public String getUseraccount() {
        return useraccount;
    }

    public void setUseraccount(String useraccount) {
        this.useraccount = useraccount;
    }

    /**
     * Accessors for the earlier fields drop the underscores, as in getPUSERACCOUNT, while those
     * from getP_DATE onward keep them, so property names derived from getters differ in style
     * between the two groups.
     */
    public String getPUSERACCOUNT() {
        return P_USERACCOUNT;
    }

    public void setPUSERACCOUNT(String p_USERACCOUNT) {
        this.P_USERACCOUNT = p_USERACCOUNT;
    }

    public String getPPOSTATUS() {
        return P_POSTATUS;
    }

    public void setPPOSTATUS(String p_POSTATUS) {
        this.P_POSTATUS = p_POSTATUS;
    }

    public String getPHTH() {
        return P_HTH;
    }

    public void setPHTH(String p_HTH) {
        this.P_HTH = p_HTH;
    }

    public String getPKHM() {
        return P_KHM;
    }

    public void setPKHM(String p_KHM) {
        this.P_KHM = p_KHM;
    }

    public String getPPROJECTNAME() {
        return P_PROJECT_NAME;
    }

    public void setPPROJECTNAME(String p_PROJECT_NAME) {
        this.P_PROJECT_NAME = p_PROJECT_NAME;
    }

    public String getPPROJECTNUMBER() {
        return P_PROJECT_NUMBER;
    }

    public void setPPROJECTNUMBER(String p_PROJECT_NUMBER) {
        this.P_PROJECT_NUMBER = p_PROJECT_NUMBER;
    }

    public String getPPOORCONNUMBER() {
        return P_POORCON_NUMBER;
    }

    public void setPPOORCONNUMBER(String p_POORCON_NUMBER) {
        this.P_POORCON_NUMBER = p_POORCON_NUMBER;
    }

    public String getPPONUMBER() {
        return P_PO_NUMBER;
    }

    public void setPPONUMBER(String p_PO_NUMBER) {
        this.P_PO_NUMBER = p_PO_NUMBER;
    }

    public int getPPAGENUM() {
        return P_PAGE_NUM;
    }

    public void setPPAGENUM(int p_PAGE_NUM) {
        this.P_PAGE_NUM = p_PAGE_NUM;
    }

    public int getPPAGECUR() {
        return P_PAGE_CUR;
    }

    public void setPPAGECUR(int p_PAGE_CUR) {
        this.P_PAGE_CUR = p_PAGE_CUR;
    }

    public String getP_DATE() {
        return P_DATE;
    }

    /**
     * The assignment works without this., because the parameter p_DATE differs in case from the
     * field P_DATE.
     */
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

    public String getP_W3_ACCOUNT() {
        return P_W3_ACCOUNT;
    }

    public void setP_W3_ACCOUNT(String p_W3_ACCOUNT) {
        P_W3_ACCOUNT = p_W3_ACCOUNT;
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
}
