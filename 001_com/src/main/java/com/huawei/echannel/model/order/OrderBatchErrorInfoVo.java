/*
 * Holds one error entry of a batch: the message and the name and account of who handles it.
 * Without its own toString it prints through IsupplyBaseVo, giving only the class name and hash
 * code, which is what OrderBatchErrorVo.toString shows for each list element.
 */
package com.huawei.echannel.model.order;

/**
 * 批次错误详情VO
 * */
public class OrderBatchErrorInfoVo extends IsupplyBaseEntityVO
{
    private static final long serialVersionUID = 1L;    
    
    /** 
     * 错误信息
     * */
    private String errorinfo;
    
    /** 错误处理人 */  
    private String errorhandler;  
    /** 错误处理人账号 */  
    private String errorhandleraccount;
    
    public String getErrorinfo()
    {
        return errorinfo;
    }

    public void setErrorinfo(String errorinfo)
    {
        this.errorinfo = errorinfo;
    }

  public String getErrorhandler() {
      return errorhandler;
  }

  public void setErrorhandler(String errorhandler) {
      this.errorhandler = errorhandler;
  }

  public String getErrorhandleraccount() {
      return errorhandleraccount;
  }

  public void setErrorhandleraccount(String errorhandleraccount) {
      this.errorhandleraccount = errorhandleraccount;
  }
}
