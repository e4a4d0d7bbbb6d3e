/*
 * Serializable PO record whose accessor names differ from its field names. getPono reads
 * po_number, the postatus pair uses status, the contractno pair uses contract_number, the signdate
 * pair uses sign_date, the projectname pair uses project_name, and getPoCount and setPoCount use
 * X_RETURN_TOTAL. changeFollowStatus and changeEvaluteStatus change the flag strings in place and
 * need those flags set first. The static helpers either test emptiness through EtextUtils and need
 * a non-null object, or are IsNull variants that return true for a null object or a null field.
 */
package com.huawei.echannel.provisibility.modle;

import com.huawei.echannel.utils.EtextUtils;

import java.io.Serializable;

public class OrderPoInfoVo implements Serializable
{
    private static final long serialVersionUID = -3988111832207894865L;

    private String po_number;

    private String status;

    private String sign_date;

    private String contract_number;

    private String contract_name;

    private String project_name;

    private String isbatcherrored;

    private String country_number;

    private String evaluate_flag;

    private String khm;

    public String getContract_name() {
        return contract_name;
    }

    public void setContract_name(String contract_name) {
        this.contract_name = contract_name;
    }

    public String getFollow_flag() {
        return follow_flag;
    }

    public void setFollow_flag(String follow_flag) {
        this.follow_flag = follow_flag;
    }

    public String getEvaluate_flag() {
        return evaluate_flag;
    }

    public void setEvaluate_flag(String evaluate_flag) {
        this.evaluate_flag = evaluate_flag;
    }

    private String follow_flag;

    private String X_RETURN_TOTAL;

    public void setContractno(String contractno)
    {
        this.contract_number = contractno;
    }

    public String getPostatus()
    {
        return this.status;
    }

    public String getContractno()
    {
        return this.contract_number;
    }

    public void setSigndate(String signdate)
    {
        this.sign_date = signdate;
    }

    public String getProjectname()
    {
        return project_name;
    }

    public void setProjectname(String projectname)
    {
        this.project_name = projectname;
    }

    public void setPostatus(String postatus)
    {
        this.status = postatus;
    }

    public String getPono()
    {
        return po_number;
    }

    public void setPono(String pono)
    {
        this.po_number = pono;
    }

    public String getSigndate()
    {
        return sign_date;
    }

    public String getIsbatcherrored()
    {
        return isbatcherrored;
    }

    public void setIsbatcherrored(String isbatcherrored)
    {
        this.isbatcherrored = isbatcherrored;
    }

    /**
     * Toggles between "Y" and "N": "Y" becomes "N", and any other value, such as "N" or an empty
     * string, becomes "Y". A null follow_flag throws NullPointerException because equals is called
     * on it.
     */
    public void changeFollowStatus()
    {
        if (follow_flag.equals("Y"))
        {
            follow_flag = "N";
        } else
        {
            follow_flag = "Y";
        }
    }

    /**
     * One-way change: only "Y" becomes "Q"; every other value stays as it is, and null throws
     * NullPointerException.
     */
    public void changeEvaluteStatus()
    {
        if (evaluate_flag.equals("Y"))
        {
            evaluate_flag = "Q";
        }
    }

    public String getPoCount() {
        return X_RETURN_TOTAL;
    }

    /**
     * Writes X_RETURN_TOTAL, so the count is kept as a string.
     */
    public void setPoCount(String poCount) {
        this.X_RETURN_TOTAL = poCount;
    }

    @Override
    public String toString()
    {
        // Labels use accessor-style names such as pono, postatus, isfollowed and poCount rather
        // than field names; contract_name, country_number, evaluate_flag and khm are not printed.
        return "OrderPoInfoVo [pono=" + po_number + ", contractno="
                + contract_number + ", postatus=" + status + ", signdate="
                + sign_date + ", projectname=" + project_name
                + ", isfollowed=" + follow_flag + ", isbatcherrored="
                + isbatcherrored + ", poCount=" + X_RETURN_TOTAL +"]";
    }

    /**
     * Calls the getter on the argument, so a null object throws NullPointerException; the same
     * holds for the four helpers below it.
     */
    public static boolean comparePono(OrderPoInfoVo Bean) {
        return EtextUtils.isEmpty(Bean.getPono());
    }
    public static boolean comparePostatus(OrderPoInfoVo Bean) {
        return EtextUtils.isEmpty(Bean.getPostatus());
    }
    public static boolean compareIsbatcherrored(OrderPoInfoVo Bean) {
        return EtextUtils.isEmpty(Bean.getIsbatcherrored());
    }
    public static boolean compareEvaluate_flag(OrderPoInfoVo Bean) {
        return EtextUtils.isEmpty(Bean.getEvaluate_flag());
    }
    public static boolean compareContractno(OrderPoInfoVo Bean) {
        return EtextUtils.isEmpty(Bean.getContractno());
    }
    /**
     * Null-safe, and tests only for null, unlike the EtextUtils-based helpers above.
     */
    public static boolean compareEvaluate_flagIsNull(OrderPoInfoVo Bean) {
        return Bean == null || Bean.getEvaluate_flag() == null;
    }
    public static boolean compareContractnoIsNull(OrderPoInfoVo Bean) {
        return Bean == null || Bean.getContractno() == null;
    }
    public static boolean compareContractNameIsNull(OrderPoInfoVo Bean) {
        return Bean == null || Bean.getContract_name() == null;
    }
    public static boolean compareSigndateIsNull(OrderPoInfoVo Bean) {
        return Bean == null || Bean.getSigndate() == null;
    }

    public static boolean compareCountryIsNull(OrderPoInfoVo Bean) {
        return Bean == null || Bean.getCountry_number() == null;
    }

    public String getKhm() {
        return khm;
    }

    public void setKhm(String khm) {
        this.khm = khm;
    }

    public String getCountry_number() {
        return country_number;
    }
}
