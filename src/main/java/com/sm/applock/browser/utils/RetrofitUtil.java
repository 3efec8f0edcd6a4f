/*
 * Lazily builds one shared Retrofit client with a lenient Gson converter and an RxJava2 call
 * adapter, and exposes the ApiUrl service generated from it. getInstance must run before
 * getTestService, because the service is created once in the constructor and then reused.
 */
package com.sm.applock.browser.utils;

import com.sm.applock.browser.http.ApiUrl;
import com.sm.applock.browser.service.LenientGsonConverterFactory;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class RetrofitUtil {
    private Retrofit mRetrofit;
    private volatile static RetrofitUtil sInstance;
    private ApiUrl mTestService;

    private RetrofitUtil(String baseUrl) {
        mRetrofit = new Retrofit.Builder()
                .baseUrl("https://cpu.baidu.com/1022/YOUR_APP_ID/")
                .addConverterFactory(LenientGsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        mTestService = mRetrofit.create(ApiUrl.class);
    }

    /**
     * Double-checked locking on the volatile field makes sure only one instance is built across
     * threads, so arguments passed to later calls have no effect.
     */
    public static RetrofitUtil getInstance(String baseUrl) {
        if (sInstance == null) {
            synchronized (RetrofitUtil.class) {
                if (sInstance == null) {
                    sInstance = new RetrofitUtil(baseUrl);
                }
            }
        }
        return sInstance;
    }
    public ApiUrl getTestService() {
        return mTestService;
    }
}
