/*
 * Holds one logistics step of a batch, with the place, date, info, extra info and topseq values
 * all as text. It has no toString of its own, so it prints as class name and hash code.
 */
package com.huawei.echannel.model.order;

/**
 * 批次下的物流信息VO
 */
public class OrderBatchTransitVo extends IsupplyBaseEntityVO
{
    private static final long serialVersionUID = 1L;

    /**
     * 物流名称
     * */
	private String placename;
    /**
     * 发货时间
     * */
	private String stagedate;
	
	/**
     * 运输单号
     * */
	private String stageinfo;
	
	/**
     * 其他说明
     * */
	private String stageextrainfo;
	
	/**
     * 物流顺序
     * */
	private String topseq;
	
	public String getPlacename() {
		return placename;
	}
	public void setPlacename(String placename) {
		this.placename = placename;
	}
	public String getStageinfo() {
		return stageinfo;
	}
	public void setStageinfo(String stageinfo) {
		this.stageinfo = stageinfo;
	}
	
	public String getStagedate()
    {
        return stagedate;
    }
    public void setStagedate(String stagedate)
    {
        this.stagedate = stagedate;
    }
    public String getStageextrainfo() {
		return stageextrainfo;
	}
	public void setStageextrainfo(String stageextrainfo) {
		this.stageextrainfo = stageextrainfo;
	}
	/**
	 * topseq is text, so sorting steps by it as strings puts "10" before "9" unless it is
	 * converted to a number first.
	 */
	public String getTopseq() {
		return topseq;
	}
	public void setTopseq(String topseq) {
		this.topseq = topseq;
	}
	
	
	
	
}
