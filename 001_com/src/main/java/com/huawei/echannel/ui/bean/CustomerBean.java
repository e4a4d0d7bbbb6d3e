/*
 * Holds a customer query result as plain data: an INFO block with app, role and user ids, plus a
 * list of BoInfo entries. Each BoInfo carries an exception code and message, a return flag and a
 * list of serializable CustomerInfo code/name pairs. Each class exposes its public fields through
 * getters and setters, and getList and setList on the outer class and on BoInfo map onto the
 * fields BO and items. The static compare helpers are single-object predicates: the plain ones
 * pass a value to EtextUtils.isEmpty, the IsNull ones test for null, and the ListLength ones
 * report an empty list.
 */
package com.huawei.echannel.ui.bean;

import com.huawei.echannel.utils.EtextUtils;

import java.io.Serializable;
import java.util.List;

public class CustomerBean {
    public INFO info;
    public List<BoInfo> BO;

    /**
     * Passes the whole INFO object, not one of its strings, to EtextUtils.isEmpty; a null argument
     * throws NullPointerException before that call.
     */
    public static boolean compareCustomerInfo(CustomerBean object) {
        return EtextUtils.isEmpty(object.getInfo());
    }

    /**
     * True when the BO list has no entries; a null argument or a null BO list throws
     * NullPointerException instead of returning.
     */
    public static boolean compareCustomerListLength(CustomerBean object) {
        return object.getList().isEmpty();
    }

    public List<BoInfo> getList() {
        return BO;
    }

    public void setList(List<BoInfo> list) {
        this.BO = list;
    }

    public INFO getInfo() {
        return info;
    }

    public void setInfo(INFO info) {
        this.info = info;
    }

    /**
     * Delegates to Object.toString, so the result is the class name and hash code with no field
     * contents; the nested classes do the same.
     */
    @Override
    public String toString() {
        return super.toString();
    }

    public static class BoInfo {
        public String exceptionCode;
        public String exceptionMsg;
        public List<CustomerInfo> items;
        public String returnflag;

        public String getExceptionCode() {
            return exceptionCode;
        }

        public void setExceptionCode(String exceptionCode) {
            this.exceptionCode = exceptionCode;
        }

        public String getExceptionMsg() {
            return exceptionMsg;
        }

        public void setExceptionMsg(String exceptionMsg) {
            this.exceptionMsg = exceptionMsg;
        }

        public List<CustomerInfo> getList() {
            return items;
        }

        public void setList(List<CustomerInfo> list) {
            this.items = list;
        }

        public String getReturnflag() {
            return returnflag;
        }

        public void setReturnflag(String returnflag) {
            this.returnflag = returnflag;
        }

        public static boolean compareExceptionCode(BoInfo object) {
            return EtextUtils.isEmpty(object.getExceptionCode());
        }

        public static boolean compareExceptionMsg(BoInfo object) {
            return EtextUtils.isEmpty(object.getExceptionMsg());
        }

        /**
         * Unlike compareExceptionMsg, accepts a null object and treats it like a null message,
         * returning true; an empty but non-null message gives false.
         */
        public static boolean compareExceptionMsgIsNull(BoInfo object) {
            return object == null || object.getExceptionMsg() == null;
        }

        /**
         * A null entry gives false, not true, so callers cannot read false as meaning a non-empty
         * list; a non-null entry whose items list is null throws NullPointerException.
         */
        public static boolean compareInfoListLength(BoInfo object) {
            if (object == null) {
                return false;
            } else {
                return object.getList().isEmpty();
            }
        }

        public static boolean compareReturnflag(BoInfo object) {
            return EtextUtils.isEmpty(object.getReturnflag());
        }

        @Override
        public String toString() {
            return super.toString();
        }

    }

    public static class CustomerInfo implements Serializable {
        /**
         * Fixed version id for Java serialization; changing it makes earlier serialized
         * CustomerInfo objects fail to deserialize. Only this nested class is Serializable, not
         * the outer bean or BoInfo.
         */
        private static final long serialVersionUID = 1854297314900978360L;
        public String customerCode;
        public String customerName;

        public String getCustomerCode() {
            return customerCode;
        }

        public void setCustomerCode(String customerCode) {
            this.customerCode = customerCode;
        }

        public String getCustomerName() {
            return customerName;
        }

        public void setCustomerName(String customerName) {
            this.customerName = customerName;
        }

        public static boolean compareCustomerName(CustomerInfo object) {
            return EtextUtils.isEmpty(object.getCustomerName());
        }

        public static boolean compareCustomerCode(CustomerInfo object) {
            return EtextUtils.isEmpty(object.getCustomerCode());
        }

        @Override
        public String toString() {
            return super.toString();
        }

    }

    public static class INFO {
        public String appid;
        public String rolename;
        public String userid;

        public String getAppid() {
            return appid;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public String getRolename() {
            return rolename;
        }

        public void setRolename(String rolename) {
            this.rolename = rolename;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public static boolean compareUserid(INFO object) {
            return EtextUtils.isEmpty(object.getUserid());
        }

        public static boolean compareRolename(INFO object) {
            return EtextUtils.isEmpty(object.getRolename());
        }

        /**
         * Null-based pair: true for a null INFO or a null field, and false for an empty string,
         * which the isEmpty-based compareUserid and compareRolename check instead.
         */
        public static boolean compareAppidIsNull(INFO object) {
            return object == null || object.getAppid() == null;
        }

        public static boolean compareRolenameIsNull(INFO object) {
            return object == null || object.getRolename() == null;
        }

        @Override
        public String toString() {
            return super.toString();
        }

    }
}
