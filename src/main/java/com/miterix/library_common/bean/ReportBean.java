package com.miterix.library_common.bean;

/**
 * A report reason. select is the list's own choice state and never comes from the server.
 */
public class ReportBean {

    private String id;
    private String content;
    private boolean select;

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
