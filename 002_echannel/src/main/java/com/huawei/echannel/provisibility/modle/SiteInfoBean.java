/*
 * Describes one site of a contract: contract number, customer site name, code, expected finish
 * date, id, status, a directness flag string, and a list of per-stage SitestatusBean entries.
 * isDirectScene turns the flag string into a boolean, and directExpand is a separate boolean kept
 * beside it. As in the sibling beans, compareX helpers call a getter on the bean and use
 * EtextUtils.isEmpty, while the null-check helpers accept a null bean and test only for null.
 * SitestatusBean is a non-static inner class, so each entry is tied to an enclosing SiteInfoBean.
 */
package com.huawei.echannel.provisibility.modle;

import com.huawei.echannel.utils.EtextUtils;

import java.io.Serializable;
import java.util.List;

public class SiteInfoBean implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * 客户合同号
     */
    private String contractNumber;

    /** 站点名称*/
    private String customersitename;
    /** 多模站点代码*/
    private String duorsitecode;
    /** 预期站点完成时间*/
    private String finishdate;
    /** 站点ID*/
    private String siteid;
    /** 站点状态*/
    private String sitestatus;
    /**是否为直接安装单子*/
    private String directness_scene;

    /**
     * Stored by reference without copying and null until set; none of the helpers checks it.
     */
    private List<SitestatusBean> sitestatuslist;

    /**
     * Defaults to false and is set only through setDirectExpand; it is independent of
     * directness_scene, so isDirectScene and isDirectExpand can disagree.
     */
    private boolean directExpand;

    /**是否为直接安装单子*/
    public boolean isDirectScene() {
        // Case-insensitive match on "Y": "Y" and "y" give true, while "N", "" and null give false,
        // because equalsIgnoreCase returns false for a null argument.
        return "Y".equalsIgnoreCase(getDirectness_scene());
    }

    public String getContractNumber() {
        return contractNumber;
    }

    public void setContractNumber(String contractNumber) {
        this.contractNumber = contractNumber;
    }

    public boolean isDirectExpand() {
        return directExpand;
    }

    public void setDirectExpand(boolean mdirectExpand) {

        this.directExpand = mdirectExpand;
    }

    public String getDirectness_scene() {
        return directness_scene;
    }

    public void setDirectness_scene(String directness_scene) {
        this.directness_scene = directness_scene;
    }

    public List<SitestatusBean> getSitestatuslist() {
        return sitestatuslist;
    }

    public void setSitestatuslist(List<SitestatusBean> sitestatuslist) {
        this.sitestatuslist = sitestatuslist;
    }

    public String getCustomersitename() {
        return customersitename;
    }

    public void setCustomersitename(String customersitename) {
        this.customersitename = customersitename;
    }

    public String getDuorsitecode() {
        return duorsitecode;
    }

    public void setDuorsitecode(String duorsitecode) {
        this.duorsitecode = duorsitecode;
    }

    public String getFinishdate() {
        return finishdate;
    }

    public void setFinishdate(String finishdate) {
        this.finishdate = finishdate;
    }

    public String getSiteid() {
        return siteid;
    }

    public void setSiteid(String siteid) {
        this.siteid = siteid;
    }

    public String getSitestatus() {
        return sitestatus;
    }

    public void setSitestatus(String sitestatus) {
        this.sitestatus = sitestatus;
    }

    /**
     * Calls a getter on the argument, so a null bean throws NullPointerException; emptiness is
     * whatever EtextUtils.isEmpty reports for siteid.
     */
    public static boolean compareSiteid (SiteInfoBean siteInfoBean) {
        if (EtextUtils.isEmpty(siteInfoBean.getSiteid())) {
            return true;
        }
        return false;
    }


    public static boolean compareFinishdate (SiteInfoBean siteInfoBean) {
        if (EtextUtils.isEmpty(siteInfoBean.getFinishdate())) {
            return true;
        }
        return false;
    }

    public static boolean compareDuorsitecode (SiteInfoBean siteInfoBean) {
        if (EtextUtils.isEmpty(siteInfoBean.getDuorsitecode())) {
            return true;
        }
        return false;
    }

    /**siteInfoBean是否为null判断**/
    public static boolean compareSiteidIsNull (SiteInfoBean siteInfoBean) {
        // True for a null bean or a null siteid; a siteid of "" gives false here, though
        // compareSiteid may report it empty.
        if (siteInfoBean != null) {
            if (siteInfoBean.getSiteid() == null) {
                return true;
            }
        } else {
            return true;
        }
        return false;
    }

    /**siteInfoBean是否为null判断**/
    public static boolean compareFinishdateIsNull (SiteInfoBean siteInfoBean) {
        if (siteInfoBean != null) {
            if (siteInfoBean.getFinishdate() == null) {
                return true;
            }
        } else {
            return true;
        }
        return false;
    }

    /**siteInfoBean是否为null判断**/
    public static boolean compareDuorsitecodeIsNull (SiteInfoBean siteInfoBean) {
        if (siteInfoBean != null) {
            if (siteInfoBean.getDuorsitecode() == null) {
                return true;
            }
        } else {
            return true;
        }
        return false;
    }

    /**siteInfoBean是否为null判断**/
    public static boolean compareDerectness_sceneIsNull (SiteInfoBean siteInfoBean) {
        // Tests the directness_scene string for null only; isDirectScene already treats null as
        // not direct.
        if (siteInfoBean != null) {
            if (siteInfoBean.getDirectness_scene() == null) {
                return true;
            }
        } else {
            return true;
        }
        return false;
    }

    /**siteInfoBean是否为null判断**/
    public static boolean compareContractNumber(SiteInfoBean siteInfoBean) {
        // Although its name has no IsNull suffix, this follows the null-check pattern: a null bean
        // or a null contractNumber gives true, "" gives false, and EtextUtils is not called.
        if (siteInfoBean != null) {
            if (siteInfoBean.getContractNumber() == null) {
                return true;
            }
        } else {
            return true;
        }
        return false;
    }
    @Override
    public String toString() {
        return super.toString();
    }

    /**
     * Non-static inner class, so creating one needs an enclosing instance (outer.new
     * SitestatusBean()). Each entry keeps a hidden reference to that outer SiteInfoBean, and
     * serializing an entry also serializes the outer bean.
     */
    public class SitestatusBean implements Serializable {
        private static final long serialVersionUID = 1L;
        /** 季度名称+状态描述*/
        public String descriptioncode;
        /** 是否完成*/
        public String dotstatus;

        /**
         * Both fields are public and start null, unlike OrderSiteStatusInfoVo, whose dotstatus
         * starts as "1".
         */
        public String getDescriptioncode() {
            return descriptioncode;
        }

        public void setDescriptioncode(String descriptioncode) {
            this.descriptioncode = descriptioncode;
        }

        public String getDotstatus() {
            return dotstatus;
        }

        public void setDotstatus(String dotstatus) {
            this.dotstatus = dotstatus;
        }
    }
}
