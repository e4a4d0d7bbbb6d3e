/*
 * Carries one customer's data as a serializable object: the khm code and khmc name, region and
 * country Strings, the three X_RETURN_ fields and a boolean customerStatus flag. Every accessor
 * only reads or writes its own field. The twelve static compareSAI methods take no input, touch no
 * state and each return false. toString is delegated to Object, so printing an instance shows the
 * class name and hash code, not the field values.
 */
package com.huawei.echannel.povisibility.ui.model;

import java.io.Serializable;

/**
 * 客户信息
 */
public class OverviewCustInfo implements Serializable {

    private static final long serialVersionUID = 346150265443208671L;

    // 客户代码
    private String   khm;

    // 客户名称
    private String   khmc;

    private String region_english_name;
    public String getRegion_english_name() {
		return region_english_name;
	}

	public void setRegion_english_name(String region_english_name) {
		this.region_english_name = region_english_name;
	}

	public String getRegion_name() {
		return region_name;
	}

	public void setRegion_name(String region_name) {
		this.region_name = region_name;
	}

	public String getRegion_parent_id() {
		return region_parent_id;
	}

	public void setRegion_parent_id(String region_parent_id) {
		this.region_parent_id = region_parent_id;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	/**
	 * These three fields sit below the accessors that use them; declaration order has no effect on
	 * behaviour.
	 */
	private String region_name;
	private String region_parent_id;
	private String country;

    // 错误信息
    private String   X_RETURN_MSG;

    // SAI接口四返回项
    private String X_RETURN_STATUS;

    // POACT接口返回字段
    private String X_RETURN_TOTAL;

    public String getX_RETURN_STATUS() {
        return X_RETURN_STATUS;
    }

    /**
     * Returns false whatever the data, so a caller's if on it, or on compareSAI2 through
     * compareSAI12 below, never takes the true branch.
     */
    public static boolean compareSAI1() {
        return false;
    }

    public static boolean compareSAI2() {
        return false;
    }

    public static boolean compareSAI3() {
        return false;
    }

    public static boolean compareSAI4() {
        return false;
    }

    public static boolean compareSAI5() {
        return false;
    }

    public static boolean compareSAI6() {
        return false;
    }

    public static boolean compareSAI7() {
        return false;
    }

    public static boolean compareSAI8() {
        return false;
    }

    public static boolean compareSAI9() {
        return false;
    }

    public static boolean compareSAI10() {
        return false;
    }

    public static boolean compareSAI11() {
        return false;
    }

    public static boolean compareSAI12() {
        return false;
    }

    public void setX_RETURN_STATUS(String x_RETURN_STATUS) {
        X_RETURN_STATUS = x_RETURN_STATUS;
    }

    public String getKhm() {
        return khm;
    }

    public void setKhm(String khm) {
        this.khm = khm;
    }

    public String getKhmc() {
        return khmc;
    }

    public void setKhmc(String khmc) {
        this.khmc = khmc;
    }

    public String getX_RETURN_MSG() {
        return X_RETURN_MSG;
    }

    public void setX_RETURN_MSG(String x_RETURN_MSG) {
        X_RETURN_MSG = x_RETURN_MSG;
    }

    public OverviewCustInfo() {
        super();
    }

    // POACT接口返回字段
    public String getX_RETURN_TOTAL() {
        return X_RETURN_TOTAL;
    }

    // POACT接口返回字段
    public void setX_RETURN_TOTAL(String x_RETURN_TOTAL) {
        X_RETURN_TOTAL = x_RETURN_TOTAL;
    }

    /**
     * Calls Object.toString, which gives the class name, '@' and the hex hash code, for example
     * OverviewCustInfo@1b6d3586; none of the fields appear, so log lines built from this show no
     * customer data.
     */
    @Override
    public String toString() {
        return super.toString();
    }

    // 客户4周五星升降级标志位
    private boolean customerStatus;

    /**
     * A primitive boolean, so it reads false until setCustomerStatus(true) is called, and it can
     * never be null.
     */
    public boolean isCustomerStatus() {
        return customerStatus;
    }

    public void setCustomerStatus(boolean customerStatus) {
        this.customerStatus = customerStatus;
    }

}
