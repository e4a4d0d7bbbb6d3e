/*
 * Holds the result of a contract fulfilment query: a PO count and status, a project list and a PO
 * info list, plus a return code and message. Each field is filled through its setter and read back
 * through its getter. toString joins all six fields into one line for logging.
 */
package com.huawei.echannel.povisibility.ui.model.response;

import com.huawei.echannel.povisibility.ui.model.OrderPoInfoVo;
import com.huawei.echannel.povisibility.ui.model.OrderProjectVo;

import java.util.List;

/**
 * 功能、职责：创同期履行查询/预示
 */
public class OrderPoContractResponseVo extends IsupplyBaseResponseVo{
    /** 使用serialVersionUID来确定类版本 */
    private static final long serialVersionUID = 1L;
    
    /**
     * The count is kept as text, so callers must parse it before doing any arithmetic with it.
     */
    private String pocount;
    
    private String postatus;
    
    private List<OrderProjectVo> projectlist;
    
    /**
     * Both list setters store the given reference, so later changes to that list show through the
     * getter.
     */
    private List<OrderPoInfoVo> resultlist;
    
    private String returnmessage;
    
    private String returncode;


    public String getPocount() {
        return pocount;
    }

    public void setPocount(String pocount) {
        this.pocount = pocount;
    }

    public String getPostatus() {
        return postatus;
    }

    public void setPostatus(String postatus) {
        this.postatus = postatus;
    }

    public List<OrderPoInfoVo> getResultlist() {
        return resultlist;
    }

    public void setResultlist(List<OrderPoInfoVo> resultlist) {
        this.resultlist = resultlist;
    }

    public List<OrderProjectVo> getProjectlist() {
        return projectlist;
    }

    public void setProjectlist(List<OrderProjectVo> projectlist) {
        this.projectlist = projectlist;
    }

    public String getReturnmessage() {
        return returnmessage;
    }

    public void setReturnmessage(String returnmessage) {
        this.returnmessage = returnmessage;
    }

    public String getReturncode() {
        return returncode;
    }

    public void setReturncode(String returncode) {
        this.returncode = returncode;
    }

    @Override
    public String toString() {
        // Lists are rendered through their own toString, so a null field prints as "null" and
        // elements print however their class formats them.
        return "OrderPoContractResponseVo [pocount=" + pocount + ", postatus=" + postatus + ", projectlist="
                + projectlist + ", resultlist=" + resultlist + ", returnmessage=" + returnmessage + ", returncode="
                + returncode + "]";
    }
    
}
