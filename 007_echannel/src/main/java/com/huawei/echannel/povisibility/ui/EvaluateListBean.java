/*
 * Serializable holder for an evaluation list result: a good text, a bad text and a list of
 * PoEvaluate entries. Static checks test for empty texts and for an absent or empty list.
 */
package com.huawei.echannel.povisibility.ui;

import com.huawei.echannel.povisibility.ui.model.PoEvaluate;
import com.huawei.echannel.utils.EtextUtils;

import java.io.Serializable;
import java.util.List;

public class EvaluateListBean implements Serializable {

    private String EVAL_GOOD;
    private String EVAL_BAD;
    private List<PoEvaluate> EVALS;

    public List<PoEvaluate> getEVALS() {
        return EVALS;
    }

    public void setEVALS(List<PoEvaluate> EVALS) {
        this.EVALS = EVALS;
    }

    public EvaluateListBean() {
    }

    @Override
    public String toString() {
        return "EvaluateListBean{" +
                "EVAL_GOOD='" + EVAL_GOOD + '\'' +
                ", EVAL_BAD='" + EVAL_BAD + '\'' +
                ", EVALS=" + EVALS +
                '}';
    }

    public String getEVAL_GOOD() {
        return EVAL_GOOD;
    }

    public String getEVAL_BAD() {
        return EVAL_BAD;
    }

    /**
     * True when EVAL_GOOD is empty by EtextUtils. Unlike the list checks, this reads test
     * directly, so test must not be null.
     */
    public static boolean compareEVAL_GOOD(EvaluateListBean test) {
        return EtextUtils.isEmpty(test.EVAL_GOOD);
    }

    public static boolean compareEVAL_BAD(EvaluateListBean test) {
        return EtextUtils.isEmpty(test.EVAL_BAD);
    }

    /**
     * True for a null bean or a null list. An empty list returns false here but true in
     * compareEVALListSize.
     */
    public static boolean compareEVALListIsNull(EvaluateListBean test) {
        return (test==null || test.EVALS==null);
    }
    public static boolean compareEVALListSize(EvaluateListBean test) {
        return (test==null || test.EVALS == null || test.EVALS.isEmpty());
    }
}
