package com.huawei.echannel.network.service;

/**
 *
 * 工具服务接口
 *
 */
public interface ISystemService {
    /**
     * 查询通知
     *
     */
    void queryMessage ();

    /**
     * 查询设置的状态
     *
     */
    void querySettingStatus ();

    /**
     * 修改设置的状态
     *
     * @param setting 设置useBackground,useNoDisturb,useSound,useVibration
     */
    void updateSettingStatus (String setting);

    /**
     * 提交用户意见
     *
     */
    void submitComment (String content);

    /**
     * 设置语言
     *
     */
    void summitLanguage (String language);

    /**
     * 查询系统消息类型设置状态
     *
     */
    public void queryMessageTypeStatus ();

    /**
     * 修改消息类型设置状态
     *
     * @param id 消息类型资源id
     */
    public void updateMessageTypeStatus (String id);

    /**
     * 更新设备信息
     *
     * @param isRefresh,pushToken,deviceType
     */
    public void updateClientDevice (String isRefresh, String pushToken, String deviceType);

    /**
     * 查询当前会话列表
     *
     * @param isRefresh,curPage
     */
    public void queryChatLogs (String isRefresh, String curPage);

    /**
     * 查询当前会话中的消息记录
     *
     * @param logTime
     */
    public void queryChatHistory (String logTime);
}
