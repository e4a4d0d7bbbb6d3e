/*
 * Holds one room from the user's room list as plain string fields. The setters store values as
 * given, so nothing is validated, trimmed or converted here.
 */
package com.huawei.it.smackx.muc;

/**
 * A room the user belongs to.
 */
public class MyRoomVO {

    private String name;

    private String naturalname;

    /**
     * The affiliation is kept in the server's text form, not as an enum.
     */
    private String affiliation;

    /**
     * canjoin is text, not a boolean, so interpreting it is left to whoever reads this object.
     */
    private String canjoin;

    /**
     * custom1 to custom5 are five untyped slots whose meaning this class does not fix.
     */
    private String custom1;

    private String custom2;

    private String custom3;

    private String custom4;

    private String custom5;

    private String description;

    /**
     * creationdate stays text; no date parsing or time zone handling happens here.
     */
    private String creationdate;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNaturalname() {
        return naturalname;
    }

    public void setNaturalname(String naturalname) {
        this.naturalname = naturalname;
    }

    public String getAffiliation() {
        return affiliation;
    }

    public void setAffiliation(String affiliation) {
        this.affiliation = affiliation;
    }

    public String getCanjoin() {
        return canjoin;
    }

    public void setCanjoin(String canjoin) {
        this.canjoin = canjoin;
    }

    public String getCustom1() {
        return custom1;
    }

    public void setCustom1(String custom1) {
        this.custom1 = custom1;
    }

    public String getCustom2() {
        return custom2;
    }

    public void setCustom2(String custom2) {
        this.custom2 = custom2;
    }

    public String getCustom3() {
        return custom3;
    }

    public void setCustom3(String custom3) {
        this.custom3 = custom3;
    }

    public String getCustom4() {
        return custom4;
    }

    public void setCustom4(String custom4) {
        this.custom4 = custom4;
    }

    public String getCustom5() {
        return custom5;
    }

    public void setCustom5(String custom5) {
        this.custom5 = custom5;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCreationdate() {
        return creationdate;
    }

    public void setCreationdate(String creationdate) {
        this.creationdate = creationdate;
    }
}
