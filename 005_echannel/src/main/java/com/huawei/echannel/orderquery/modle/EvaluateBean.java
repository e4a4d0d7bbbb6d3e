package com.huawei.echannel.orderquery.modle;

import java.io.Serializable;

/**
 * 订单的评价：各项星级、评价内容、华为的回复
 */
public class EvaluateBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private float fractionTimely;
    private float fractionStockup;
    private float fractionTransport;
    private float fractionPacking;
    private float fractionIntegral;
    private String appraise;
    private String hwAnswer;
    private String hwAnswerDate;

    public float getFractionTimely() {
        return fractionTimely;
    }

    public float getFractionStockup() {
        return fractionStockup;
    }

    public float getFractionTransport() {
        return fractionTransport;
    }

    public float getFractionPacking() {
        return fractionPacking;
    }

    public float getFractionIntegral() {
        return fractionIntegral;
    }

    public String getAppraise() {
        return appraise;
    }

    public String getHwAnswer() {
        return hwAnswer;
    }

    public String getHwAnswerDate() {
        return hwAnswerDate;
    }
}
