// Stand-in for the Toast framework (com.hjq.toast), written from this project's callers.
package com.hjq.toast.config;

/**
 * Consulted before each toast; returning true swallows it.
 */
public interface IToastInterceptor {

    boolean intercept(CharSequence text);
}
