/*
 * Holds one shared Retrofit with the RxJava2 call adapter and hands out service proxies from it.
 * No converter is added, so services rely on Retrofit's built-in ResponseBody handling.
 */
package com.sm.applock.browser.mvp.net;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * 浏览器的 Retrofit，接口都用 @Url 传完整地址，baseUrl 只是占位
 */
public class RetrofitManager {
    private static final Retrofit RETROFIT = new Retrofit.Builder()
            .baseUrl("http://api.example/")
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build();

    /**
     * Each call creates a new proxy, but every proxy shares the same Retrofit instance.
     */
    public static <T> T getApiService(Class<T> service) {
        return RETROFIT.create(service);
    }
}
