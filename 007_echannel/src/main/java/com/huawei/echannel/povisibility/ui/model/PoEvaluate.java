/*
 * Carries an order's evaluation data: the PO number and its average, the contract number and its
 * average, customer and project names, and a list of Evaluate entries. Each static compare helper
 * takes an instance, reads one field through its getter, and returns EtextUtils.isEmpty of that
 * value.
 */
package com.huawei.echannel.povisibility.ui.model;

import com.huawei.echannel.utils.EtextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape and any field
 * change breaks earlier serialized copies. Serializing also needs the runtime list and every
 * Evaluate in it to be Serializable.
 */
public class PoEvaluate implements Serializable {
    private String PO_NO;
    private String PO_AVG_EVAL;
    private String CONTRACT_NO;
    private String CONTRACT_AVG_EVAL;
    private String CUST_NAME;
    private String PROJCT_NAME;
    private List<Evaluate> PO_EVAL;

    public String getCONTRACT_NO() {
		return CONTRACT_NO;
	}

	public void setCONTRACT_NO(String cONTRACT_NO) {
		CONTRACT_NO = cONTRACT_NO;
	}

	public String getCONTRACT_AVG_EVAL() {
		return CONTRACT_AVG_EVAL;
	}

	public void setCONTRACT_AVG_EVAL(String cONTRACT_AVG_EVAL) {
		CONTRACT_AVG_EVAL = cONTRACT_AVG_EVAL;
	}

	public String getPO_NO() {
        return PO_NO;
    }

    public void setPO_NO(String PO_NO) {
        this.PO_NO = PO_NO;
    }

    public String getPoAvgEval() {
        return PO_AVG_EVAL;
    }

    public void setPoAvgEval(String poAvgEval) {
        this.PO_AVG_EVAL = poAvgEval;
    }

    public String getCustName() {
        return CUST_NAME;
    }

    public void setCustName(String custName) {
        this.CUST_NAME = custName;
    }

    public String getProjctName() {
        return PROJCT_NAME;
    }

    public void setProjctName(String projctName) {
        this.PROJCT_NAME = projctName;
    }

    public List<Evaluate> getPoEval() {
        return PO_EVAL;
    }

    public void setPoEval(List<Evaluate> poEval) {
        this.PO_EVAL = poEval;
    }

    @Override
    public String toString() {
        // Prints the PO number, the PO average, the customer, the project and the Evaluate list,
        // using the list's own toString; the contract number and contract average are left out.
        return "PoEvaluate{" +
                "PO_NO='" + PO_NO + '\'' +
                ", PO_AVG_EVAL='" + PO_AVG_EVAL + '\'' +
                ", CUST_NAME='" + CUST_NAME + '\'' +
                ", PROJCT_NAME='" + PROJCT_NAME + '\'' +
                ", PO_EVAL=" + PO_EVAL +
                '}';
    }

    /**
     * A null beTo throws NullPointerException before the emptiness check runs, and the same holds
     * for every compare helper below.
     */
    public static boolean compareProjectName(PoEvaluate beTo){
        return EtextUtils.isEmpty(beTo.getProjctName());
    }
    public static boolean comparePoEval(PoEvaluate beTo){
        return EtextUtils.isEmpty(beTo.getPoEval());
    }
    public static boolean comparePoAvgEval(PoEvaluate beTo){
        return EtextUtils.isEmpty(beTo.getPoAvgEval());
    }
    public static boolean comparePO_NO(PoEvaluate beTo){
        return EtextUtils.isEmpty(beTo.getPO_NO());
    }
    public static boolean compareCustName(PoEvaluate beTo){
        return EtextUtils.isEmpty(beTo.getCustName());
    }
    public static boolean compareCONTRACT_AVG_EVAL(PoEvaluate beTo){
        return EtextUtils.isEmpty(beTo.getCONTRACT_AVG_EVAL());
    }
    public static boolean compareCONTRACT_NO(PoEvaluate beTo){
        return EtextUtils.isEmpty(beTo.getCONTRACT_NO());
    }
}
