/*
 * Serializable value object that adds only its own serialization version to the base.
 */
package com.huawei.echannel.orderquery.modle;

public class IsupplyBaseEntityVO extends IsupplyBaseVo {

	private static final long serialVersionUID = 1L;
	
}
