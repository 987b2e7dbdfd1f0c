package com.miterix.module_main.bean;

/**
 * A district of assets/city.json.
 */
public class DistrictBean {
    private String name;

    public String getName() {
        return name;
    }
}
