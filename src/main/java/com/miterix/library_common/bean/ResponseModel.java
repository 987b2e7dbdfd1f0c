package com.miterix.library_common.bean;

/**
 * The envelope of every server response: success when code is HttpConfig.SUCCESS_CODE, otherwise
 * msg tells why.
 */
public class ResponseModel<T> {

    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
