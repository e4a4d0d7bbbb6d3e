package com.huawei.echannel.povisibility.ui.model.request;

/**
 * Request to favorite or unfavorite one contract; the user comes from the inherited userAccount
 * property.
 */
public class OrderFollowsRequestVo extends IsupplyBaseRequestVo {

    private static final long serialVersionUID = 1L;
    private String contractno; // 合同号

    /**
     * Sent as a string, not an int.
     */
    private String action; // 操作类型 0:收藏 1:取消收藏

    /**
     * @return the contractno
     */
    public String getContractno() {
        return contractno;
    }

    /**
     * @param contractno the contractno to set
     */
    public void setContractno(String contractno) {
        this.contractno = contractno;
    }

    /**
     * @return the action
     */
    public String getAction() {
        return action;
    }

    /**
     * @param action the action to set
     */
    public void setAction(String action) {
        this.action = action;
    }

}
