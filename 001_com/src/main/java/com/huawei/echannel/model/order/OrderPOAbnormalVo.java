/*
 * Declares no members of its own and reuses the parsed base response type as it is.
 */
package com.huawei.echannel.model.order;

import com.huawei.echannel.model.response.ParseBaseResponseVo;

public class OrderPOAbnormalVo extends ParseBaseResponseVo{

}
