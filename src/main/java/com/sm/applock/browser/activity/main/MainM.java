/*
 * Fetches data for an index by calling getCommon on the ApiService from RetrofitManager, returning
 * the raw, unparsed response body.
 */
package com.sm.applock.browser.activity.main;

import com.sm.applock.browser.http.ApiService;
import com.sm.applock.browser.mvp.net.RetrofitManager;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

public class MainM implements IMain.IMainM {
    @Override
    public Observable<ResponseBody> getAllUrlModel(String index) {
        return RetrofitManager.getApiService(ApiService.class).getCommon(index);
    }
}
