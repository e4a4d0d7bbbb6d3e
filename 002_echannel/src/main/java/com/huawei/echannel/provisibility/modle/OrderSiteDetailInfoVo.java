/*
 * Holds one order's mrno and mrappliedstatus strings and its list of SiteDetailInfo entries, plus
 * static helpers that tell callers whether those parts are missing. The fields start as "" and an
 * empty ArrayList rather than null, so on a new instance the IsNull helpers return false until a
 * setter stores null. The IsNull helpers and compareDnlistIsZero accept a null instance and count
 * it as missing. compareMrno and compareMrappliedstatus call a getter on the argument directly, so
 * they need a non-null instance.
 */
package com.huawei.echannel.provisibility.modle;

import com.huawei.echannel.utils.EtextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrderSiteDetailInfoVo implements Serializable {

    private static final long serialVersionUID = 8867691147041774176L;
    private String mrno = "";
    private String mrappliedstatus = "";
    /**
     * The list is created here, so getDnlist is non-null until setDnlist(null) is called; the
     * setter stores the caller's list reference as is, so later changes to that list show through
     * here.
     */
    private List<SiteDetailInfo> dnlist = new ArrayList();

    public String getMrno() {
        return this.mrno;
    }

    public void setMrno(String mrno) {
        this.mrno = mrno;
    }

    public String getMrappliedstatus() {
        return this.mrappliedstatus;
    }

    public void setMrappliedstatus(String mrappliedstatus) {
        this.mrappliedstatus = mrappliedstatus;
    }

    public List<SiteDetailInfo> getDnlist() {
        return this.dnlist;
    }

    public void setDnlist(List<SiteDetailInfo> dnlist) {
        this.dnlist = dnlist;
    }

    public String toString() {
        return super.toString();
    }

    /**
     * orderSiteDetailInfoVo为null或dnlist为空判断
     *
     */
    public static boolean compareDnlistIsZero(OrderSiteDetailInfoVo orderSiteDetailInfoVo) {
        // Returns true for a null object, a null list or a list with no elements. For example, a
        // new instance gives true, and after one entry is added to getDnlist() it gives false.
        if (orderSiteDetailInfoVo != null) {
            if (orderSiteDetailInfoVo.getDnlist() == null || orderSiteDetailInfoVo.getDnlist().isEmpty()) {
                return true;
            }
        } else {
            return true;
        }
    	return false;
    }
    
    /**
     * Calls a getter on the argument directly, so a null instance throws NullPointerException;
     * what counts as empty is left to EtextUtils.isEmpty.
     */
    public static boolean compareMrappliedstatus(OrderSiteDetailInfoVo orderSiteDetailInfoVo) {
        if (EtextUtils.isEmpty(orderSiteDetailInfoVo.getMrappliedstatus())) {
            return true;
        }
        return false;
    }

    public static boolean compareMrno(OrderSiteDetailInfoVo orderSiteDetailInfoVo) {
        if (EtextUtils.isEmpty(orderSiteDetailInfoVo.getMrno())) {
            return true;
        }
        return false;
    }

    /**orderSiteDetailInfoVo是否为null判断**/
    public static boolean compareMrnoIsNull(OrderSiteDetailInfoVo orderSiteDetailInfoVo) {
        // Unlike compareMrno, this tests only for null, so a new instance whose mrno is still ""
        // returns false.
        if (orderSiteDetailInfoVo != null) {
            if (orderSiteDetailInfoVo.getMrno() == null) {
                return true;
            }
        } else {
            return true;
        }
        return false;
    }

    /**orderSiteDetailInfoVo是否为null判断**/
    public static boolean compareMrappliedstatusIsNull(OrderSiteDetailInfoVo orderSiteDetailInfoVo) {
        if (orderSiteDetailInfoVo != null) {
            if (orderSiteDetailInfoVo.getMrappliedstatus() == null) {
                return true;
            }
        } else {
            return true;
        }
        return false;
    }
}
