/*
 * Serializable bean for location and equipment data: equipment, country, rdc, set name, install
 * number, order, BOM number and arrival order, all strings that start null. Its static helpers
 * come in two forms. compareX calls a getter on the bean and leaves emptiness to
 * EtextUtils.isEmpty, while compareXIsNull accepts a null bean, counts it as missing, and tests
 * the field only for null. equals, hashCode and toString defer to Object, so two beans with equal
 * fields are still separate keys in a HashSet or HashMap.
 */
package com.huawei.echannel.provisibility.modle;

import com.huawei.echannel.utils.EtextUtils;

import java.io.Serializable;

/**
 * 地区、设备类型、国家区域实体类
 */
public class ProductBean implements Serializable {
    private static final long serialVersionUID = 1L;
    /** 设备名称 */
    private String equipment;
    /** 国家 */
    private String country;
    /** RDC */
    private String rdc;
    /** 物料组名称*/
    private String set_name;
    /** 安装号*/
    private String installaction;
    /** 订单号*/
    private String man_order;
    /** BOM号*/
    private String ship_order;
    /**
     * Has no doc comment; it is read and written through getArrval_order and setArrval_order,
     * spelled as here, and tested by compareArrval_order.
     */
    private String arrval_order;

    public String getInstallaction() {
        return installaction;
    }

    public void setInstallaction(String installaction) {
        this.installaction = installaction;
    }

    public String getSet_name() {
        return set_name;
    }

    public void setSet_name(String set_name) {
        this.set_name = set_name;
    }

    public void setShip_order(String ship_order) {
        this.ship_order = ship_order;
    }

    public String getEquipment() {
        return equipment;
    }

    public void setEquipment(String equipment) {
        this.equipment = equipment;
    }

    public String getMan_order() {
        return man_order;
    }

    public void setMan_order(String man_order) {
        this.man_order = man_order;
    }

    public String getShip_order() {
        return ship_order;
    }

    public String getArrval_order() {
        return arrval_order;
    }

    public String getRdc() {
        return rdc;
    }

    public void setArrval_order(String arrval_order) {
        this.arrval_order = arrval_order;
    }

    /**
     * Keeps Object's identity hash, which stays consistent with the identity-based equals further
     * down.
     */
    @Override
    public int hashCode() {
        return super.hashCode();
    }

    public void setRdc(String rdc) {
        this.rdc = rdc;
    }

    public String getCountry() {
        return country;
    }

    /**
     * A null bean throws NullPointerException; otherwise this returns exactly what
     * EtextUtils.isEmpty reports for arrval_order.
     */
    public static boolean compareArrval_order (ProductBean bean) {
        if (EtextUtils.isEmpty((bean.getArrval_order()))) {
            return true;
        }
        return false;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    /**
     * Identity comparison only, so two beans built from the same data are not equal.
     */
    @Override
    public boolean equals(Object obj) {
        return super.equals(obj);
    }

    public static boolean compareEquipment (ProductBean bean) {
        if (EtextUtils.isEmpty((bean.getEquipment()))) {
            return true;
        }
        return false;
    }

    public static boolean compareCountry (ProductBean bean) {
        if (EtextUtils.isEmpty((bean.getCountry()))) {
            return true;
        }
        return false;
    }

    /**bean是否为null判断**/
    public static boolean compareCountryIsNull (ProductBean bean) {
        // A null bean counts as missing. A country of "" is not null, so it gives false here even
        // where compareCountry may report it empty.
        if (bean != null) {
            if (bean.getCountry() == null) {
                return true;
            }
        } else {
            return true;
        }
        return false;
    }

    /**bean是否为null判断**/
    public static boolean compareRdcIsNull (ProductBean bean) {
        // Same pattern for rdc: true for a null bean or a null rdc, false for any non-null string,
        // including "".
        if (bean != null) {
            if (bean.getRdc() == null) {
                return true;
            }
        } else {
            return true;
        }
        return false;
    }

    public static boolean compareRdc (ProductBean bean) {
        if (EtextUtils.isEmpty((bean.getRdc()))) {
            return true;
        }
        return false;
    }

    /**bean是否为null判断**/
    public static boolean compareEquipmentIsNull (ProductBean bean) {
        // Same pattern for equipment; compareEquipment is the variant that also catches values
        // EtextUtils.isEmpty treats as empty.
        if (bean != null) {
            if (bean.getEquipment() == null) {
                return true;
            }
        } else {
            return true;
        }
        return false;
    }

    @Override
    public String toString() {
        return super.toString();
    }

}
