package com.miterix.module_main.bean;

import java.util.List;

/**
 * A city of assets/city.json with its districts.
 */
public class CityBean {
    private String name;
    private List<DistrictBean> children;

    public String getName() {
        return name;
    }

    public List<DistrictBean> getChildren() {
        return children;
    }
}
