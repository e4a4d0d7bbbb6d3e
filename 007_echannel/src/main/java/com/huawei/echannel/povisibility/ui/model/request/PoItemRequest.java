/*
 * Holds the parameters of a purchase-order query, each as a plain field with a getter and setter.
 * The fields cover user accounts, paging integers, order, contract, project, customer, site,
 * region and office filters, several flags and two client identifiers. The static compare* helpers
 * each read one string field through its getter and return EtextUtils.isEmpty of it. Accessor
 * names follow two styles, such as getP_DATE and the run-together getPPONUMBER, so match each
 * accessor to its field by its body. Page number and current page are ints and default to 0,
 * unlike the string fields, which default to null.
 */
package com.huawei.echannel.povisibility.ui.model.request;

import com.huawei.echannel.utils.EtextUtils;

/**
 * PO查询请求参数
 */
public class PoItemRequest {
    /**
     * useraccount and P_USERACCOUNT are separate fields with separate accessors and separate empty
     * checks; setting one leaves the other untouched.
     */
    private String useraccount;
    private String P_COMPLETED_SEQ;// POHEADER的EBAPPS服务的请求参数头：CUX_PO_INFO_HEADER_SERVICEResponse[]，数组的一个对象的一个属性
    private String P_DU_NAME;// 通过此查询请求回来的POHEADER对象的项目所属的DU名（7对象属性）
    private String P_HTH;// POHEDERDETAIL的EBAPPS服务的查询参数：CUX_PO_INFO_SERVICEResponse[]，数组的一个对象的一个属性
    private String P_COUNTRY;// POHEDERDETAIL的EBAPPS服务回来的参数：CUX_PO_INFO_SERVICEResponse[]，数组的一个对象的一个属性
    private String P_KHM;// POHEDERDETAIL的EBAPPS服务回来的参数：CUX_PO_INFO_SERVICEResponse[]，数组的一个对象的一个属性
    private String P_SITE_NAME;// POHEDERDETAIL的EBAPPS服务回来的参数：CUX_PO_INFO_SERVICEResponse[]，数组的一个对象的一个属性
    private String P_PROJECT_NAME;// POHEDERDETAIL的EBAPPS服务回来参数是：CUX_PO_INFO_SERVICEResponse[]，数组的一个对象的一个属性
    private String P_PROJECT_NUMBER;// POHEDERDETAIL的EBAPPS服务查询参数：CUX_PO_INFO_SERVICEResponse[]，数组的一个对象的一个属性
    private String P_CUSTOMER_NAME;// POHEDERDETAIL的EBAPPS服务回来的参数：CUX_PO_INFO_SERVICEResponse[]，数组的一个对象的一个属性
    private String P_POORCON_NUMBER;// poheaderdetail处playorder的请求参数，PlayOrderData对象的一个属性
    private String P_PO_NUMBER;// poheaderdetail处playorder的请求参数，PlayOrderData对象的一个属性
    /**
     * Primitive ints, so an unset request reports 0 rather than null, and no compare helper covers
     * them.
     */
    private int P_PAGE_NUM;// POHEADER和POHEADERDETAIL的查询参数
    private int P_PAGE_CUR;// POHEADER和POHEADERDETAIL的查询参数
    private String P_USERACCOUNT;// POHEADER的查询参数
    private String P_DATE;// POHEADER的请求参数,以及返回请求时付给发送者的
    private String P_POSTATUS;// POHEADER的请求参数
    private String P_BAIDU_USERID;// POHEADER的请求参数,以及返回请求时传回给请求者的
    private String P_BAIDU_CHANNEL_ID;// POHEADER的请求参数,以及返回请求时传回给请求者的,标识每一个请求。
    private String P_GET_MSG_FLAG;// 获取消息标识
    private String P_FOLLOW_FLAG;// 关注标识
    private String P_PRODUCT_FLAG;// 产品标识
    private String P_REGION;// poheaderdetail处playorder的请求参数，PlayOrderData对象的一个属性
    private String P_OFFICE;// poheaderdetail处playorder的请求参数，PlayOrderData对象的一个属性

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
     * Reads P_USERACCOUNT, not useraccount; compareP_USERACCOUNT goes through this getter.
     */
    public String getPUSERACCOUNT() {
        return P_USERACCOUNT;
    }

    public void setPUSERACCOUNT(String P_USERACCOUNT) {
        this.P_USERACCOUNT = P_USERACCOUNT;
    }

    public String getPPOSTATUS() {
        return P_POSTATUS;
    }

    public void setPPOSTATUS(String P_POSTATUS) {
        this.P_POSTATUS = P_POSTATUS;
    }

    public String getPHTH() {
        return P_HTH;
    }

    public void setPHTH(String P_HTH) {
        this.P_HTH = P_HTH;
    }

    public String getPKHM() {
        return P_KHM;
    }

    public void setPKHM(String P_KHM) {
        this.P_KHM = P_KHM;
    }

    public String getPPROJECTNAME() {
        return P_PROJECT_NAME;
    }

    public void setPPROJECTNAME(String P_PROJECT_NAME) {
        this.P_PROJECT_NAME = P_PROJECT_NAME;
    }

    public String getPPROJECTNUMBER() {
        return P_PROJECT_NUMBER;
    }

