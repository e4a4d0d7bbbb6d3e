/*
 * Holds one shortage record of a batch: six text values describing the shortage, from shoritem
 * through shortunit, plus the account, contract and batch numbers and last update time. Accessors
 * store and return values unchanged, and toString reports every field.
 */
package com.huawei.echannel.model.order;

import java.util.Date;

/**
 * 短缺信息VO
 * shortage
 * */
public class OrderBatchShortAgeVO extends IsupplyBaseEntityVO
{
    private static final long serialVersionUID = 2690779320760735822L;
    
    private String shoritem;
    
    private String shortdes;
    
    private String shortcount;
    
    private String shortplandate;
    
    private String equipmentname;
    
    private String shortunit;
    
    private Date lastUpdateDate;
    
    /**
     * account
     */
    private String account;
    
    /**
     * 合同号
     */
    private String contractNO;
    
    /**
     * 批次号
     */
    private String batchNO;
    
    /**
     * The unit is stored apart from shortcount and nothing here combines or checks the two, so a
     * count without a unit is accepted.
     */
    public String getShortunit()
    {
        return shortunit;
    }

    public void setShortunit(String shortunit)
    {
        this.shortunit = shortunit;
    }

    public String getEquipmentname()
    {
        return equipmentname;
    }

    public void setEquipmentname(String equipmentname)
    {
        this.equipmentname = equipmentname;
    }

    public String getShoritem()
    {
        return shoritem;
    }

    public void setShoritem(String shoritem)
    {
        this.shoritem = shoritem;
    }

    public String getShortdes()
    {
        return shortdes;
    }

    public void setShortdes(String shortdes)
    {
        this.shortdes = shortdes;
    }

    /**
     * Kept as text and never parsed, so a count like "5" stays the string "5" and any numeric use
     * needs a conversion by the caller.
     */
    public String getShortcount()
    {
        return shortcount;
    }

    public void setShortcount(String shortcount)
    {
        this.shortcount = shortcount;
    }

    /**
     * shortplandate is held as text in the caller's format; no parsing takes place.
     */
    public String getShortplandate()
    {
        return shortplandate;
    }

    public void setShortplandate(String shortplandate)
    {
        this.shortplandate = shortplandate;
    }

    public Date getLastUpdateDate()
    {
        return lastUpdateDate;
    }

    /**
     * Stores the caller's Date object itself, so later changes to that object show here.
     */
    public void setLastUpdateDate(Date lastUpdateDate)
    {
        this.lastUpdateDate = lastUpdateDate;
    }

    public String getAccount()
    {
        return account;
    }

    public void setAccount(String account)
    {
        this.account = account;
    }

    public String getContractNO()
    {
        return contractNO;
    }

    public void setContractNO(String contractNO)
    {
        this.contractNO = contractNO;
    }

    public String getBatchNO()
    {
        return batchNO;
    }

    public void setBatchNO(String batchNO)
    {
        this.batchNO = batchNO;
    }


    /**
     * Prints all ten fields in declaration order, each unset one as null.
     */
    @Override
    public String toString()
    {
        return "OrderBatchShortAgeVO [shoritem=" + shoritem + ", shortdes="
                + shortdes + ", shortcount=" + shortcount + ", shortplandate="
                + shortplandate + ", equipmentname=" + equipmentname
                + ", shortunit=" + shortunit + ", lastUpdateDate="
                + lastUpdateDate + ", account=" + account + ", contractNO="
                + contractNO + ", batchNO=" + batchNO + "]";
    }
}
