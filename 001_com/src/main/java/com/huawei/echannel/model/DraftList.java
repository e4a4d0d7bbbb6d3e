/*
 * Serializable holder for one list of draft entries under result; the list is stored and returned
 * by reference and is null until set.
 */
package com.huawei.echannel.model;

import java.io.Serializable;
import java.util.List;

/**
 * findDraftList 返回的一页草稿
 */
public class DraftList implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<DraftInfo> result;

    public List<DraftInfo> getResult() {
        return result;
    }

    public void setResult(List<DraftInfo> result) {
        this.result = result;
    }
}
