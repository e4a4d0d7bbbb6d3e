/*
 * Describes one stage of an order as a serializable record: a stage code, its status, a list of
 * OrderPoInfoErrorVo entries, an error marker, a finish date kept as a String and the top order
 * number. Five static checks (topseq, stagecode, stagestatus, errorinfolist and finisheddate) each
 * pass the matching private field of the given object to EtextUtils.isEmpty and return its answer,
 * so callers can test for emptiness without going through the getters.
 */
package com.huawei.echannel.povisibility.ui.model;

import com.huawei.echannel.utils.EtextUtils;

import java.io.Serializable;
import java.util.List;

public class OrderStageVo implements Serializable {

    private static final long serialVersionUID = -3889288888838297738L;

    // 阶段名称
    private String stagecode;

    private String stagestatus;

    private List<OrderPoInfoErrorVo> errorinfolist;

    // 表示该阶段是否出现错误。T-出现错误；F-未出现错误
    private String iserrored;

    // 该阶段完成时间
    private String finisheddate;

    // top订单号
    private String topseq;

    /**
     * Reads info.topseq directly, so a null info throws NullPointerException before
     * EtextUtils.isEmpty is reached; the other four checks behave the same way.
     */
    public static boolean topseq(OrderStageVo info) {
        return EtextUtils.isEmpty(info.topseq);
    }

    public static boolean stagecode(OrderStageVo info) {
        return EtextUtils.isEmpty(info.stagecode);
    }

    public static boolean stagestatus(OrderStageVo info) {
        return EtextUtils.isEmpty(info.stagestatus);
    }

    /**
     * Passes the List object itself, not a String, so the answer depends on how EtextUtils.isEmpty
     * treats a List.
     */
    public static boolean errorinfolist(OrderStageVo info) {
        return EtextUtils.isEmpty(info.errorinfolist);
    }

    public static boolean finisheddate(OrderStageVo info) {
        return EtextUtils.isEmpty(info.finisheddate);
    }

    public String getStagecode() {
        return stagecode;
    }

    public void setStagecode(String stagecode) {
        this.stagecode = stagecode;
    }

    public String getStagestatus() {
        return stagestatus;
    }

    public void setStagestatus(String stagestatus) {
        this.stagestatus = stagestatus;
    }

    public List<OrderPoInfoErrorVo> getErrorinfolist() {
        return errorinfolist;
    }

    public void setErrorinfolist(List<OrderPoInfoErrorVo> errorinfolist) {
        this.errorinfolist = errorinfolist;
    }

    public String getIserrored() {
        return iserrored;
    }

    public void setIserrored(String iserrored) {
        this.iserrored = iserrored;
    }

    public String getFinisheddate() {
        return finisheddate;
    }

    public void setFinisheddate(String finisheddate) {
        this.finisheddate = finisheddate;
    }

    public String getTopseq() {
        return topseq;
    }

    public void setTopseq(String topseq) {
        this.topseq = topseq;
    }

    @Override
    public String toString() {
        return "OrderStageVo [stagecode=" + stagecode + ", stagestatus=" + stagestatus + ", errorinfolist="
                + errorinfolist + ", iserrored=" + iserrored + ", finisheddate=" + finisheddate + ", topseq="
                + topseq + "]";
    }

}
