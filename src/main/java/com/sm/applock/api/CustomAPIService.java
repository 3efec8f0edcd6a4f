/*
 * Retrofit interface that POSTs a WebRequest body to the app switch config path and maps the reply
 * to AppSwitchConfigInfoBean.
 */
package com.sm.applock.api;

import com.sm.applock.bean.AppSwitchConfigInfoBean;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface CustomAPIService {
    @POST("api/wifiTask/getAppSwtichConfig")
    Call<AppSwitchConfigInfoBean> getOpenADRequest(@Body WebRequest webAPI);
}
