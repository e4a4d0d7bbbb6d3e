/*
 * Holds one shipment batch row as plain strings: packing list number, PO, customer, project,
 * contract, product, ship and estimated arrival dates, quantities (total, in production, on the
 * way and arrived), on-way volume, PO status meaning, exception reasons and shipping staff.
 * Getters and setters expose each field. Each static isEmpty helper accepts a possibly null
 * instance and returns true only when both that instance and one field are non-null, so true means
 * the field is present. toString lists most fields for logging.
 */
package com.huawei.echannel.povisibility.ui.model;

/**
 * @ClassName: DiagramDetailBatchVO
 * @Description: 批次相关信息类
 */
public class DiagramDetailBatchVO {
    private String pl_no;
    
    private String onway_volume;
    
    private String po_number;
    
    private String customer_code;
    
    private String project_name;
    
    /**
     * Quantities are kept as strings; nothing in this class parses them or checks that they are
     * numbers.
     */
    private String instance_total_qty;
    
    /**
     * Dates are strings as well; no parsing or format check happens here.
     */
    private String ship_date;
    
    private String project_code;
    
    private String shipment_batch;
    
    private String contract_number;
    
    private String estimate_arrived_date;
    
    private String instance_production_qty;
    
    private String instance_arrived_qty;
    
    private String product_name;
    
    private String instance_onway_qty;
    
    private String product_code;
    
    /**
     * toString prints this field under the label fulfillment, the same name its isEmptyFulfillment
     * helper uses.
     */
    private String po_status_meaning;
    
    /**
     * Builds a name='value' list of the seventeen fields declared above it, and a null field
     * prints as null. exception_reasons and ship_employees, declared further down, are not
     * included.
     */
    @Override
    public String toString() {
        return "DiagramDetailBatchVO{" + "pl_no='" + pl_no + '\'' + ", onway_volume='" + onway_volume + '\''
            + ", po_number='" + po_number + '\'' + ", customer_code='" + customer_code + '\'' + ", project_name='"
            + project_name + '\'' + ", instance_total_qty='" + instance_total_qty + '\'' + ", ship_date='" + ship_date
            + '\'' + ", project_code='" + project_code + '\'' + ", shipment_batch='" + shipment_batch + '\''
            + ", contract_number='" + contract_number + '\'' + ", estimate_arrived_date='" + estimate_arrived_date
            + '\'' + ", instance_production_qty='" + instance_production_qty + '\'' + ", instance_arrived_qty='"
            + instance_arrived_qty + '\'' + ", product_name='" + product_name + '\'' + ", instance_onway_qty='"
            + instance_onway_qty + '\'' + ", product_code='" + product_code + '\'' + ", fulfillment='"
            + po_status_meaning + '\'' + '}';
    }
    
    public String getPl_no() {
        return pl_no;
    }
    
    public void setPl_no(String pl_no) {
        this.pl_no = pl_no;
    }
    
    public String getOnway_volume() {
        return onway_volume;
    }
    
    public void setOnway_volume(String onway_volume) {
        this.onway_volume = onway_volume;
    }
    
    public String getPo_number() {
        return po_number;
    }
    
    public void setPo_number(String po_number) {
        this.po_number = po_number;
    }
    
    public String getCustomer_code() {
        return customer_code;
    }
    
    public void setCustomer_code(String customer_code) {
        this.customer_code = customer_code;
    }
    
    public String getProject_name() {
        return project_name;
    }
    
    public void setProject_name(String project_name) {
        this.project_name = project_name;
    }
    
    public String getInstance_total_qty() {
        return instance_total_qty;
    }
    
    public void setInstance_total_qty(String instance_total_qty) {
        this.instance_total_qty = instance_total_qty;
    }
    
    public String getShip_date() {
        return ship_date;
    }
    
    public void setShip_date(String ship_date) {
        this.ship_date = ship_date;
    }
    
    public String getProject_code() {
        return project_code;
    }
    
    public void setProject_code(String project_code) {
        this.project_code = project_code;
    }
    
    public String getShipment_batch() {
        return shipment_batch;
    }
    
    public void setShipment_batch(String shipment_batch) {
        this.shipment_batch = shipment_batch;
    }
    
    public String getContract_number() {
        return contract_number;
    }
    
    public void setContract_number(String contract_number) {
        this.contract_number = contract_number;
    }
    
    public String getEstimate_arrived_date() {
        return estimate_arrived_date;
    }
    
    public void setEstimate_arrived_date(String estimate_arrived_date) {
        this.estimate_arrived_date = estimate_arrived_date;
    }
    
    public String getInstance_production_qty() {
        return instance_production_qty;
    }
    
    public void setInstance_production_qty(String instance_production_qty) {
        this.instance_production_qty = instance_production_qty;
    }
    
    public String getInstance_arrived_qty() {
        return instance_arrived_qty;
    }
    
    public void setInstance_arrived_qty(String instance_arrived_qty) {
        this.instance_arrived_qty = instance_arrived_qty;
    }
    
