/*
 * Holds the static network settings that NetWorkManager reads: a base url picked when the class
 * loads, the timeouts and a few code constants.
 */
package com.miterix.library_common.http;

import com.blankj.utilcode.util.AppUtils;

public class HttpConfig {
    public static String BASEURL_PROD = "https://app.example:4788/";
    private static String BASEURL_TEST = "http://203.0.113.71:8201/";

    /**
     * Evaluated once when the class loads: debug builds get the test address and others the
     * production one. Later changes to either source field do not update it.
     */
    public static String BASEURL_CUR = AppUtils.isAppDebug() ? BASEURL_TEST : BASEURL_PROD;

    /**
     * In seconds; NetWorkManager applies these with TimeUnit.SECONDS.
     */
    public static int CONNECT_TIMEOUT = 90;
    public static int READ_TIMEOUT = 90;
    public static int WRITE_TIMEOUT = 90;

    public static int SUCCESS_CODE = 200;

    public static int SHOT_OFF = 500;
    public static int SHOT_OFF_YUN = 401;

    public final static String UserAgreementUrl = "http://agreements.example/app/useragreement.html";//用户协议
    public final static String PrivacyAgreementUrl = "http://agreements.example/app/privacypolicy.html";//隐私政策
}
