package com.miterix.library_common.bean;

/**
 * A customer-service contact; imAccount is the IM user a chat is opened with.
 */
public class CustomBean {

    private String serviceName;
    private String icon;
    private String imAccount;

    public String getServiceName() {
        return serviceName;
    }

    public String getIcon() {
        return icon;
    }

    public String getImAccount() {
        return imAccount;
    }
}
