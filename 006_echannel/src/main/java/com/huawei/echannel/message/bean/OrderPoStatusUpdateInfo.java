/*
 * Wraps one PO status update as a list row, along with the page it was loaded on and whether its
 * shipment batches are shown.
 */
package com.huawei.echannel.message.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * PO状态更新列表的一行：所在页签、更新内容、是否展开及展开后的发货批次
 */
public class OrderPoStatusUpdateInfo {

    private int currentPage;

    private OrderPOStatusUpdateVo oUpdateInfo;

    private boolean export;

    /**
     * Created empty and has no setter, so it is never null; callers fill or clear the returned
     * list in place.
     */
    private List<OrderPoStatusBatchVo> shipmentList = new ArrayList<OrderPoStatusBatchVo>();

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public OrderPOStatusUpdateVo getoUpdateInfo() {
        return oUpdateInfo;
    }

    public void setoUpdateInfo(OrderPOStatusUpdateVo oUpdateInfo) {
        this.oUpdateInfo = oUpdateInfo;
    }

    public boolean isExport() {
        return export;
    }

    public void setExport(boolean export) {
        this.export = export;
    }

    public List<OrderPoStatusBatchVo> getShipmentList() {
        return shipmentList;
    }
}
