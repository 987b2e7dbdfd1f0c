// Stand-in for the IM SDK (sign-in and message service, not rebuilt): callback with a value.
package com.hyphenate;

public interface EMValueCallBack<T> {

    void onSuccess(T value);

    void onError(int error, String errorMsg);
}
