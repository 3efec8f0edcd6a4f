package com.sm.applock.api;

import com.google.gson.Gson;

import java.lang.ref.WeakReference;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpPro {
    private static WeakReference<APIService> apiService;
    private static String baseUrl;

    /**
     * Rebuilds the service on first use and whenever the weak reference was cleared; otherwise
     * returns the cached instance. It is also rebuilt when ApiUtils.host gives another base URL.
     * The local keeps the returned service strongly reachable, so it is never null.
     */
    public static APIService apiService() {
        APIService service = null == apiService ? null : apiService.get();
        if (null == service || !ApiUtils.host("https://service.example/").equals(baseUrl)) {
            baseUrl = ApiUtils.host("https://service.example/");
            Retrofit retrofit = new Retrofit.Builder().baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create(new Gson())).build();
            service = retrofit.create(APIService.class);
            apiService = new WeakReference<>(service);
        }
        return service;
    }
}