    public String getProduct_name() {
        return product_name;
    }
    
    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }
    
    public String getInstance_onway_qty() {
        return instance_onway_qty;
    }
    
    public void setInstance_onway_qty(String instance_onway_qty) {
        this.instance_onway_qty = instance_onway_qty;
    }
    
    public String getProduct_code() {
        return product_code;
    }
    
    public void setProduct_code(String product_code) {
        this.product_code = product_code;
    }
    
    public String getPo_status_meaning() {
        return po_status_meaning;
    }
    
    public void setPo_status_meaning(String po_status_meaning) {
        this.po_status_meaning = po_status_meaning;
    }
    
    /**
     * @Title: isEmptyPl_no
     * @Description: 批次信息判空处理
     */
    public static boolean isEmptyPl_no(DiagramDetailBatchVO info) {
        // Returns true only if info is non-null and pl_no is non-null. Only null is tested, so an
        // empty string still gives true. Example: a null info gives false, a pl_no of "" gives
        // true, and a null pl_no gives false.
        return info != null && info.getPl_no() != null ? true : false;
    }
    
    public static boolean isEmptyOnway_volume(DiagramDetailBatchVO info) {
        // Same pattern for onway_volume: a null info or a null field gives false, and anything
        // else gives true.
        return info != null && info.getOnway_volume() != null ? true : false;
    }
    
    public static boolean isEmptyPo_number(DiagramDetailBatchVO info) {
        return info != null && info.getPo_number() != null ? true : false;
    }
    
    public static boolean isEmptyCustomer_code(DiagramDetailBatchVO info) {
        return info != null && info.getCustomer_code() != null ? true : false;
    }
    
    public static boolean isEmptyProject_name(DiagramDetailBatchVO info) {
        return info != null && info.getProject_name() != null ? true : false;
    }
    
    public static boolean isEmptyInstance_total_qty(DiagramDetailBatchVO info) {
        // Tests instance_total_qty for null only; "0" and "" both give true, so a caller that
        // needs a positive quantity must check the value itself.
        return info != null && info.getInstance_total_qty() != null ? true : false;
    }
    
    public static boolean isEmptyShip_date(DiagramDetailBatchVO info) {
        // A null info is handled here without throwing, unlike the model helpers that read fields
        // from their argument directly.
        return info != null && info.getShip_date() != null ? true : false;
    }
    
    public static boolean isEmptyProject_code(DiagramDetailBatchVO info) {
        return info != null && info.getProject_code() != null ? true : false;
    }
    
    public static boolean isEmptyShipment_batch(DiagramDetailBatchVO info) {
        return info != null && info.getShipment_batch() != null ? true : false;
    }
    
    public static boolean isEmptyContract_number(DiagramDetailBatchVO info) {
        return info != null && info.getContract_number() != null ? true : false;
    }
    
    public static boolean isEmptyEstimate_arrived_date(DiagramDetailBatchVO info) {
        // Tests estimate_arrived_date for null only; its format is not checked.
        return info != null && info.getEstimate_arrived_date() != null ? true : false;
    }
    
    public static boolean isEmptyInstance_production_qty(DiagramDetailBatchVO info) {
        return info != null && info.getInstance_production_qty() != null ? true : false;
    }
    
    public static boolean isEmptyInstance_arrived_qty(DiagramDetailBatchVO info) {
        return info != null && info.getInstance_arrived_qty() != null ? true : false;
    }
    
    public static boolean isEmptyProduct_name(DiagramDetailBatchVO info) {
        return info != null && info.getProduct_name() != null ? true : false;
    }
    
    public static boolean isEmptyInstance_onway_qty(DiagramDetailBatchVO info) {
        // Same null-only test for instance_onway_qty; the order of these helpers follows the order
        // of the field declarations above.
        return info != null && info.getInstance_onway_qty() != null ? true : false;
    }
    
    public static boolean isEmptyProduct_code(DiagramDetailBatchVO info) {
        return info != null && info.getProduct_code() != null ? true : false;
    }
    
    /**
     * @Title: isEmptyFulfillment
     */
    public static boolean isEmptyFulfillment(DiagramDetailBatchVO info) {
        // Tests po_status_meaning, the field that toString labels fulfillment.
        return info != null && info.getPo_status_meaning() != null ? true : false;
    }
    
    /**
     * Declared after the helpers; neither this field nor ship_employees appears in toString.
     */
    private String exception_reasons;// 异常原因

    /**
     * Like exception_reasons, this has only a getter and a setter; no static helper tests it.
     */
    private String ship_employees;// 发货员工

    public String getException_reasons() {
        return exception_reasons;
    }

    public void setException_reasons(String exception_reasons) {
        this.exception_reasons = exception_reasons;
    }

    public String getShip_employees() {
        return ship_employees;
    }

    public void setShip_employees(String ship_employees) {
        this.ship_employees = ship_employees;
    }
}
