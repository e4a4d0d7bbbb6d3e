/*
 * Holds one region and country record as plain string fields with paired getters and setters. It
 * is serializable so it can be passed as a whole object. Nothing links or validates the fields, so
 * each stays null until its setter runs.
 */
package com.huawei.echannel.povisibility.ui.model;

import java.io.Serializable;

public class OverviewSetRegion implements Serializable {
    /**
     * The fixed version id lets serialized copies still load after fields are added, as long as
     * the id stays the same; changing it makes earlier copies fail to deserialize.
     */
    private static final long serialVersionUID = 346150265443208671L;
    private String region_english_name;
    private String region_name;
    private String region_parent_id;
    private String country;
    private String country_english_name;

    public String getRegion_english_name() {

        return region_english_name;
    }

    public void setRegion_english_name(String region_english_name) {
        this.region_english_name = region_english_name;
    }

    public String getRegion_name() {
        return region_name;
    }

    public void setRegion_name(String region_name) {
        this.region_name = region_name;
    }

    public String getRegion_parent_id() {
        return region_parent_id;
    }

    public void setRegion_parent_id(String region_parent_id) {
        this.region_parent_id = region_parent_id;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCountry_english_name() {
        return country_english_name;
    }

    public void setCountry_english_name(String country_english_name) {
        this.country_english_name = country_english_name;
    }

    /**
     * Each compareSAI method takes no input and returns false unconditionally, so a caller that
     * branches on one always takes the false path.
     */
    public static boolean compareSAI1() {
        return false;
    }

    public static boolean compareSAI2() {
        return false;
    }

    public static boolean compareSAI3() {
        return false;
    }
    public static boolean compareSAI4() {
        return false;
    }
    public static boolean compareSAI5() {
        return false;
    }
    public static boolean compareSAI6() {
        return false;
    }
    public static boolean compareSAI7() {
        return false;
    }

    /**
     * Delegates to Object.toString, so the result is the class name and a hash code, not any field
     * value.
     */
    public String toString() {
        return super.toString();
    }
    /**
     * country_name is kept apart from country and country_english_name, and each setter writes
     * only its own field.
     */
    private String country_name;
    public String getCountry_name() {
        return country_name;
    }

    public void setCountry_name(String country_name) {
        this.country_name = country_name;
    }
}
