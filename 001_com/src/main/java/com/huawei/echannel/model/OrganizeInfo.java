/*
 * Serializable holder for a single organization name string, stored as given and null until
 * setOrganizeName is called.
 */
package com.huawei.echannel.model;

import java.io.Serializable;

/**
 * 组织信息（organizeInfo）
 */
public class OrganizeInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String organizeName;

    public String getOrganizeName() {
        return organizeName;
    }

    public void setOrganizeName(String organizeName) {
        this.organizeName = organizeName;
    }
}
