/*
 * Response value object that carries a return code and a return message as plain strings, each
 * kept in a lowercase field and read or written through a camel-case getter and setter.
 */
package com.huawei.echannel.provisibility.modle;

public class IsupplyBaseResponseVo extends IsupplyBaseVo {

	private static final long serialVersionUID = 3414670446314853870L;

private String returncode;
  private String returnmessage;

  /**
   * 网络状态返回码
   */

  public String getReturnCode() {
    return this.returncode;
  }

  public void setReturnCode(String returnCode) {
    this.returncode = returnCode;
  }

  /**
   * 网络状态返回信息
   */

  public String getReturnMessage() {
    return this.returnmessage;
  }

  public void setReturnMessage(String returnMessage) {
    this.returnmessage = returnMessage;
  }

}
