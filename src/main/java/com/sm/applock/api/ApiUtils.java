/*
 * Static helpers wrap every network call the app makes. Each helper builds its own Retrofit client
 * with a Gson converter, with the base address passed through host(). It sends a request filled
 * with app and device data from AppUtils and hands the parsed body to an OnApiResult callback
 * asynchronously. Most helpers share one shape: a non-null body goes to onSuccess, sometimes after
 * a code or detail check; a null body goes to onFailure with the HTTP message; a transport error
 * goes to onFailure with the throwable's message. The payment and login helpers call report to
 * record outcomes, and phoneLogin chains MobileRegistOrLogin into userInfo, which publishes the
 * logged-in user.
 */
package com.sm.applock.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.sm.applock.LockApplication;
import com.sm.applock.bean.AliPayResultBean;
import com.sm.applock.bean.ApiResult;
import com.sm.applock.bean.GetChannelIdRequest;
import com.sm.applock.bean.GetChannelResultBean;
import com.sm.applock.bean.LoginRequest;
import com.sm.applock.bean.PhoneLoginRequest;
import com.sm.applock.bean.PhoneLoginUserInfo;
import com.sm.applock.bean.PhoneLoginUserInfoResult;
import com.sm.applock.bean.PriceRequest;
import com.sm.applock.bean.PriceResult;
import com.sm.applock.bean.RegisterRequest;
import com.sm.applock.bean.User;
import com.sm.applock.bean.UserInfo;
import com.sm.applock.bean.UserInfoResult;
import com.sm.applock.bean.WxPayBean;
import com.sm.applock.bean.WxPayResult;
import com.sm.applock.db.CommLockInfoManager;
import com.sm.applock.utils.AppUtils;
import com.sm.applock.utils.Contants;
import com.sm.applock.utils.LockUtil;
import com.sm.applock.utils.SpUtil;
import com.sm.applock.wxapi.WXPayEntryActivity;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Every member is static, so callers use the helpers without an instance, and no client is cached
 * between calls.
 */
public class ApiUtils {
    /**
     * Base address for feedBack; Retrofit rejects a base URL that does not end in '/', so the
     * trailing slash must stay.
     */
    public static final String URL_API = "http://203.0.113.10:96/";
    /**
     * Base address shared by the two switch lookups, getAppSwitchConfig and getAppSwtichMusic.
     */
    public static final String URL_AD_SWITCH = "http://203.0.113.10:95/";
    public static final String URL_API_REPORT = "http://report.example/te/tk/";
    /**
     * Tag for the request-body log lines written by feedBack and report.
     */
    private final static String TAG = ApiUtils.class.getSimpleName();

    // 系统属性 applock.server（如 http://127.0.0.1:8080/）设置时，把地址的协议与主机部分换成它；未设置时原样返回
    public static String host(String url) {
        String server = System.getProperty("applock.server");
        // The pattern matches the scheme, '://', the host and the first '/', so the server value
        // should itself end with '/' to keep the rest of the path separated; an empty property
        // counts as unset.
        return server == null || server.isEmpty() ? url : url.replaceFirst("^\\w+://[^/]+/", server);
    }

    /**
     * Raw-typed Retrofit callback whose two methods do nothing, so it can be attached to a call of
     * any body type when the outcome does not matter.
     */
    public static class DefCallBack implements Callback {
        @Override
        public void onResponse(Call call, Response response) {

        }

        @Override
        public void onFailure(Call call, Throwable t) {

        }
    }

