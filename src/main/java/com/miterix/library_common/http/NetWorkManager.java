/*
 * Builds the shared Retrofit client and hands out the Api proxy. init must run before getRequest:
 * it sets up OkHttp with HttpConfig timeouts, no proxy, a header interceptor and a logging
 * interceptor, and stores the Retrofit in a static field. getRequest then creates the Api from
 * that Retrofit on first use and caches it, so a later init with another base url does not change
 * an Api already handed out.
 */
package com.miterix.library_common.http;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.miterix.library_common.utils.L;
import com.miterix.library_common.utils.LoginUtil;

import java.net.Proxy;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

//网络模块管理类
public class NetWorkManager {


    private static NetWorkManager mInstance = null;
    private static Retrofit retrofit;
    /**
     * The cached proxy stays bound to the Retrofit that existed at the first getRequest call.
     */
    private static volatile Api request;

    /**
     * 获取单例
     */
    public static NetWorkManager getInstance() {
        if (mInstance == null) {
            synchronized (NetWorkManager.class) {
                if (mInstance == null) {
                    mInstance = new NetWorkManager();
                }
            }
        }

        return mInstance;
    }

    /**
     * 初始化：系统属性 videoapp.baseurl 有值时用它作基础url，否则用 HttpConfig 选定的地址
     */
    public void init() {
        init(System.getProperty("videoapp.baseurl", HttpConfig.BASEURL_CUR));
    }

    /**
     * 初始化
     */
    public void init(String baseUrl) {

        // Application interceptors run before network interceptors, so the headers added by
        // getRequestHeader appear in the logged request.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(HttpConfig.CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(HttpConfig.READ_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(HttpConfig.WRITE_TIMEOUT, TimeUnit.SECONDS)
                .proxy(Proxy.NO_PROXY)//关闭系统代理
                .addInterceptor(getRequestHeader())//添加统一头信息拦截器
                .addNetworkInterceptor(getHttpLoggingInterceptor())//打印日志

                .build();

        // Retrofit rejects a base url whose path does not end in "/", so an override from the
        // system property must end with a slash.
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)//基础url
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())//为retrofit 添加指定的 RxJavaCallAdapter (output < --- input)
                .addConverterFactory(GsonConverterFactory.create())//为Retrofit添加指定的Gson解析器
                .client(client)
                .build();

    }

    /**
     * If init has not run, retrofit is still null and the create call throws NullPointerException.
     */
    public static Api getRequest() {
        if (null == request) {
            synchronized (Api.class) {

                request = retrofit.create(Api.class);

            }
        }
        return request;
    }

    /**
     * 设置统一头信息拦截
     */
    private Interceptor getRequestHeader() {
        return chain -> {
            Request request = chain.request();
            //获取 请求原始的Builder方法
            Request.Builder builder = request.newBuilder();
            // addHeader appends rather than replaces, so a request that already sets one of these
            // names sends both values.
            builder.addHeader("Device-Id", DeviceUtils.getUniqueDeviceId());
            builder.addHeader("Device-Type", "Android");
            builder.addHeader("App-Version", AppUtils.getAppVersionName());

            // Prefix and token are joined exactly as LoginUtil returns them. No separator is added
            // here.
            builder.addHeader("Authorization", LoginUtil.getTokenHead() + LoginUtil.getToken());


            //以新的方法 和 新的Body 创建新的Request
            Request newRequest = builder.method(request.method(), request.body()).build();

            return chain.proceed(newRequest);
        };
    }


    public static HttpLoggingInterceptor getHttpLoggingInterceptor() {
        // Each log line goes to L.d. With Level.NONE nothing is logged.
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(L::d);

        //仅调试包打印请求头和请求体，避免令牌和密码进入日志
        httpLoggingInterceptor.setLevel(AppUtils.isAppDebug() ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        return httpLoggingInterceptor;
    }

}
