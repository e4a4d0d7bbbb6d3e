/*
 * Maps one saved person to the person table through the Table annotation, with a row id, a persion
 * id and a name.
 */
package com.huawei.echannel.message.db.model;

import com.huawei.echannel.utils.database.annotation.Table;

/**
 * 演示页保存的人员
 */
@Table(name = "person")
public class Person {

    private int id;

    private int persionID;

    private String persionName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPersionID() {
        return persionID;
    }

    public void setPersionID(int persionID) {
        this.persionID = persionID;
    }

    public String getPersionName() {
        return persionName;
    }

    public void setPersionName(String persionName) {
        this.persionName = persionName;
    }
}