    public void setPPROJECTNUMBER(String P_PROJECT_NUMBER) {
        this.P_PROJECT_NUMBER = P_PROJECT_NUMBER;
    }

    public String getPPOORCONNUMBER() {
        return P_POORCON_NUMBER;
    }

    public void setPPOORCONNUMBER(String P_POORCON_NUMBER) {
        this.P_POORCON_NUMBER = P_POORCON_NUMBER;
    }

    public String getPPONUMBER() {
        return P_PO_NUMBER;
    }

    public void setPPONUMBER(String P_PO_NUMBER) {
        this.P_PO_NUMBER = P_PO_NUMBER;
    }

    public int getPPAGENUM() {
        return P_PAGE_NUM;
    }

    /**
     * No range check: zero, negative or any other int is stored as given, and no other code in
     * this class reads these values.
     */
    public void setPPAGENUM(int P_PAGE_NUM) {
        this.P_PAGE_NUM = P_PAGE_NUM;
    }

    public int getPPAGECUR() {
        return P_PAGE_CUR;
    }

    public void setPPAGECUR(int P_PAGE_CUR) {
        this.P_PAGE_CUR = P_PAGE_CUR;
    }

    public String getP_DATE() {
        return P_DATE;
    }

    public void setP_DATE(String P_DATE) {
        this.P_DATE = P_DATE;
    }

    public String getP_BAIDU_USERID() {
        return P_BAIDU_USERID;
    }

    public void setP_BAIDU_USERID(String P_BAIDU_USERID) {
        this.P_BAIDU_USERID = P_BAIDU_USERID;
    }

    public String getP_BAIDU_CHANNEL_ID() {
        return P_BAIDU_CHANNEL_ID;
    }

    public void setP_BAIDU_CHANNEL_ID(String P_BAIDU_CHANNEL_ID) {
        this.P_BAIDU_CHANNEL_ID = P_BAIDU_CHANNEL_ID;
    }

    public String getP_PRODUCT_FLAG() {
        return P_PRODUCT_FLAG;
    }

    public void setP_PRODUCT_FLAG(String P_PRODUCT_FLAG) {
        this.P_PRODUCT_FLAG = P_PRODUCT_FLAG;
    }

    public String getP_FOLLOW_FLAG() {
        return P_FOLLOW_FLAG;
    }

    public void setP_FOLLOW_FLAG(String P_FOLLOW_FLAG) {
        this.P_FOLLOW_FLAG = P_FOLLOW_FLAG;
    }

    /**
     * Only ten string fields have an empty check: the two accounts, project name and number, the
     * order or contract number, the order number, date, customer name and the two client
     * identifiers. This one carries a shorter name than the rest but works the same way. Like
     * every helper here, it dereferences the argument, so a null request throws
     * NullPointerException.
     */
    public static boolean compareBaiduUserId(PoItemRequest rquest) {
        return EtextUtils.isEmpty(rquest.getP_BAIDU_USERID());
    }

    // useraccount
    public static boolean compareUseraccount(PoItemRequest rquest) {
        return EtextUtils.isEmpty(rquest.getUseraccount());
    }

    // P_USERACCOUNT
    public static boolean compareP_USERACCOUNT(PoItemRequest rquest) {
        return EtextUtils.isEmpty(rquest.getPUSERACCOUNT());
    }

    // P_PROJECT_NAME
    public static boolean compareP_PROJECT_NAME(PoItemRequest rquest) {
        return EtextUtils.isEmpty(rquest.getPPROJECTNAME());
    }

    // P_PROJECT_NUMBER
    public static boolean compareP_PROJECT_NUMBER(PoItemRequest rquest) {
        return EtextUtils.isEmpty(rquest.getPPROJECTNUMBER());
    }

    // P_POORCON_NUMBER
    public static boolean compareP_POORCON_NUMBER(PoItemRequest rquest) {
        return EtextUtils.isEmpty(rquest.getPPOORCONNUMBER());
    }

    // P_PO_NUMBER
    public static boolean compareP_PO_NUMBER(PoItemRequest rquest) {
        return EtextUtils.isEmpty(rquest.getPPONUMBER());
    }

    // P_BAIDU_CHANNEL_ID
    public static boolean compareP_BAIDU_CHANNEL_ID(PoItemRequest rquest) {
        return EtextUtils.isEmpty(rquest.getP_BAIDU_CHANNEL_ID());
    }

    // P_DATE
    public static boolean compareP_DATE(PoItemRequest rquest) {
        // The date is checked only for emptiness through EtextUtils.isEmpty; its format is never
        // parsed or validated here.
        return EtextUtils.isEmpty(rquest.getP_DATE());
    }

    public String getP_CUSTOMER_NAME() {
        return P_CUSTOMER_NAME;
    }

    public void setP_CUSTOMER_NAME(String p_CUSTOMER_NAME) {
        P_CUSTOMER_NAME = p_CUSTOMER_NAME;
    }

    // P_CUSTOMER_NAME
    public static boolean compareP_CUSTOMER_NAME(PoItemRequest rquest) {
        // The customer-name helper sits after the other helpers but follows the same pattern: the
        // getter value goes straight to EtextUtils.isEmpty.
        return EtextUtils.isEmpty(rquest.getP_CUSTOMER_NAME());
    }

}
