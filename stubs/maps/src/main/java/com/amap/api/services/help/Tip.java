// Stands in for AMap search's input Tip: a place name suggested for typed text.
package com.amap.api.services.help;

public class Tip {

    private final String name;
    private final String district;

    public Tip(String name, String district) {
        this.name = name;
        this.district = district;
    }

    public String getName() {
        return name;
    }

    public String getDistrict() {
        return district;
    }
}
