// Stand-in for the IM SDK (sign-in and message service, not rebuilt): callback of an operation.
package com.hyphenate;

public interface EMCallBack {

    void onSuccess();

    void onError(int code, String error);

    default void onProgress(int progress, String status) {
    }
}
