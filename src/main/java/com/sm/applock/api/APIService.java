package com.sm.applock.api;

import com.sm.applock.bean.AliPayResultBean;
import com.sm.applock.bean.ApiResult;
import com.sm.applock.bean.GetChannelIdRequest;
import com.sm.applock.bean.GetChannelResultBean;
import com.sm.applock.bean.LoginRequest;
import com.sm.applock.bean.PhoneLoginRequest;
import com.sm.applock.bean.PhoneLoginUserInfoResult;
import com.sm.applock.bean.PriceRequest;
import com.sm.applock.bean.PriceResult;
import com.sm.applock.bean.RegisterRequest;
import com.sm.applock.bean.User;
import com.sm.applock.bean.UserInfoResult;
import com.sm.applock.bean.WXLoginResult;
import com.sm.applock.bean.WxPayResult;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 网络请求接口
 */
public interface APIService {

    //支付宝支付
    @POST("pay/AliVIPPay")
    Call<AliPayResultBean> AliVIPPay(@Body WXPayRequest body);

    //Get 使用兑换码 value:无返回值
    @GET("redeem/ExpirRedeemCode")
    Call<ApiResult<Object>> ExpirRedeemCode(@Query("redeemcode") String redeemcode);


    //Post 通过PkgName获取ChannelID value:渠道实体
    @POST("user/GetChannalByPkg")
    Call<GetChannelResultBean> GetChannalByPkg(@Body GetChannelIdRequest body);


    //Post 获取验证码
    @POST("user/GetVCode")
    Call<CommonResponseBean> GetVCode(@Body RegisterRequest body);


    //Post 手机号登录 value:用户实体+token
    @POST("user/MobileRegistOrLogin")
    Call<PhoneLoginUserInfoResult> MobileRegistOrLogin(@Body PhoneLoginRequest body);

    //邀请者   Post GetByInviteTrans value:List<AboutBean>
    @POST("user/GetByInviteTrans")
    Call<ApiResult<List<AboutBean>>> bgInviteTrans(@Query("token") String token);

    //绑定邀请关系   Get BindInvite  value:无返回值
    @GET("user/BindInvite")
    Call<ApiResult<Object>> bind(@Query("token") String token, @Query("inviteCode") String inviteCode);

    //反馈  Post Feedback  value:无返回值
    @POST("api/User/Feedback")
    Call<CommonResponseBean> feedBack(@Body RequestBody body);

    //WeChat Get access_token value:token
    @GET("sns/oauth2/access_token")
    Call<WXLoginResult> getAccessToken(@Query("appid") String appId, @Query("secret") String secret, @Query("code") String code,
                                       @Query("grant_type") String grant_type);

    //获取切换到APP时展示的音乐   API value:AppSwitchMusicInfo
    @POST("api/wifiTask/getAppSwtichMusic")
    Call<AppSwitchMusicInfo> getAppSwtichMusic(@Body WebRequest request);

    //获取APP切换配置  API value：AppSwitchConfigInfo
    @POST("api/wifiTask/getAppSwtichConfig")
    Call<AppSwitchConfigInfo> getOpenADRequest(@Body WebRequest request);

    //   user data
    @GET("user/getuserinfo")
    Call<ApiResult<User>> getUserinfo(@Query("token") String token);

    //   支付价格列表  Post getprices value: PriceResult
    @POST("pay/getprices")
    Call<PriceResult> getprices(@Body PriceRequest body);

    //GET 校验使用码  value:无返回值
    @GET("redeem/IsExistCode")
    Call<ApiResult<Object>> isExistCode(@Query("redeemcode") String redeemcode, @Query("channelid") String channelid);

    //GET 上报接口   value:无返回值
    @GET("AppHttpReported")
    Call<CommonResponseBean> report(@Query("deviceId") String deviceId, @Query("appVersion") String appVersion,
                                    @Query("pkgName") String pkgName, @Query("clickName") String clickName);

    //POST 查询支付状态  value:无返回值
    @POST("pay/querytran")
    Call<ApiResult<Object>> selectPayState(@Query("transno") String transno, @Query("pkgname") String pkgname, @Query("vname") String vname);


    //WeChat  Post wxlogin value:用户实体+token
    @POST("user/wxlogin")
    Call<UserInfoResult> wxlogin(@Body LoginRequest body);

    //WeChat    Post wxvippay  微信支付
    @POST("pay/wxvippay")
    Call<WxPayResult> wxvippay(@Body WXPayRequest body);

}
