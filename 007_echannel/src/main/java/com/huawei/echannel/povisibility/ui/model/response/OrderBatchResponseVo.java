/*
 * Serializable model for one order batch returned by the batch query, mixing server fields (dates,
 * status, transport, country, addresses, DU and product lists) with UI state such as display flags
 * and a click count. Nearly all members are plain accessors, several declared away from their
 * fields. changeFollowStatus is the one behavioural method, flipping is_attention between "Y" and
 * "N" against IsupplyConstants.YES. Some fields, such as rsd, ata and boqnos, have no accessors,
 * so in this class only toString reads them.
 */
package com.huawei.echannel.povisibility.ui.model.response;

import com.huawei.echannel.povisibility.ui.model.OrderBatchDetailProductVo;
import com.huawei.echannel.povisibility.ui.model.OrderPoInfoVo2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Data returned from query vo [responseVo]
 */
public class OrderBatchResponseVo implements Serializable {

    /**
     * Fixed serialization id; changing it makes instances serialized under the old id fail to
     * deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 是否是关注
     */
    private String is_attention;

    /**
     * 状态码
     */
    private String errorstate;

    public String getErrorstate() {
        return errorstate;
    }

    public void setErrorstate(String errorstate) {
        this.errorstate = errorstate;
    }

    /**
     * Capitalised boolean UI flag, false by default, reached only through isShow and setShow.
     */
    private boolean Show;
    /**
     * Product lines of the batch; null until setProList runs, unlike duinfo, which starts as an
     * empty list.
     */
    private List<OrderBatchDetailProductVo> proList;
    private String batchstatus;// 状态
    private String transportmode;// 运输方式
    /**
     * Current page data[默认0]
     */
    private int curPage = 0;
    private String rsd;
    private String error_flag;
    private String error_message;
    /**
     * Three date values kept as raw strings; nothing here parses or validates them.
     */
    private String date1;
    private String date2;
    private String date3;

    /**
     * 客户账号
     */
    private String w3_account;

    private String ata;

    public String getDate1() {
        return date1;
    }

    public void setDate1(String date1) {
        this.date1 = date1;
    }

    public String getDate2() {
        return date2;
    }

    public void setDate2(String date2) {
        this.date2 = date2;
    }

    public String getDate3() {
        return date3;
    }

    public void setDate3(String date3) {
        this.date3 = date3;
    }

    /**
     * A second UI flag, separate from Show, starting false and accessed via isShowDuList and
     * setShowDuList.
     */
    private boolean isShowDuList = false;

    /**
     * Only an exact "Y" counts as followed: "Y" becomes "N", while null, "N", "y" or any other
     * value becomes "Y".
     */
    public void changeFollowStatus() {

        // Calling equals on the constant keeps a null is_attention from throwing.
        if (IsupplyConstants.YES.equals(is_attention)) {

            is_attention = "N";

        } else {

            is_attention = "Y";

        }
    }

    public String getEta() {
        return eta;
    }

    public void setEta(String eta) {
        this.eta = eta;
    }

    private String eta;

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    private String grade;

    private String complete_seq;

    public String getComplete_seq() {
        return complete_seq;
    }

    public void setComplete_seq(String complete_seq) {
        this.complete_seq = complete_seq;
    }

    /**
     * No setter exists for topseq, so this returns null unless the field is filled without one,
     * such as by deserialization.
     */
    public String getTopseq() {
        return topseq;
    }

    private String topseq;

    /**
     * Returns the stored list itself, so callers that add or remove entries change this object.
     */
    public List<DuId> getDuinfo() {
        return duinfo;
    }

    /**
     * Replaces the list reference; passing null drops the empty default and makes getDuinfo return
     * null.
     */
    public void setDuinfo(List<DuId> duinfo) {
        this.duinfo = duinfo;
    }

    /**
     * 是否自提
     */
    private String is_self_pickup;

    private String is_last;

    /**
     * DU list information
     */
    private List<DuId> duinfo = new ArrayList<>();

    private String boqnos;

    private String apd;

    public String getAsd() {
        return asd;
    }

    public void setAsd(String asd) {
        this.asd = asd;
    }

    private String asd;

    public String getShipment_batch() {
        return shipment_batch;
    }

    public void setShipment_batch(String shipment_batch) {
        this.shipment_batch = shipment_batch;
    }

    private String delivery_code;

    private String shipment_batch;
    private String crd;
    private String erp_creation_date;
    private String pre_date;
    private String serialno; // 序列号
    private String pre_message;

    private String epd;
    private String pad;
    private String rpd;
    /**
     * Starts at 0 and changes only through setClick; nothing in this class increments it.
     */
    private int click = 0;

    /**
     * is_last and is_self_pickup are string flags; nothing here interprets their values.
     */
    public String getIs_last() {
        return is_last;
    }

    public void setIs_last(String is_last) {
        this.is_last = is_last;
    }

    public boolean isShowDuList() {
        return isShowDuList;
    }

    public void setShowDuList(boolean showDuList) {
        isShowDuList = showDuList;
    }

    /**
     * Int flag defaulting to 0, read by getShowAccount and printed by toString.
     */
    private int showAccount;

    private String country;

    private String ca;

    public String getShortage_flag() {
        return shortage_flag;
    }

