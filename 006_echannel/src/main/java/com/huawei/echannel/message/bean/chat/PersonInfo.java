/*
 * Holds one person's names, mobile code and employee number as strings, exactly as received. Field
 * and accessor names keep their underscores, as in last_Name with getLast_Name, so renaming a
 * field also changes its accessor names.
 */
package com.huawei.echannel.message.bean.chat;

import java.io.Serializable;

/**
 * 人员信息（getUserInfoServer）：讨论页用姓名和手机
 */
public class PersonInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * name and last_Name are separate values, and nothing here combines them.
     */
    private String name;
    private String last_Name;
    private String english_Name;
    private String person_Mobile_Code;
    private String employee_Number;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLast_Name() {
        return last_Name;
    }

    public void setLast_Name(String last_Name) {
        this.last_Name = last_Name;
    }

    public String getEnglish_Name() {
        return english_Name;
    }

    public void setEnglish_Name(String english_Name) {
        this.english_Name = english_Name;
    }

    public String getPerson_Mobile_Code() {
        return person_Mobile_Code;
    }

    public void setPerson_Mobile_Code(String person_Mobile_Code) {
        this.person_Mobile_Code = person_Mobile_Code;
    }

    public String getEmployee_Number() {
        return employee_Number;
    }

    public void setEmployee_Number(String employee_Number) {
        this.employee_Number = employee_Number;
    }
}
