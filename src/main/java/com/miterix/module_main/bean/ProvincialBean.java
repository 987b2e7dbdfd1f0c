package com.miterix.module_main.bean;

import java.util.List;

/**
 * A province of assets/city.json with its cities.
 */
public class ProvincialBean {
    private String name;
    private List<CityBean> children;

    public String getName() {
        return name;
    }

    public List<CityBean> getChildren() {
        return children;
    }
}
