package com.huawei.echannel.provisibility.modle;

/**
 * Base of the parsed replies: return code and message.
 */
public class ParseBaseResponseVo extends IsupplyBaseResponseVo {

    private static final long serialVersionUID = 1L;
}
