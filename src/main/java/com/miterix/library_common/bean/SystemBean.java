package com.miterix.library_common.bean;

/**
 * A system message; updateAt is in the server's "+0000" time form.
 */
public class SystemBean {

    private String content;
    private String updateAt;

    public String getContent() {
        return content;
    }

    public String getUpdateAt() {
        return updateAt;
    }
}
