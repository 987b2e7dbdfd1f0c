package com.miterix.library_common.bean;

/**
 * An upload target: url is the presigned PUT address, contentType the type the upload must send.
 */
public class FileUpBean {

    private String url;
    private String contentType;

    public String getUrl() {
        return url;
    }

    public String getContentType() {
        return contentType;
    }
}
