/*
 * A response that adds a typed result list to the base response fields, so each list response only
 * has to fix T.
 */
package com.huawei.echannel.povisibility.ui.model;

import com.huawei.echannel.povisibility.ui.model.response.IsupplyBaseResponseVo;

import java.util.List;

/**
 * 通用列表返回参数基类：返回码加结果列表 resultlist
 */
public class IsupplyBaseListResponseVo<T> extends IsupplyBaseResponseVo {

    private static final long serialVersionUID = 1L;

    /**
     * Stays null until set, so callers must allow for a null list as well as an empty one.
     */
    private List<T> resultlist;

    public List<T> getResultList() {
        return resultlist;
    }

    public void setResultList(List<T> resultList) {
        this.resultlist = resultList;
    }
}
