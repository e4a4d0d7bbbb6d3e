/*
 * Serializable value object that adds no fields or behaviour to IsupplyBaseVo.
 */
package com.huawei.echannel.provisibility.modle;

public class IsupplyBaseEntityVO extends IsupplyBaseVo {
  private static final long serialVersionUID = 1L;
}
