/*
 * Serializable holder for one DU identifier string; OrderBatchResponseVo keeps a list of these as
 * its DU information.
 */
package com.huawei.echannel.povisibility.ui.model.response;

import java.io.Serializable;

public class DuId implements Serializable {

    /**
     * 序列号
     */
    private static final long serialVersionUID = 1L;

    private String duid;

    public String getDuid() {
        return duid;
    }

    public void setDuid(String duid) {
        this.duid = duid;
    }
}
