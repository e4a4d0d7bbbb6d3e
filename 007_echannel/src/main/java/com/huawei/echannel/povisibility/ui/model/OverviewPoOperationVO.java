/*
 * Holds eight delivery figures for an order overview: seven int counts or periods and one float
 * ratio, each exposed only through a getter. No method in the class writes the fields, so each
 * keeps its default of 0 or 0.0f unless set by reflection. Eight static isZero checks each take an
 * instance and return true only when it is non-null and the matching value is not zero, so callers
 * can test for a usable figure without their own null check.
 */
package com.huawei.echannel.povisibility.ui.model;

public class OverviewPoOperationVO {
    // 0 非延迟交货PO数
    private int non_delivery_po_cnt;

	// 0 在途PO数
    private int onway_po_cnt;

	// 0 预计到达PO数
    private int estimate_po_cnt;

	// 0 已到达PO数
    private int arrived_po_cnt;

	// 0 发货批次数
    private int shipment_batch_total_cnt;

	// 0 准时发货纠正批次数
    private int on_time_delivery_cnt;

	// 0 PO预期实现率（按产品数计算）
    private float estimate_po_ratio;

	// 0 Po理论到达周期
    private int arrived_cycle ;


    public int getNon_delivery_po_cnt() {
        return non_delivery_po_cnt;
    }

    public int getOnway_po_cnt() {
        return onway_po_cnt;
    }

    public int getEstimate_po_cnt() {
        return estimate_po_cnt;
    }

    public int getArrived_po_cnt() {
        return arrived_po_cnt;
    }

    public int getShipment_batch_total_cnt() {
        return shipment_batch_total_cnt;
    }

    public int getOn_time_delivery_cnt() {
        return on_time_delivery_cnt;
    }

    public float getEstimate_po_ratio() {
        return estimate_po_ratio;
    }

    public int getArrived_cycle() {
        return arrived_cycle;
    }

    /**
     * Prints every field by name in declaration order, with the ratio in Java's float text, for
     * example 0.25.
     */
    @Override
    public String toString() {
        return "OverviewPoOperationVO{" +
                "non_delivery_po_cnt=" + non_delivery_po_cnt +
                ", onway_po_cnt=" + onway_po_cnt +
                ", estimate_po_cnt=" + estimate_po_cnt +
                ", arrived_po_cnt=" + arrived_po_cnt +
                ", shipment_batch_total_cnt=" + shipment_batch_total_cnt +
                ", on_time_delivery_cnt=" + on_time_delivery_cnt +
                ", estimate_po_ratio=" + estimate_po_ratio +
                ", arrived_cycle=" + arrived_cycle +
                '}';
    }

    /**
     * Returns true for a non-null object with a nonzero count: a count of 3 or -1 gives true, 0
     * gives false, and a null poOper gives false because the && stops before the getter is called.
     */
    public static boolean isZeroNon_delivery_po_cnt(OverviewPoOperationVO poOper) {
        if (poOper != null &&  poOper.getNon_delivery_po_cnt() != 0) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isZeroOnway_po_cnt(OverviewPoOperationVO poOper) {
        if (poOper != null &&  poOper.getOnway_po_cnt() != 0) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isZeroEstimate_po_cnt(OverviewPoOperationVO poOper) {
        if (poOper != null &&  poOper.getEstimate_po_cnt() != 0) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isZeroArrived_po_cnt(OverviewPoOperationVO poOper) {
        if (poOper != null &&  poOper.getArrived_po_cnt() != 0) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isZeroShipment_batch_total_cnt(OverviewPoOperationVO poOper) {
        if (poOper != null &&  poOper.getShipment_batch_total_cnt() != 0) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isZeroOn_time_delivery_cnt(OverviewPoOperationVO poOper) {
        if (poOper != null &&  poOper.getOn_time_delivery_cnt() != 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The float is compared with int 0 after widening: 0.0f and -0.0f both equal 0 and give false,
     * a ratio of 0.25f gives true, and NaN never equals 0, so it also gives true.
     */
    public static boolean isZeroEstimate_po_ratio(OverviewPoOperationVO poOper) {
        if (poOper != null &&  0 != poOper.getEstimate_po_ratio()) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isZeroArrived_cycle(OverviewPoOperationVO poOper) {
        if (poOper != null &&  poOper.getArrived_cycle() != 0) {
            return true;
        } else {
            return false;
        }
    }
}