    /**
     * Posts the feedback text and contact, together with app name and version, to the feedback
     * endpoint; on a body, the server's msg is passed to the callback in both outcomes.
     */
    public static void feedBack(final Context context, String content, String contact, final OnApiResult onApiResult) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(host(URL_API))
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .build();
        APIService apiService = retrofit.create(APIService.class);
        FeedBackRequest feedBackRequest = new FeedBackRequest(content, contact, AppUtils.getAppName(context), AppUtils.getVersionName(context));
        Gson gson = new Gson();
        String json = gson.toJson(feedBackRequest);
        Log.i(TAG, "feedBack Request:" + json);
        // The request is serialized by hand and sent as a raw application/json body, so the
        // service method takes a RequestBody rather than the FeedBackRequest object.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json);
        apiService.feedBack(requestBody).enqueue(new retrofit2.Callback<CommonResponseBean>() {
            @Override
            public void onResponse(Call<CommonResponseBean> call, Response<CommonResponseBean> response) {
                if (response != null && response.body() != null) {
                    CommonResponseBean commonResponseBean = response.body();
                    Log.e("feedBack", "onSuccess:" + commonResponseBean.toString());
                    // Only code 1 counts as success; any other code, e.g. 0, still has a body and
                    // sends its msg through onFailure.
                    if (response != null && response.body() != null && response.body().getCode() == 1) {
                        onApiResult.onSuccess(commonResponseBean.getMsg());
                    } else {
                        onApiResult.onFailure(commonResponseBean.getMsg());
                    }
                } else {
                    // Retrofit leaves body() null for non-2xx statuses, so this branch reports the
                    // HTTP status message instead of a server msg.
                    onApiResult.onFailure(response.message());
                }
            }

            @Override
            public void onFailure(Call<CommonResponseBean> call, Throwable t) {
                Log.e("feedBack", "onFailure:" + t.getMessage());
                onApiResult.onFailure(t.getMessage());
            }
        });
    }

    /**
     * Records an action twice: as an analytics event through MobclickAgent and as a request to the
     * report endpoint carrying device id, version name, package name and action. Results are only
     * logged; nothing is returned to the caller.
     */
    public static void report(final Context context, final String action) {
        // Without a network neither record is made, not even the analytics event.
        if (!LockUtil.isNetWorkAvailable(context)) {
            return;
        }
        // The analytics event is sent before the client is built, so it is recorded even if
        // building the request throws below.
        MobclickAgent.onEvent(context, action);
        try {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(host(URL_API_REPORT))
                    .addConverterFactory(GsonConverterFactory.create(new Gson()))
                    .build();
            APIService apiService = retrofit.create(APIService.class);

            ReportRequest reportRequest = new ReportRequest(AppUtils.getDevicedId(context), AppUtils.getVersionName(context), AppUtils.getPackageName(context), action);
            reportRequest.setCurrentTime(""+System.currentTimeMillis());
            Gson gson = new Gson();
            String json = gson.toJson(reportRequest);
            Log.i(TAG, "reportRequest Request:" + json);

            // The four values go to the service method as separate arguments, each read again from
            // AppUtils.
            apiService.report(AppUtils.getDevicedId(context), AppUtils.getVersionName(context), AppUtils.getPackageName(context), action).enqueue(new retrofit2.Callback<CommonResponseBean>() {
                @Override
                public void onResponse(Call<CommonResponseBean> call, Response<CommonResponseBean> response) {
                    if (response != null && response.body() != null) {
                        CommonResponseBean commonResponseBean = response.body();
                        Log.e("reportRequest", "onSuccess:" + commonResponseBean.toString());
                    } else {
                        Log.e("reportRequest", "response == null");
                    }
                }

                @Override
                public void onFailure(Call<CommonResponseBean> call, Throwable t) {
                    Log.e("reportRequest", "onFailure:" + t.getMessage());
                }
            });
        } catch (Exception e) {
            // Any exception while building the client or the call is caught and logged here, so a
            // reporting problem does not propagate into the payment or login flow that called
            // report.
            e.printStackTrace();
            Log.e("reportRequest", "error:" + e.getMessage());
        }
    }

    /**
     * Asks the switch server whether ads are open for the given channel and switch type. The
     * callback receives a Boolean: the server's isOpenAD flag, or false when the body carries no
     * data. Only a missing body or a transport error reaches onFailure.
     */
    public static void getAppSwitchConfig(final Context context, String channel, String SwitchType, final OnApiResult onApiResult) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(host(URL_AD_SWITCH))
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .build();
        APIService apiService = retrofit.create(APIService.class);

        // The request identifies the app by name, version, package and device id, plus the
        // caller's channel and switch type.
        WebRequest webAPI = new WebRequest.Builder().setAppName(AppUtils.getAppName(context)).setAppVersion(AppUtils.getVersionName(context))
                .setChannel(channel).setDeviceId(AppUtils.getDevicedId(context)).setPackageName(AppUtils.getPackageName(context))
                .setSwitchType(SwitchType).build();
        Log.e("getAppSwitchConfig", "webRequest:" + webAPI.toString());

        apiService.getOpenADRequest(webAPI).enqueue(new retrofit2.Callback<AppSwitchConfigInfo>() {
            @Override
            public void onResponse(Call<AppSwitchConfigInfo> call, Response<AppSwitchConfigInfo> response) {
                if (response != null && response.body() != null) {
                    AppSwitchConfigInfo webResponse = response.body();
                    Log.e("getAppSwitchConfig", "webResponse:" + webResponse.toString());
                    if (response != null && response.body() != null && response.body().getData() != null) {
                        AppSwitchConfigInfo.Conofig conofig = webResponse.getData();
                        boolean isOpen = conofig.getIsOpenAD();
                        onApiResult.onSuccess(isOpen);
                    } else {
                        // A body without data counts as switched off rather than as an error, so
                        // callers see false, not a failure.
                        onApiResult.onSuccess(false);
                    }
                } else {
                    onApiResult.onFailure(response.message());
                }
            }

            @Override
            public void onFailure(Call<AppSwitchConfigInfo> call, Throwable t) {
                Log.e("getAppSwitchConfig", "onFailure:" + t.getMessage());
                onApiResult.onFailure(t.getMessage());
            }
        });
    }

    /**
     * Same request and result rules as getAppSwitchConfig, but it calls the music switch endpoint
     * and reads isOpen() from its data.
     */
    public static void getAppSwtichMusic(final Context context, String channel, String SwitchType, final OnApiResult onApiResult) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(host(URL_AD_SWITCH))
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .build();
        APIService apiService = retrofit.create(APIService.class);

        WebRequest webAPI = new WebRequest.Builder().setAppName(AppUtils.getAppName(context)).setAppVersion(AppUtils.getVersionName(context))
                .setChannel(channel).setDeviceId(AppUtils.getDevicedId(context)).setPackageName(AppUtils.getPackageName(context))
                .setSwitchType(SwitchType).build();
        Log.e("getAppSwtichMusic", "webRequest:" + webAPI.toString());

        apiService.getAppSwtichMusic(webAPI).enqueue(new retrofit2.Callback<AppSwitchMusicInfo>() {
            @Override
            public void onResponse(Call<AppSwitchMusicInfo> call, Response<AppSwitchMusicInfo> response) {
                if (response != null && response.body() != null) {
                    AppSwitchMusicInfo appSwitchMusic = response.body();
                    Log.e("getAppSwtichMusic", "webResponse:" + appSwitchMusic.toString());
                    if (response != null && response.body() != null && response.body().getData() != null) {
                        boolean isOpen = appSwitchMusic.getData().isOpen();
                        onApiResult.onSuccess(isOpen);
                    } else {
                        // As in getAppSwitchConfig, a body without data yields false through
                        // onSuccess.
                        onApiResult.onSuccess(false);
                    }
                } else {
                    onApiResult.onFailure(response.message());
                }
            }

            @Override
            public void onFailure(Call<AppSwitchMusicInfo> call, Throwable t) {
                Log.e("getAppSwtichMusic", "onFailure:" + t.getMessage());
                onApiResult.onFailure(t.getMessage());
            }
        });
    }

    // 获取登录用户的信息
    public static void userInfo(final UserInfo userInfo) {
        // Fetches the user for the token held in userInfo. When the body has a detail, it sets the
        // shared User.USER, posts the login-source event, caches the user as JSON and posts
        // "loginSuccess". On a transport failure it clears User.USER and the cache file but still
        // posts "loginSuccess", so listeners must check User.USER to tell the cases apart.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(host("https://api.example/"))
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .build();
        APIService apiService = retrofit.create(APIService.class);
        // The token is the only value taken from userInfo; nickname and avatar are not sent.
        Call<ApiResult<User>> call = apiService.getUserinfo(userInfo.getToken());
        call.enqueue(new Callback<ApiResult<User>>() {
                         @Override
                         public void onResponse(Call<ApiResult<User>> call, Response<ApiResult<User>> response) {
                             ApiResult<User> userApiResult = response.body();
                             // A response with no body or no detail changes nothing and posts no
                             // event.
                             if (userApiResult != null && userApiResult.getDetail() != null) {
                                 User.USER = userApiResult.getDetail();
                                 Log.e("getUserInfo", "user:"+User.USER.toString());
                                 // The stored loginFromPage value picks the extra event: "vip"
                                 // reports and posts loginSuccessToAboutVIP, "shortcut" posts
                                 // loginSuccessToAboutShortCut, and any other value posts neither.
                                 if (SpUtil.getInstance().getString("loginFromPage").equals("vip")){
                                     ApiUtils.report(LockApplication.getContext(), Contants.report_event_about_dialog_login_vip);
                                     EventBus.getDefault().post("loginSuccessToAboutVIP");
                                 }else if (SpUtil.getInstance().getString("loginFromPage").equals("shortcut")){
                                     ApiUtils.report(LockApplication.getContext(),Contants.report_event_about_dialog_login_shortcut);
                                     EventBus.getDefault().post("loginSuccessToAboutShortCut");
                                 }
                                 // Cleared after use so a later login that does not set it again
                                 // posts no extra event.
                                 SpUtil.getInstance().putString("loginFromPage","");
                                 LogUtils.d(User.USER);

                                 // The user is written as JSON to a file named user in the
                                 // external app cache directory; onFailure deletes the same file.
                                 FileIOUtils.writeFileFromString(new File(PathUtils.getExternalAppCachePath(), "user"), GsonUtils.toJson(User.USER));
                                 EventBus.getDefault().post("loginSuccess");

                                 //////邀请码部分
                                 if (!TextUtils.isEmpty(User.USER.getInviteBy())) {
                                     return;
                                 }

                                 // userInvite is stored on the first login that reaches this
                                 // point, so a non-empty value means this device has already
                                 // passed this step.
                                 if (!TextUtils.isEmpty(SPStaticUtils.getString("userInvite"))) {
                                     //之前登陆过 不用进行tip
                                     return;
                                 }
                                 // Saving the user's own invite code here makes the check above
                                 // stop later logins before the dialog code.
                                 SPStaticUtils.put("userInvite", User.USER.getInviteCode());
                                 if (!SpUtil.getInstance().getBoolean("showInveteCode")) {
                                     // The dialog opens one second later on the UI thread, and
                                     // only while showInveteCode is false; the flag is set inside
                                     // the delayed task, just before the dialog opens.
                                     ThreadUtils.runOnUiThreadDelayed(() -> {
                                         SpUtil.getInstance().putBoolean("showInveteCode", true);
                                         LockUtil.openInviteCodeDialog("邀请码");
                                     }, 1000);
                                 }

                             }
                         }

                         @Override
                         public void onFailure(Call<ApiResult<User>> call, Throwable t) {
                             LogUtils.w(call, t);
                             // A network failure clears the in-memory user along with the cached
                             // file.
                             User.USER = null;
                             FileUtils.delete(new File(PathUtils.getExternalAppCachePath(), "user"));
                             EventBus.getDefault().post("loginSuccess");
                         }
                     }
        );
    }

    /**
     * Reports an order start, then requests a payment order. Backslashes are stripped from the
     * returned detail string before Gson parses it into a WxPayBean. A parsed bean goes to
     * onSuccess and an order-success report; a null bean or missing body only reports failure.
     */
    public static void wxvippay(final Context context, WXPayRequest wxPayRequest, final OnApiResult onApiResult) {
        ApiUtils.report(context, Contants.report_event_vip_order_start);
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(host("https://api.example/"))
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .build();
        APIService apiService = retrofit.create(APIService.class);
        Log.e("wxvippay", "wxPayRequest:" + wxPayRequest.toString());
        Call<WxPayResult> wxPayResultCall = apiService.wxvippay(wxPayRequest);
        wxPayResultCall.enqueue(new Callback<WxPayResult>() {
            @Override
            public void onResponse(Call<WxPayResult> call, Response<WxPayResult> response) {
                if (response != null && response.body() != null) {
                    WxPayResult wxPayResult = response.body();
                    Log.e("wxvippay", "wxPayResult:" + wxPayResult.toString() + response.code());
                    // The trade number is kept in the static WXPayEntryActivity.payNo field, which
                    // that activity shares, before the detail is parsed.
                    WXPayEntryActivity.payNo = wxPayResult.getTradeNo();
                    Gson gson = new Gson();
                    // replaceAll takes a regex, so "\\\\" here matches a single backslash
                    // character and removes every one of them.
                    WxPayBean wxPayBean = gson.fromJson(wxPayResult.getDetail().replaceAll("\\\\",""), WxPayBean.class);
                    Log.e("wxvippay", "wxPayBean:" + wxPayBean + response.code());
                    if (wxPayBean != null) {
                        onApiResult.onSuccess(wxPayBean);
                        ApiUtils.report(context, Contants.report_event_vip_order_success);
                    }else {
                        // In this branch and for a missing body, only the fail event is reported;
                        // onApiResult receives no call.
                        ApiUtils.report(context, Contants.report_event_vip_order_fail);
                    }
                }else {
                    ApiUtils.report(context, Contants.report_event_vip_order_fail);
                }
            }

            @Override
            public void onFailure(Call<WxPayResult> call, Throwable t) {
                Log.e("wxvippay", "onFailure:" + t.getMessage());
                // A transport failure both notifies the caller and reports the fail event.
                onApiResult.onFailure(t.getMessage());
                ApiUtils.report(context, Contants.report_event_vip_order_fail);
            }
        });
    }
    /**
     * Follows the wxvippay flow with the _ali report events, but it passes the whole
     * AliPayResultBean to onSuccess without parsing it further; its trade number also goes into
     * WXPayEntryActivity.payNo.
     */
    public static void aliVipPay(final Context context, WXPayRequest wxPayRequest, final OnApiResult onApiResult) {
        ApiUtils.report(context, Contants.report_event_vip_order_start_ali);
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(host("https://api.example/"))
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .build();
        APIService apiService = retrofit.create(APIService.class);
        Log.e("aliVipPay", "aliVipPayRequest:" + wxPayRequest.toString());
        Call<AliPayResultBean> wxPayResultCall = apiService.AliVIPPay(wxPayRequest);
        wxPayResultCall.enqueue(new Callback<AliPayResultBean>() {
            @Override
            public void onResponse(Call<AliPayResultBean> call, Response<AliPayResultBean> response) {
                if (response != null && response.body() != null) {
                    AliPayResultBean aliPayResult = response.body();
                    Log.e("aliVipPay", "aliVipPayResult:" + aliPayResult.toString() + response.code());
                    WXPayEntryActivity.payNo = aliPayResult.getTradeNo();
                    if (aliPayResult != null) {
                        onApiResult.onSuccess(aliPayResult);
                        ApiUtils.report(context, Contants.report_event_vip_order_success_ali);
                    }else {
                        ApiUtils.report(context, Contants.report_event_vip_order_fail_ali);
                    }
                }else {
                    ApiUtils.report(context, Contants.report_event_vip_order_fail_ali);
                }
            }

            @Override
            public void onFailure(Call<AliPayResultBean> call, Throwable t) {
                Log.e("wxvippay", "onFailure:" + t.getMessage());
                onApiResult.onFailure(t.getMessage());
                ApiUtils.report(context, Contants.report_event_vip_order_fail_ali);
            }
        });
    }
    
    /**
     * Requests the price list for priceRequest and passes PriceResult.getDetail() to onSuccess as
     * is, including when the detail is null.
     */
    public static void getprices(final PriceRequest priceRequest, final OnApiResult onApiResult) {

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(host("https://api.example/"))
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .build();
        APIService apiService = retrofit.create(APIService.class);
        Log.e("getprices", "getprices:" + priceRequest.toString());
        Call<PriceResult> priceResultCall = apiService.getprices(priceRequest);
        priceResultCall.enqueue(new Callback<PriceResult>() {
            @Override
            public void onResponse(Call<PriceResult> call, Response<PriceResult> response) {
                if (response != null && response.body() != null) {
                    PriceResult priceResult = response.body();
                    Log.e("getprices", "onResponse:" + priceResult.toString() + response.code());
                    if (priceResult != null) {
                        onApiResult.onSuccess(priceResult.getDetail());
                    }
                } else {
                    onApiResult.onFailure(response.message());
                }
            }

            @Override
            public void onFailure(Call<PriceResult> call, Throwable t) {
                Log.e("getprices", "onFailure:" + t.getMessage());
                onApiResult.onFailure(t.getMessage());
            }
        });
    }

    /**
     * Exchanges a login request for a UserInfoResult; only a non-null detail reaches onSuccess,
     * and a body whose detail is null produces no callback.
     */
    public static void wxlogin(LoginRequest loginRequest, final OnApiResult onApiResult) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(host("https://api.example/"))
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .build();
        APIService apiService = retrofit.create(APIService.class);
        Log.e("wxlogin", "LoginRequest:" + loginRequest.toString());
        apiService.wxlogin(loginRequest).enqueue(new Callback<UserInfoResult>() {
            @Override
            public void onResponse(Call<UserInfoResult> call, Response<UserInfoResult> response) {
                if (response.body() != null) {
                    UserInfoResult userinfoResult = response.body();
                    Log.e("wxlogin", "onResponse:" + userinfoResult.toString() + response.code());
                    if (userinfoResult.getDetail() != null) {
                        onApiResult.onSuccess(userinfoResult.getDetail());
                    }
                } else {
                    onApiResult.onFailure(response.message());
                }
            }

            @Override
            public void onFailure(Call<UserInfoResult> call, Throwable t) {
                Log.e("wxlogin", "onFailure:" + t.getMessage());
                onApiResult.onFailure(t.getMessage());
            }
        });
    }

    /**
     * Phone login or registration; the result's detail goes to onSuccess as is, and phoneLogin
     * casts it to PhoneLoginUserInfo and handles a null value.
     */
    public static void MobileRegistOrLogin(PhoneLoginRequest loginRequest, final OnApiResult onApiResult) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(host("https://api.example/"))
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .build();
        APIService apiService = retrofit.create(APIService.class);
        Log.e("MobileRegistOrLogin", "PhoneLoginRequest:" + loginRequest.toString());
        apiService.MobileRegistOrLogin(loginRequest).enqueue(new Callback<PhoneLoginUserInfoResult>() {
            @Override
            public void onResponse(Call<PhoneLoginUserInfoResult> call, Response<PhoneLoginUserInfoResult> response) {
                if (response != null && response.body() != null) {
                    PhoneLoginUserInfoResult phoneLoginUserInfoResult = response.body();
                    Log.e("MobileRegistOrLogin", "onResponse:" + phoneLoginUserInfoResult.toString() + response.code());
                    if (phoneLoginUserInfoResult != null) {
                        onApiResult.onSuccess(phoneLoginUserInfoResult.getDetail());
                    }
                } else {
                    onApiResult.onFailure(response.message());
                }
            }

            @Override
            public void onFailure(Call<PhoneLoginUserInfoResult> call, Throwable t) {
                Log.e("MobileRegistOrLogin", "onFailure:" + t.getMessage());
                onApiResult.onFailure(t.getMessage());
            }
        });
    }

    /**
     * Requests a verification code for the mobile number in registerRequest. Any body passes its
     * msg to onSuccess whatever its code, so the message text is what tells the user the outcome.
     */
    public static void GetVCode(RegisterRequest registerRequest, final OnApiResult onApiResult) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(host("https://api.example/"))
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .build();
        APIService apiService = retrofit.create(APIService.class);
        Log.e("GetVCode", "registerRequest:" + registerRequest.toString());
        apiService.GetVCode(registerRequest).enqueue(new Callback<CommonResponseBean>() {
            @Override
            public void onResponse(Call<CommonResponseBean> call, Response<CommonResponseBean> response) {
                if (response != null && response.body() != null) {
                    CommonResponseBean commonResponseBean = response.body();
                    Log.e("GetVCode", "onResponse:" + commonResponseBean.toString() + response.code());
                    if (commonResponseBean != null) {
                        onApiResult.onSuccess(commonResponseBean.getMsg());
                    }
                } else {
                    onApiResult.onFailure(response.message());
                }
            }

            @Override
            public void onFailure(Call<CommonResponseBean> call, Throwable t) {
                Log.e("GetVCode", "onFailure:" + t.getMessage());
                onApiResult.onFailure(t.getMessage());
            }
        });
    }

    /**
     * Sends a phone login with the number, code, package name and version. On success it turns the
     * returned profile into a UserInfo, stores it in the database and preferences, and reports
     * login or register according to isLogin. It then calls userInfo to load the full user into
     * User.USER.
     */
    public static void phoneLogin(final Context context, String phoneNumber,String vcode,boolean isLogin) {
        CommLockInfoManager commLockInfoManager = new CommLockInfoManager(context);
        PhoneLoginRequest loginRequest = new PhoneLoginRequest();
        loginRequest.setMobile(phoneNumber);
        loginRequest.setPkgName(AppUtils.getPackageName(context));
        loginRequest.setVcode(vcode);
        loginRequest.setVersion(AppUtils.getVersionName(context));

        MobileRegistOrLogin(loginRequest, new OnApiResult() {
            @Override
            public void onSuccess(Object object) {
                PhoneLoginUserInfo phoneLoginUserInfo = (PhoneLoginUserInfo) object;
                if (phoneLoginUserInfo != null) {
                    // The token returned here is what userInfo sends later to fetch the full user.
                    UserInfo userInfo = new UserInfo(phoneLoginUserInfo.getToken());
                    if (TextUtils.isEmpty(phoneLoginUserInfo.getIcon())) {
                        // An empty icon falls back to a fixed default avatar URL.
                        userInfo.setHeadimgurl("http://cdn.example/790dc4d0-0587-4f4d-bf1f-a1b646bdd6fa.png");
                    } else {
                        userInfo.setHeadimgurl(phoneLoginUserInfo.getIcon());
                    }
                    if (TextUtils.isEmpty(phoneLoginUserInfo.getNickName())) {
                        // An empty nickname falls back to the mobile number, so the display name
                        // is not blank.
                        userInfo.setNickname(phoneLoginUserInfo.getMobile());
                    } else {
                        userInfo.setNickname(phoneLoginUserInfo.getNickName());
                    }
                    commLockInfoManager.insertUserInfo(userInfo);//插入数据库
                    // The token and the logged-in flag are saved before userInfo runs, so they
                    // stay set even if that later fetch fails.
                    SpUtil.getInstance().putString("SP_WX_TOKEN", userInfo.getToken());
                    SpUtil.getInstance().putBoolean("SP_IS_LOGIN", true);
                    if (isLogin){
                        ApiUtils.report(context, Contants.report_event_button_phone_login_sucess);
                    }else{
                        ApiUtils.report(context, Contants.report_event_button_phone_register_sucess);
                    }
                    ApiUtils.userInfo(userInfo);
                }else{
                    // A null profile only reports failure, without the toast that onFailure shows.
                    if (isLogin){
                        ApiUtils.report(context, Contants.report_event_button_phone_login_fail);
                    }else{
                        ApiUtils.report(context, Contants.report_event_button_phone_register_fail);
                    }
                }
            }

            @Override
            public void onFailure(String error) {
                // isLogin picks both the toast text and the fail event, so login and registration
                // failures are counted separately.
                if (isLogin){
                    ToastUtils.showShort("登录失败,请重新登录");
                    ApiUtils.report(context, Contants.report_event_button_phone_login_fail);
                }else{
                    ToastUtils.showShort("注册失败,请稍候重试");
                    ApiUtils.report(context, Contants.report_event_button_phone_register_fail);
                }
            }
        });
    }

    /**
     * Requests a code for the entered number and shows the server's message as a toast when it is
     * non-empty; an HTTP or transport failure shows a fixed retry message instead.
     */
    public static void getPhoneVCode(Context context,String phoneNumberEdit) {
        RegisterRequest registerRequest = new RegisterRequest();
        registerRequest.setMobile(phoneNumberEdit);
        registerRequest.setPkgName(AppUtils.getPackageName(context));
        GetVCode(registerRequest, new OnApiResult() {
            @Override
            public void onSuccess(Object object) {
                String msg = (String) object;
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtils.showShort(msg);
                }
            }

            @Override
            public void onFailure(String error) {
                ToastUtils.showShort("获取验证码失败,请重新获取");
            }
        });
    }

    /**
     * Looks up the channel for this app's package and passes the whole GetChannelResultBean to
     * onSuccess.
     */
    public static void GetChannalByPkg(Context context,final ApiUtils.OnApiResult onApiResult) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(host("https://api.example/"))
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .build();
        APIService apiService = retrofit.create(APIService.class);
        GetChannelIdRequest getChannelIdRequest = new GetChannelIdRequest();
        getChannelIdRequest.setPkgname(AppUtils.getPackageName(context));
        Log.e("GetChannalByPkg", "getChannelIdRequest:" + getChannelIdRequest.toString());
        apiService.GetChannalByPkg(getChannelIdRequest).enqueue(new Callback<GetChannelResultBean>() {
            @Override
            public void onResponse(Call<GetChannelResultBean> call, Response<GetChannelResultBean> response) {
                if (response != null && response.body() != null) {
                    GetChannelResultBean channelResult = response.body();
                    Log.e("GetChannalByPkg", "onResponse:" + channelResult.toString());
                    if (channelResult != null) {
                        onApiResult.onSuccess(channelResult);
                    }
                } else {
                    onApiResult.onFailure(response.message());
                }
            }

            @Override
            public void onFailure(Call<GetChannelResultBean> call, Throwable t) {
                Log.e("GetChannalByPkg", "onFailure:" + t.getMessage());
                onApiResult.onFailure(t.getMessage());
            }
        });
    }

    /**
     * Callback for the network helpers above. The object's type depends on the helper: a String
     * message, a Boolean switch state, a WxPayBean, an AliPayResultBean, a price detail, a user
     * detail or a channel bean, so each caller must cast to the type its helper sends. Retrofit on
     * Android delivers these calls on the main thread by default.
     */
    public interface OnApiResult {
        void onSuccess(Object bean);

        /**
         * failureMsg is either the HTTP status message or the throwable's message, and the latter
         * can be null.
         */
        void onFailure(String failureMsg);
    }
}
