/*
 * Response object extending ParseBaseResponseVo that adds deliverypurpose, X_TRANS_MODE,
 * X_ORDER_SOURCE and ordersource strings. It also holds a list of StatusDnDetail entries, each
 * with a public status, stage code and stage date. Static helpers test for empty or missing
 * values, and the list helpers need a fixed order of checks. First make sure the response is not
 * null, then call compareResultlistNull, then compareResultlistIsEmpty. The null check
 * dereferences the response, and the empty check calls isEmpty on the list.
 */
package com.huawei.echannel.provisibility.modle;

import com.huawei.echannel.utils.EtextUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderDnDetailResponseVo extends ParseBaseResponseVo {

    private static final long serialVersionUID = 171701759203871726L;

    private String deliverypurpose;

    private String X_TRANS_MODE;

    /**
     * X_ORDER_SOURCE and ordersource are distinct fields; each accessor pair touches only its own.
     */
    private String X_ORDER_SOURCE;

    private String ordersource;

    public String getOrdersource() {
        return ordersource;
    }

    public void setOrdersource(String ordersource) {
        this.ordersource = ordersource;
    }

    public String getX_TRANS_MODE()
    {
        return X_TRANS_MODE;
    }

    public void setX_TRANS_MODE(String x_TRANS_MODE)
    {
        X_TRANS_MODE = x_TRANS_MODE;
    }

    public String getX_ORDER_SOURCE()
    {
        return X_ORDER_SOURCE;
    }

    public void setX_ORDER_SOURCE(String x_ORDER_SOURCE)
    {
        X_ORDER_SOURCE = x_ORDER_SOURCE;
    }

    public String getDeliverypurpose()
    {
        return deliverypurpose;
    }

    public void setDeliverypurpose(String deliverypurpose)
    {
        this.deliverypurpose = deliverypurpose;
    }

    /**
     * Starts as an empty ArrayList; only setResultlist can make it null.
     */
    private List<StatusDnDetail> resultlist = new ArrayList<StatusDnDetail>();

    public List<StatusDnDetail> getResultlist()
    {
        return resultlist;
    }

    public void setResultlist(List<StatusDnDetail> resultlist)
    {
        this.resultlist = resultlist;
    }

    public static class StatusDnDetail {
        public String status;

        public String stagecode;

        public String stagedate;

        @Override
        public String toString()
        {
            // Falls through to Object.toString, so it prints the class name and hash code, not the
            // fields.
            return super.toString();
        }

        public static boolean compareStatus(StatusDnDetail Bean){
            return EtextUtils.isEmpty(Bean.status);
        }
        public static boolean compareStagecode(StatusDnDetail Bean){
            return EtextUtils.isEmpty(Bean.stagecode);
        }
        public static boolean compareStagedate(StatusDnDetail Bean){
            return EtextUtils.isEmpty(Bean.stagedate);
        }
    }


    @Override
    public String toString()
    {
        // Delegates to ParseBaseResponseVo's toString; the fields declared here are not added.
        return super.toString();
    }
    public static boolean compareDeliverypurpose(OrderDnDetailResponseVo Bean){
        return EtextUtils.isEmpty(Bean.getDeliverypurpose());
    }
    public static boolean compareResultlistIsEmpty(OrderDnDetailResponseVo Bean){
        // A null response gives true; a null list inside a non-null response throws
        // NullPointerException.
        return Bean == null || Bean.getResultlist().isEmpty();
    }
    public static boolean compareResultlistNull(OrderDnDetailResponseVo Bean){
        return Bean.getResultlist() == null;
    }
}
