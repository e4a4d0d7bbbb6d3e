/*
 * Carries one order evaluation: five float scores, the evaluation text, and the hwAnswer reply
 * with its date. Scores left unset stay at 0, and strings left unset stay null.
 */
package com.huawei.echannel.orderquery.modle;

import java.io.Serializable;

/**
 * 订单的评价：各项星级、评价内容、华为的回复（由 JsonUtils.parseJson2Object 经 setter 填入）
 */
public class EvaluateBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The scores are floats, so fractional values are kept exactly as set rather than rounded.
     */
    private float fractionTimely;
    private float fractionStockup;
    private float fractionTransport;
    private float fractionPacking;
    /**
     * Overall score, kept beside the four separate scores above.
     */
    private float fractionIntegral;
    private String appraise;
    /**
     * Reply text. hwAnswerDate holds its date as a plain string, and no parsing is done here.
     */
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

    public void setFractionTimely(float fractionTimely) {
        this.fractionTimely = fractionTimely;
    }

    public void setFractionStockup(float fractionStockup) {
        this.fractionStockup = fractionStockup;
    }

    public void setFractionTransport(float fractionTransport) {
        this.fractionTransport = fractionTransport;
    }

    public void setFractionPacking(float fractionPacking) {
        this.fractionPacking = fractionPacking;
    }

    public void setFractionIntegral(float fractionIntegral) {
        this.fractionIntegral = fractionIntegral;
    }

    public void setAppraise(String appraise) {
        this.appraise = appraise;
    }

    public void setHwAnswer(String hwAnswer) {
        this.hwAnswer = hwAnswer;
    }

    public void setHwAnswerDate(String hwAnswerDate) {
        this.hwAnswerDate = hwAnswerDate;
    }
}
