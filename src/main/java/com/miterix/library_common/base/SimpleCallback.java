/*
 * A one-method callback that hands over a result of any type as an Object.
 */
package com.miterix.library_common.base;

/**
 * 通用的结果回调
 */
public interface SimpleCallback {

    void success(Object obj);
}
