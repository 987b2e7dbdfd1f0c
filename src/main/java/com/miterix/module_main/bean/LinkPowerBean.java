package com.miterix.module_main.bean;

/**
 * One choice row of a permission dialog; power marks the chosen row.
 */
public class LinkPowerBean {
    private String title;
    private String content;
    private boolean power;

    public LinkPowerBean(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public boolean isPower() {
        return power;
    }

    public void setPower(boolean power) {
        this.power = power;
    }
}
