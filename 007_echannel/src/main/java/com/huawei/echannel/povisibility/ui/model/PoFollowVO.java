/*
 * Holds a follow flag and a return message and status. Static checks test each field and tolerate
 * a null instance.
 */
package com.huawei.echannel.povisibility.ui.model;

public class PoFollowVO {

    private String P_HT_FOLLOW_FLAG;
    private String X_RETURN_MSG;
    private String X_RETURN_STATUS;

    public String getP_HT_FOLLOW_FLAG() {
        return P_HT_FOLLOW_FLAG;
    }

    public void setP_HT_FOLLOW_FLAG(String P_HT_FOLLOW_FLAG) {
        this.P_HT_FOLLOW_FLAG = P_HT_FOLLOW_FLAG;
    }

    public String getX_RETURN_MSG() {
        return X_RETURN_MSG;
    }

    public void setX_RETURN_MSG(String X_RETURN_MSG) {
        this.X_RETURN_MSG = X_RETURN_MSG;
    }

    public String getX_RETURN_STATUS() {
        return X_RETURN_STATUS;
    }

    public void setX_RETURN_STATUS(String X_RETURN_STATUS) {
        this.X_RETURN_STATUS = X_RETURN_STATUS;
    }

    @Override
    public String toString() {
        // Quotes each of the three fields, so an unset field prints as 'null'.
        return "PoFollowVO{" +
                "P_HT_FOLLOW_FLAG='" + P_HT_FOLLOW_FLAG + '\'' +
                ", X_RETURN_MSG='" + X_RETURN_MSG + '\'' +
                ", X_RETURN_STATUS='" + X_RETURN_STATUS + '\'' +
                '}';
    }
    // The isEmpty* checks return true when the value is present.
    public static boolean isEmptyP_HT_FOLLOW_FLAG(PoFollowVO poFoll){
        // The null test on poFoll runs first, so a null instance yields false instead of throwing.
        // Only null counts as absent, so an empty string still yields true.
        return poFoll != null && poFoll.getP_HT_FOLLOW_FLAG() != null;
    }
    public static boolean isEmptyX_RETURN_MSG(PoFollowVO poFoll){
        return poFoll != null && poFoll.getX_RETURN_MSG() != null;
    }
    public static boolean isEmptyX_RETURN_STATUS(PoFollowVO poFoll){
        return poFoll != null && poFoll.getX_RETURN_STATUS() != null;
    }
}
