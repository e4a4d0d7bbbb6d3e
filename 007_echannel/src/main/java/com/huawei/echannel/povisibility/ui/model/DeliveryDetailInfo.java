/*
 * Carries a delivery detail reply: a status string plus one Result. The Result's public string
 * fields hold the shipment id, several dates with matching _LOC companions, RDC departure and
 * arrival values, the delivery address, receiver and method, and POD upload and sign dates. Fields
 * are public and set directly, with no accessors. Result's static helpers each test one field with
 * EtextUtils.isEmpty.
 */
package com.huawei.echannel.povisibility.ui.model;

import com.huawei.echannel.utils.EtextUtils;

import java.io.Serializable;

public class DeliveryDetailInfo implements Serializable {
    
    /**
     * Fixed at 1 so serialized objects stay compatible while the class keeps the same shape.
     */
    private static final long serialVersionUID = 1L;
    
    public String status;
    
    /**
     * May be null; the Result helpers below must only be given a non-null Result.
     */
    public Result result;
    
    /**
     * A static nested class, so it can be created on its own without an outer DeliveryDetailInfo.
     * Each date field sits beside a field of the same name ending in _LOC.
     */
    public static class Result {
        
        public String SHIPMENT_GID;
        
        public String ASD;
        
        public String ASD_LOC;
        
        public String MIT_INBOUND_DATE;
        
        public String MIT_INBOUND_DATE_LOC;
        
        public String MIT_SHIP_ONBOARD_DATE;
        
        public String MIT_SHIP_ONBOARD_DATE_LOC;
        
        public String RDC_ATD;
        
        public String RDC_ATD_LOC;
        
        public String RDC_ATA;
        
        public String RDC_ATA_LOC;
        
        public String DELIVERY_ADDRESS;
        
        public String DELIVERY_RECEVIER;
        
        public String POD_UPLOAD_DATE_LOC;
        
        public String POD_UPLOAD_DATE;
        
        public String DELIVERY_METHOD;
        
        public String POD_SIGN_DATE_LOC;
        
        public String POD_SIGN_DATE;
        
        /**
         * Each helper reads its field directly and returns EtextUtils.isEmpty of it; a null Result
         * throws NullPointerException. Each helper's name is its field's name in lower case.
         */
        public static boolean shipment_gid(Result result) {
            return EtextUtils.isEmpty(result.SHIPMENT_GID);
        }
        
        public static boolean asd(Result result) {
            return EtextUtils.isEmpty(result.ASD);
        }
        
        public static boolean asd_loc(Result result) {
            return EtextUtils.isEmpty(result.ASD_LOC);
        }
        
        public static boolean mit_inbound_date(Result result) {
            return EtextUtils.isEmpty(result.MIT_INBOUND_DATE);
        }
        
        public static boolean mit_inbound_date_loc(Result result) {
            return EtextUtils.isEmpty(result.MIT_INBOUND_DATE_LOC);
        }
        
        public static boolean mit_ship_onboard_date(Result result) {
            return EtextUtils.isEmpty(result.MIT_SHIP_ONBOARD_DATE);
        }
        
        public static boolean mit_ship_onboard_date_loc(Result result) {
            return EtextUtils.isEmpty(result.MIT_SHIP_ONBOARD_DATE_LOC);
        }
        
        /**
         * Helpers for a value and its _LOC companion are separate, so a caller must test both when
         * it shows a date next to its location.
         */
        public static boolean rdc_atd_loc(Result result) {
            return EtextUtils.isEmpty(result.RDC_ATD_LOC);
        }
        
        public static boolean rdc_atd(Result result) {
            return EtextUtils.isEmpty(result.RDC_ATD);
        }
        
        public static boolean rdc_ata(Result result) {
            return EtextUtils.isEmpty(result.RDC_ATA);
        }
        
        public static boolean rdc_ata_loc(Result result) {
            return EtextUtils.isEmpty(result.RDC_ATA_LOC);
        }
        
        public static boolean delivery_address(Result result) {
            return EtextUtils.isEmpty(result.DELIVERY_ADDRESS);
        }
        
        /**
         * The helpers follow no fixed order; look a helper up by its field name rather than by its
         * position.
         */
        public static boolean delivery_method(Result result) {
            return EtextUtils.isEmpty(result.DELIVERY_METHOD);
        }
        
        public static boolean delivery_recevier(Result result) {
            return EtextUtils.isEmpty(result.DELIVERY_RECEVIER);
        }
        
        public static boolean pod_upload_date_loc(Result result) {
            return EtextUtils.isEmpty(result.POD_UPLOAD_DATE_LOC);
        }
        
        public static boolean pod_upload_date(Result result) {
            return EtextUtils.isEmpty(result.POD_UPLOAD_DATE);
        }
    }
}
