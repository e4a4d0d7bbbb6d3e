/*
 * Serializable holder for one project's code and name, set through its setters and read back
 * through its getters, with no validation or logic of its own.
 */
package com.huawei.echannel.model.order;

import java.io.Serializable;

/**
 * 项目（编码与名称）
 */
public class OrderProjectVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String projectcode;
    private String projectname;

    public String getProjectcode() {
        return projectcode;
    }

    public void setProjectcode(String projectcode) {
        this.projectcode = projectcode;
    }

    public String getProjectname() {
        return projectname;
    }

    public void setProjectname(String projectname) {
        this.projectname = projectname;
    }
}
