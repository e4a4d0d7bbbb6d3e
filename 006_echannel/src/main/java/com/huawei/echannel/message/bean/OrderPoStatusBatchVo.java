/*
 * Read-only batch row with getters only: nothing in this class assigns the fields, and every value
 * is a string.
 */
package com.huawei.echannel.message.bean;

/**
 * PO状态更新展开后的一个批次（getpobatchplan 的一行）：制造完工、发货、到货日期
 */
public class OrderPoStatusBatchVo {

    private String batchno;

    private String transportmode;

    private String date1;

    private String date2;

    private String date3;

    public String getBatchno() {
        return batchno;
    }

    public String getTransportmode() {
        return transportmode;
    }

    public String getDate1() {
        return date1;
    }

    public String getDate2() {
        return date2;
    }

    public String getDate3() {
        return date3;
    }
}