    public String getCa() {
        return ca;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCa(String ca) {
        this.ca = ca;
    }

    public void setShortage_flag(String shortage_flag) {
        this.shortage_flag = shortage_flag;
    }

    private String shortage_flag;
    private String fufillment;


    public String getFufillment() {
        return fufillment;
    }

    public String getIs_attention() {
        return is_attention;
    }

    public void setIs_attention(String is_attention) {
        this.is_attention = is_attention;
    }

    public void setFufillment(String fufillment) {
        this.fufillment = fufillment;
    }

    public String getInstance_info() {
        return instance_info;
    }

    public void setInstance_info(String instance_info) {
        this.instance_info = instance_info;
    }

    private String instance_info;//货物类别

    private String current_handler;

    private String currentowner;

    /**
     * The remote service returned address
     */
    private List<OrderPoInfoVo2> listAddress;

    /**
     * Batch count is kept as the string received, not as a number.
     */
    private String batchcount;
    private String contract_admin_name;

    private String caname;

    private String address;

    /**
     * address_info appears in toString, while address, trans_mode and trans_mode_code have no
     * accessors here.
     */
    private String address_info;
    private String trans_mode;
    private String trans_mode_code;

    public String getBatchcount() {
        return batchcount;
    }

    public void setBatchcount(String batchcount) {
        this.batchcount = batchcount;
    }

    /**
     * Null until set; there is no empty-list default as with duinfo.
     */
    public List<OrderPoInfoVo2> getListAddress() {
        return listAddress;
    }

    public void setListAddress(List<OrderPoInfoVo2> listAddress) {
        this.listAddress = listAddress;
    }


    public boolean isShow() {
        return Show;
    }

    public void setShow(boolean show) {
        Show = show;
    }

    /**
     * batchstatus has a setter but no getter, so in this class its value is read back only by
     * toString.
     */
    public void setBatchstatus(String batchstatus) {
        this.batchstatus = batchstatus;
    }

    /**
     * Paired with setError_flag further down; error_message, stored beside it, has no accessor.
     */
    public String getError_flag() {
        return error_flag;
    }

    public String getEsd() {
        return esd;
    }

    public void setEsd(String esd) {
        this.esd = esd;
    }

    private String esd;

    public String getIs_self_pickup() {
        return is_self_pickup;
    }

    public void setIs_self_pickup(String is_self_pickup) {
        this.is_self_pickup = is_self_pickup;
    }

    /**
     * 接口返回码
     */
    private String returncode;

    /**
     * 接口返回消息
     */
    private String returnmessage;

    public List<OrderBatchDetailProductVo> getProList() {
        return proList;
    }

    public void setProList(List<OrderBatchDetailProductVo> proList) {
        this.proList = proList;
    }

    public int getShowAccount() {
        return showAccount;
    }

    public int getClick() {
        return click;
    }

    /**
     * Returned as stored; no Y/N mapping is applied here.
     */
    public String getIs_purge_soft() {
        return is_purge_soft;
    }

    public void setIs_purge_soft(String is_purge_soft) {
        this.is_purge_soft = is_purge_soft;
    }

    /**
     * 是否删除数量为0的订单
     */
    private String is_purge_soft;

    /**
     * An int, unlike the string-typed is_ flags nearby, so an absent value reads as 0 rather than
     * null.
     */
    private int is_3rd_swe;

    public int getIs_3rd_swe() {
        return is_3rd_swe;
    }

    public void setIs_3rd_swe(int is_3rd_swe) {
        this.is_3rd_swe = is_3rd_swe;
    }

    public void setClick(int click) {
        this.click = click;
    }

    public void setShowAccount(int showAccount) {
        this.showAccount = showAccount;
    }



    public void setError_flag(String error_flag) {
        this.error_flag = error_flag;
    }


    /**
     * Concatenates fields into a debug string; unset strings print as null and proList prints
     * through List.toString, calling each product's toString.
     */
    @Override
    public String toString() {
        // Only part of the state is printed: ca, eta, grade, error_message and listAddress, among
        // others, are left out, so two objects can print alike yet differ.
        return "OrderBatchResponseVo{" +
                "is_attention='" + is_attention + '\'' +
                ", errorstate='" + errorstate + '\'' +
                ", Show=" + Show +
                ", showAccount=" + showAccount +
                ", proList=" + proList +
                ", batchstatus='" + batchstatus + '\'' +
                ", transportmode='" + transportmode + '\'' +
                ", curPage=" + curPage +
                ", rsd='" + rsd + '\'' +
                ", error_flag='" + error_flag + '\'' +
                ", date1='" + date1 + '\'' +
                ", date2='" + date2 + '\'' +
                ", date3='" + date3 + '\'' +
                ", w3_account='" + w3_account + '\'' +
                ", ata='" + ata + '\'' +
                ", boqnos='" + boqnos + '\'' +
                ", batchcount='" + batchcount + '\'' +
                ", apd='" + apd + '\'' +
                ", crd='" + crd + '\'' +
                ", shipment_batch='" + shipment_batch + '\'' +
                ", country='" + country + '\'' +
                ", instance_info='" + instance_info + '\'' +
                ", delivery_code='" + delivery_code + '\'' +
                ", address_info='" + address_info + '\'' +
                ", shortage_flag='" + shortage_flag + '\'' +
                ", fufillment='" + fufillment + '\'' +
                ", esd='" + esd + '\'' +
                ", rpd='" + rpd + '\'' +
                ", is_self_pickup='" + is_self_pickup + '\'' +
                '}';
    }
}
