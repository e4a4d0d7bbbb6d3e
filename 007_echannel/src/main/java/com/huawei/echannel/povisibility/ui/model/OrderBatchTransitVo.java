/*
 * A serializable record of one transit stage of a delivery: a status text, a date, extra info, a
 * delivery line, a place name and a purpose tag. All are Strings, and the stage date is never
 * parsed here. Each field has a getter, a setter and a static emptiness check through
 * EtextUtils.isEmpty. No toString override exists, so printing an instance shows Object's default
 * class-and-hash form.
 */
package com.huawei.echannel.povisibility.ui.model;

import com.huawei.echannel.utils.EtextUtils;

import java.io.Serializable;

public class OrderBatchTransitVo implements Serializable {
    /**
     * A fixed value of 1L keeps serialized instances compatible only while it is unchanged.
     */
    private static final long serialVersionUID = 1L;

    // 交付状态
    private String stageinfo;

    // 日期
    private String stagedate;

    // 附加信息
    private String stageextrainfo;

    // 交付行
    private String topseq;

    // 地点名称
    private String placename;

    // 接口标识
    private String purpose;

    public String getPurpose() {
        return purpose;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    /**
     * 校验接口标识是否为空
     *
     * @param info
     * @return boolean
     */
    public static boolean purpose(OrderBatchTransitVo info) {
        // Reads the field directly, so a null info throws NullPointerException; every static check
        // in this class does the same.
        return EtextUtils.isEmpty(info.purpose);
    }

    /**
     * 校验交付行是否为空
     *
     * @param info
     * @return boolean
     */
    public static boolean topseq(OrderBatchTransitVo info) {
        return EtextUtils.isEmpty(info.topseq);
    }

    /**
     * 校验交付状态是否为空
     *
     * @param info
     * @return boolean
     */
    public static boolean stageinfo(OrderBatchTransitVo info) {
        return EtextUtils.isEmpty(info.stageinfo);
    }

    /**
     * 校验日期是否为空
     *
     * @param info
     * @return boolean
     */
    public static boolean stagedate(OrderBatchTransitVo info) {
        return EtextUtils.isEmpty(info.stagedate);
    }

    /**
     * 校验附加信息是否为空
     *
     * @param info
     * @return boolean
     */
    public static boolean stageextrainfo(OrderBatchTransitVo info) {
        return EtextUtils.isEmpty(info.stageextrainfo);
    }

    /**
     * 校验地点名称是否为空
     *
     * @param info
     * @return boolean
     */
    public static boolean placename(OrderBatchTransitVo info) {
        return EtextUtils.isEmpty(info.placename);
    }

    /**
     * 获取地点名称
     *
     * @return placename
     */
    public String getPlacename() {
        return placename;
    }

    /**
     * 设置地点名称
     *
     * @param placename
     */
    public void setPlacename(String placename) {
        this.placename = placename;
    }

    /**
     * 获取交付状态
     *
     * @return stageinfo
     */
    public String getStageinfo() {
        return stageinfo;
    }

    /**
     * 设置交付状态
     *
     * @param stageinfo
     */
    public void setStageinfo(String stageinfo) {
        this.stageinfo = stageinfo;
    }

    /**
     * stagedate is returned as stored text. Any date parsing or ordering happens outside this
     * class.
     */
    public String getStagedate() {
        return stagedate;
    }

    public void setStagedate(String stagedate) {
        this.stagedate = stagedate;
    }

    public String getStageextrainfo() {
        return stageextrainfo;
    }

    public void setStageextrainfo(String stageextrainfo) {
        this.stageextrainfo = stageextrainfo;
    }

    /**
     * topseq is the delivery-line field that the static topseq check tests.
     */
    public String getTopseq() {
        return topseq;
    }

    public void setTopseq(String topseq) {
        this.topseq = topseq;
    }

}
