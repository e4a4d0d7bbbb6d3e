/*
 * Serializable record of one project, its code and its name, readable either through the public
 * fields or through the getters and setters, which all act on the same two fields.
 */
package com.huawei.echannel.provisibility.modle;

import java.io.Serializable;

/**
 * A project: code and name.
 */
public class ItemBean implements Serializable {

  private static final long serialVersionUID = 1L;
  /**
   * 项目ID
   */
  public String projectcode;
  /**
   * 项目名称
   */
  public String projectname;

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
