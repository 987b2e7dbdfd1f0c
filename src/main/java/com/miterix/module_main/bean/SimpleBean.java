package com.miterix.module_main.bean;

/**
 * One text row of SimpleDialog; tab 1 shows it in red.
 */
public class SimpleBean {
    private String content;
    private int tab;

    public SimpleBean(String content) {
        this(content, 0);
    }

    public SimpleBean(String content, int tab) {
        this.content = content;
        this.tab = tab;
    }

    public String getContent() {
        return content;
    }

    public int getTab() {
        return tab;
    }
}
