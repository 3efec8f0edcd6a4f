/*
 * Declares one GET request whose full address is given per call through @Url, returning the raw
 * body as an Observable.
 */
package com.sm.applock.browser.http;

import io.reactivex.Observable;
import okhttp3.ResponseBody;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface ApiService {
    @GET
    Observable<ResponseBody> getCommon(@Url String url);
}
