/*
 * Holds one evaluation: the evaluator's user name, a comment, and five score strings that the
 * field comments label by role (PM, PCM, PFC, TD, purchasing). Static compare helpers report,
 * through EtextUtils.isEmpty, whether the user name, the comment or scores 1 to 4 are empty. The
 * fifth score's getter returns "0" in place of an empty value.
 */
package com.huawei.echannel.povisibility.ui.model;

import com.huawei.echannel.utils.EtextUtils;

import java.io.Serializable;

/**
 * <p>
 * Title: 评价信息实体类
 * </p>
 */
public class Evaluate implements Serializable {
    /**
     * All values are strings, so scores are never parsed or range-checked in this class.
     */
    private String USER_NAME; // 评价人ID
    
    private String EVAL_COMMENT; // 评价留言
    
    private String EVAL_SCORE1; // PM
    
    private String EVAL_SCORE2; // PCM
    
    private String EVAL_SCORE3; // PFC
    
    private String EVAL_SCORE4; // TD
    
    private String EVAL_SCORE5; // 采购
    
    public String getUSER_NAME() {
        return USER_NAME;
    }
    
    public void setUSER_NAME(String uSER_NAME) {
        USER_NAME = uSER_NAME;
    }
    
    public String getEVAL_COMMENT() {
        return EVAL_COMMENT;
    }
    
    public void setEVAL_COMMENT(String eVAL_COMMENT) {
        EVAL_COMMENT = eVAL_COMMENT;
    }
    
    public String getEVAL_SCORE1() {
        return EVAL_SCORE1;
    }
    
    public void setEVAL_SCORE1(String eVAL_SCORE1) {
        EVAL_SCORE1 = eVAL_SCORE1;
    }
    
    public String getEVAL_SCORE2() {
        return EVAL_SCORE2;
    }
    
    public void setEVAL_SCORE2(String eVAL_SCORE2) {
        EVAL_SCORE2 = eVAL_SCORE2;
    }
    
    public String getEVAL_SCORE3() {
        return EVAL_SCORE3;
    }
    
    public void setEVAL_SCORE3(String eVAL_SCORE3) {
        EVAL_SCORE3 = eVAL_SCORE3;
    }
    
    public String getEVAL_SCORE4() {
        return EVAL_SCORE4;
    }
    
    public void setEVAL_SCORE4(String eVAL_SCORE4) {
        EVAL_SCORE4 = eVAL_SCORE4;
    }
    
    @Override
    public String toString() {
        // Lists the user name, the comment and scores 1 to 4; EVAL_SCORE5 is not part of the
        // string.
        return "Evaluate{" + "USER_NAME='" + USER_NAME + '\'' + ", EVAL_COMMENT='" + EVAL_COMMENT + '\''
            + ", EVAL_SCORE1='" + EVAL_SCORE1 + '\'' + ", EVAL_SCORE2='" + EVAL_SCORE2 + '\'' + ", EVAL_SCORE3='"
            + EVAL_SCORE3 + '\'' + ", EVAL_SCORE4='" + EVAL_SCORE4 + '\'' + '}';
    }
    
    /**
     * @Title: compareEVAL_SCORE4
     * @Description: 字符串判空处理
     */
    public static boolean compareEVAL_SCORE4(Evaluate info) {
        // Reads the field directly rather than through the getter, so a null info throws
        // NullPointerException.
        return EtextUtils.isEmpty(info.EVAL_SCORE4);
    }
    
    public static boolean compareEVAL_SCORE3(Evaluate info) {
        return EtextUtils.isEmpty(info.EVAL_SCORE3);
    }
    
    public static boolean compareEVAL_SCORE2(Evaluate info) {
        return EtextUtils.isEmpty(info.EVAL_SCORE2);
    }
    
    public static boolean compareEVAL_SCORE1(Evaluate info) {
        return EtextUtils.isEmpty(info.EVAL_SCORE1);
    }
    
    public static boolean compareEVAL_COMMENT(Evaluate info) {
        return EtextUtils.isEmpty(info.EVAL_COMMENT);
    }
    
    /**
     * Same check for USER_NAME; these helpers cover every field except EVAL_SCORE5, which its
     * getter defaults instead.
     */
    public static boolean compareUserName(Evaluate info) {
        return EtextUtils.isEmpty(info.USER_NAME);
    }
    
    /**
     * @Title: getEVAL_SCORE5
     * @Description: 为空时返回"0"
     */
    public String getEVAL_SCORE5() {
        // Whenever EtextUtils.isEmpty holds for the stored value this returns "0"; otherwise the
        // value is returned unchanged, for example "4". The field keeps what was set, so only this
        // getter applies the default.
        return EtextUtils.isEmpty(EVAL_SCORE5) ? "0" : EVAL_SCORE5;
    }
    
    public void setEVAL_SCORE5(String eVAL_SCORE5) {
        EVAL_SCORE5 = eVAL_SCORE5;
    }
}
