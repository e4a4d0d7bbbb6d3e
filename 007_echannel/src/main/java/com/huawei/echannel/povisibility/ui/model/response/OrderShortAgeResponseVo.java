/*
 * Serializable response for a stock analysis of controlled products, holding the result rows with
 * a return code and message. isSuccess and hasData both read the code as text.
 */
package com.huawei.echannel.povisibility.ui.model.response;

import com.huawei.echannel.povisibility.ui.model.OrderBatchShortAgeVO;

import java.io.Serializable;
import java.util.List;

/**
 * 功能、职责：受控产品库存分析
 */
public class OrderShortAgeResponseVo implements Serializable{
    /** 使用serialVersionUID来确定类版本 */
    private static final long serialVersionUID = 1L;
    
    private List<OrderBatchShortAgeVO> resultlist;
    
    private String returncode;
    
    private String returnmessage;

    /**
     * The accessors use camel-case names while the fields are all lower case, and toString prints
     * the field names.
     */
    public List<OrderBatchShortAgeVO> getResultList() {
        return resultlist;
    }

    public void setResultList(List<OrderBatchShortAgeVO> resultList) {
        this.resultlist = resultList;
    }

    public String getReturnCode() {
        return returncode;
    }

    public void setReturnCode(String returnCode) {
        this.returncode = returnCode;
    }

    public String getReturnMessage() {
        return returnmessage;
    }

    public void setReturnMessage(String returnMessage) {
        this.returnmessage = returnMessage;
    }
    
    /**
     * Returns true for every code except "0", including a null code.
     */
    public boolean isSuccess(){
        return !"0".equals(returncode);
    }
    
    /**
     * Returns true only for code "100"; for example, "200" counts as success above but not as
     * having data.
     */
    public boolean hasData(){
        return "100".equals(returncode);
    }
    
    @Override
    public String toString() {
        // Prints the raw field values, so a null code shows as "null".
        return "OrderShortAgeResponseVo [resultlist=" + resultlist + ", returncode=" + returncode + ", returnmessage="+ returnmessage + "]";
}
    
}
