/*
 * Holds one project and product line for an overview: code and name Strings for both, four current
 * instance quantities and four his_ quantities from the year before, all readable only through
 * getters. No method writes the fields, so they stay null or 0 unless set by reflection. The
 * static isEmpty checks return true when the object and the named String are both non-null, and
 * the static isZero checks return true when the object is non-null and the quantity is nonzero.
 * The five isInterfaceSAI methods always return false.
 */
package com.huawei.echannel.povisibility.ui.model;

public class OverviewProjectProductVO {
    private String project_code;
    private String project_name;
    private String product_code;
    private String product_name;
    private int instance_total_qty;
    private int instance_production_qty;
    private int instance_shipped_qty;
    private int instance_arrived_qty;

    // 前一年的工程项目信息字段
    private int his_instance_total_qty;
    private int his_instance_production_qty;
    private int his_instance_shipped_qty;
    private int his_instance_arrived_qty;

    public String getProject_code() {
        return project_code;
    }

    public String getProject_name() {
        return project_name;
    }

    public int getInstance_total_qty() {
        return instance_total_qty;
    }

    public int getInstance_production_qty() {
        return instance_production_qty;
    }

    public int getInstance_shipped_qty() {
        return instance_shipped_qty;
    }

    public int getInstance_arrived_qty() {
        return instance_arrived_qty;
    }

    public String getProduct_code() {
        return product_code;
    }

    public String getProduct_name() {
        return product_name;
    }

    // 前一年的工程项目信息字段
    public int getHis_instance_total_qty() {
        return his_instance_total_qty;
    }

    public int getHis_instance_production_qty() {
        return his_instance_production_qty;
    }

    public int getHis_instance_shipped_qty() {
        return his_instance_shipped_qty;
    }

    public int getHis_instance_arrived_qty() {
        return his_instance_arrived_qty;
    }

    /**
     * Prints the codes, names and the four current quantities, with product_code and product_name
     * after the quantities; the his_ quantities are not part of the text.
     */
    @Override
    public String toString() {
        return "OverviewProjectProductVO{" +
                "project_code='" + project_code + '\'' +
                ", project_name='" + project_name + '\'' +
                ", instance_total_qty=" + instance_total_qty +
                ", instance_production_qty=" + instance_production_qty +
                ", instance_shipped_qty=" + instance_shipped_qty +
                ", instance_arrived_qty=" + instance_arrived_qty +
                ", product_code='" + product_code + '\'' +
                ", product_name='" + product_name + '\'' +
                '}';
    }

    /**
     * Returns true when pro is non-null and project_code is non-null, so an empty "" code still
     * gives true; a null pro gives false without calling the getter.
     */
    public static boolean isEmptyProject_code(OverviewProjectProductVO pro) {
        if (pro != null && pro.getProject_code() != null) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isEmptyProject_name(OverviewProjectProductVO pro) {
        if (pro != null && pro.getProject_name() != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * True only for a non-null pro whose instance_total_qty is not 0: 5 gives true, 0 gives false,
     * and a negative value such as -2 also gives true.
     */
    public static boolean isZeroInstance_total_qty(OverviewProjectProductVO pro) {
        if (pro != null && pro.getInstance_total_qty() != 0 ) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isZeroInstance_production_qty(OverviewProjectProductVO pro) {
        if (pro != null && pro.getInstance_production_qty() != 0) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isZeroInstance_shipped_qty(OverviewProjectProductVO pro) {
        if (pro != null &&  pro.getInstance_shipped_qty() != 0) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isZeroInstance_arrived_qty(OverviewProjectProductVO pro) {
        if (pro != null &&  pro.getInstance_arrived_qty() != 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Applies the same non-null test as the project checks to product_code; all of these checks
     * read current-year fields only, and none reads a his_ field.
     */
    public static boolean isEmptyProduct_code(OverviewProjectProductVO pro) {
        if (pro != null &&  pro.getProduct_code() != null) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isEmptyProduct_name(OverviewProjectProductVO pro) {
        if (pro != null &&  pro.getProduct_name() != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Takes no input and returns false on every call, as do isInterfaceSAI2 through
     * isInterfaceSAI5 below.
     */
    public static boolean isInterfaceSAI1() {
        return false;
    }

    public static boolean isInterfaceSAI2() {
        return false;
    }

    public static boolean isInterfaceSAI3() {
        return false;
    }

    public static boolean isInterfaceSAI4() {
        return false;
    }

    public static boolean isInterfaceSAI5() {
        return false;
    }

}
