package com.huawei.echannel.utils.login.model;

/**
 * 网络请求结果实体的基类。
 */
public class BaseNetEntity {
}
