/*
 * Generic response that adds one typed result list to the fields inherited from
 * IsupplyBaseResponseVo; the setter stores the caller's list itself, so later changes to that list
 * show through the getter.
 */
package com.huawei.echannel.model.order;

import com.huawei.echannel.model.response.IsupplyBaseResponseVo;

import java.util.List;

/**
 * 通用列表返回参数基类
 */
public class IsupplyBaseListResponseVo<T>  extends IsupplyBaseResponseVo
{
    private static final long serialVersionUID = 6123483586259405971L;
    
    private List<T> resultlist;

    public List<T> getResultList()
    {
        return resultlist;
    }

    public void setResultList(List<T> resultList)
    {
        this.resultlist = resultList;
    }

    /**
     * Prints only the result list, calling each element's toString; inherited response fields are
     * left out.
     */
    @Override
    public String toString()
    {
        return "IsupplyBaseListResponseVo [resultlist=" + resultlist + "]";
    }
    
    
}
