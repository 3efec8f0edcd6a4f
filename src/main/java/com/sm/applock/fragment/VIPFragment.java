/*
 * Shows the VIP purchase screen: a list of price plans taken from Contants.PERICEDETAIL, the
 * user's login and membership state, and a price label lowered by invite and convert-code
 * discounts. Tapping the open button picks the clicked plan (or the first one), then either calls
 * LockUtil.isLogin or opens a dialog that starts a WeChat or Alipay order through ApiUtils. The
 * Alipay SDK call runs on a worker thread and hands its result to mHandler, which records the
 * outcome, moves the saved convert codes to a copy key and posts PAY_SUCCESS or PAY_FAIL on
 * EventBus. loadData receives those and other string events, refreshing the header after login or
 * code redemption and, after success, querying the server payment state and expiring the used
 * codes. The fields priceDetails, priceDetail and isOnItem are shared by the list click, the open
 * button, setPrice and both pay methods.
 */
package com.sm.applock.fragment;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.sm.applock.R;
import com.sm.applock.adapter.ByVipAdapter;
import com.sm.applock.api.ApiUtils;
import com.sm.applock.api.HttpPro;
import com.sm.applock.api.WXPayRequest;
import com.sm.applock.base.BaseFragment;
import com.sm.applock.bean.AliPayResultBean;
import com.sm.applock.bean.ApiResult;
import com.sm.applock.bean.GetChannelResultBean;
import com.sm.applock.bean.PayResult;
import com.sm.applock.bean.PriceDetail;
import com.sm.applock.bean.User;
import com.sm.applock.bean.UserInfo;
import com.sm.applock.bean.WxPayBean;
import com.sm.applock.db.CommLockInfoManager;
import com.sm.applock.utils.ApiReportedUtils;
import com.sm.applock.utils.CircleTransform;
import com.sm.applock.utils.Contants;
import com.sm.applock.utils.DateUtils;
import com.sm.applock.utils.LockUtil;
import com.sm.applock.utils.SpUtil;
import com.sm.applock.utils.ToastUtil;
import com.sm.applock.view.BuyVipDialog;
import com.sm.applock.wxapi.WXPayEntryActivity;
import com.squareup.picasso.Picasso;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

public class VIPFragment extends BaseFragment {
    private TextView tv_open_vip;
    private UserInfo wxUserInfos;
    private TextView tv_vip_info;
    private CommLockInfoManager commLockInfoManager;
    private RecyclerView rv_priceList;
    /**
     * Plan list; stays null until iniData finds a non-empty Contants.PERICEDETAIL, and while it is
     * null the open button returns at once.
     */
    private List<PriceDetail> priceDetails;
    private ByVipAdapter byVipAdapter;
    /**
     * Plan to buy; set to the first plan in iniData, replaced on each list click, and read by
     * setPrice, Wx_Pay and ZfbPay.
     */
    private PriceDetail priceDetail;
    private BuyVipDialog buyVipDialog;
    private TextView tv_price;
    private ImageView iv_header;
    private ImageView iv_vip;
    private TextView tv_name;
    private LinearLayout ll_login;
    private TextView tv_center;
    private String tradeNo;
    /**
     * Becomes true on the first list click so the open button keeps the clicked plan; nothing in
     * this class sets it back to false.
     */
    private boolean isOnItem = false;
    private TextView tv_price_reduce_info;

    /**
     * Binds the views, wires the login and open-VIP handlers, registers this fragment for EventBus
     * events and then fills the plan list; the registration is undone in onDestroy.
     */
    @Override
    protected void init(View view) {
        tv_center = view.findViewById(R.id.tv_center);
        tv_center.setText("VIP会员");

        tv_price = view.findViewById(R.id.tv_price);
        tv_price_reduce_info = view.findViewById(R.id.tv_price_reduce_info);

        tv_vip_info = view.findViewById(R.id.tv_vip_info);
        ll_login = view.findViewById(R.id.ll_login);
        iv_header = view.findViewById(R.id.iv_header);
        iv_vip = view.findViewById(R.id.iv_vip);

        tv_name = view.findViewById(R.id.tv_name);
        rv_priceList = view.findViewById(R.id.rv_priceList);
        rv_priceList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The header is not refreshed here; that happens when a loginSuccess event reaches
        // loadData.
        ll_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LockUtil.isLogin(getActivity());
                ApiUtils.report(getActivity(), Contants.report_event_login_vip);
            }
        });

        tv_open_vip = view.findViewById(R.id.tv_open_vip);
        tv_open_vip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (priceDetails == null) return;
                // Until a plan is clicked the first plan is bought, e.g. tapping open right after
                // the screen appears uses priceDetails.get(0).
                if (priceDetails != null && !isOnItem) {
                    priceDetail = priceDetails.get(0);
                }
                // Both pay requests send SP_WX_TOKEN, so the pay dialog only opens when the login
                // flag is set and that token is stored; otherwise the login path runs.
                if (SpUtil.getInstance().getBoolean("SP_IS_LOGIN") && !TextUtils.isEmpty(SpUtil.getInstance().getString("SP_WX_TOKEN"))) {
                    buyVipDialog = new BuyVipDialog(getActivity());
                    buyVipDialog.setWeChatPay(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            buyVipDialog.dismiss();
                            Wx_Pay();
                            ApiUtils.report(getActivity(), "weixin_pay");
                        }
                    });
                    buyVipDialog.setAiPay(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            buyVipDialog.dismiss();
                            ZfbPay();
                            ApiUtils.report(getActivity(), "zhifubao_pay");
                        }
                    });
                    buyVipDialog.show();

                    ApiUtils.report(getActivity(), Contants.report_event_vip_pay_has_login);
                } else {
                    LockUtil.isLogin(getActivity());
                    ApiUtils.report(getActivity(), Contants.report_event_login_pay);
                }
                // Reported on every tap that gets past the null check, logged in or not.
                ApiUtils.report(getActivity(), Contants.report_event_button_pay_open);
            }
        });
        EventBus.getDefault().register(this);
        iniData();
    }

    /**
     * Uses the shared Contants.PERICEDETAIL list itself, not a copy. If it is null or empty, the
     * adapter and priceDetail stay unset and setPrice returns early.
     */
    private void iniData() {
        if (Contants.PERICEDETAIL != null && Contants.PERICEDETAIL.size() > 0) {
            priceDetails = Contants.PERICEDETAIL;
            byVipAdapter = new ByVipAdapter(getActivity(), priceDetails);
            rv_priceList.setAdapter(byVipAdapter);
            byVipAdapter.setOnItemClickListener(new ByVipAdapter.OnItemClickListener() {
                @Override
                public void onClick(int position) {
                    isOnItem = true;
                    priceDetail = priceDetails.get(position);
                    // Shows the plain price first; setPrice right after may overwrite it with a
                    // discounted one.
                    tv_price.setText(priceDetail.getPriceNow() + "元");
                    ApiUtils.report(getActivity(), "点击套餐" + priceDetail.getGoodsDescription());
                    setPrice();
                }
            });
            priceDetail = priceDetails.get(0);
            setPrice();
        }
    }

    /**
     * Returns without any change when there is no activity or no User.USER, so the price label is
     * also not recalculated until user data exists. The nickname and avatar come from the local
     * database via CommLockInfoManager, but only when the login flag is set.
     */
    private void initHeader() {
        if (getActivity() == null) return;
        if (User.USER == null) return;
        commLockInfoManager = new CommLockInfoManager(getActivity());
        wxUserInfos = commLockInfoManager.getUserInfos();
        if (SpUtil.getInstance().getBoolean("SP_IS_LOGIN")) {
            if (wxUserInfos != null) {
                tv_name.setText(wxUserInfos.getNickname());
                if (!TextUtils.isEmpty(wxUserInfos.getHeadimgurl())) {
                    Picasso.get().load(wxUserInfos.getHeadimgurl()).transform(new CircleTransform()).into(iv_header);
                }
            }
        } else {
            tv_name.setText("请登录");
            Picasso.get().load(R.drawable.head).into(iv_header);
        }

        if (LockUtil.isVIP(false)) {
            String vipExpired = User.USER.getVIPExpired();
            try {
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                Date date = dateFormat.parse(vipExpired);
                // Milliseconds left until expiry; the threshold equals 1080 days, so an expiry one
                // year away shows the date while one ten years away shows the permanent label.
                long l = date.getTime() - System.currentTimeMillis();
                if (l < 93312000000l) {// 约3年，超过则视为永久会员
                    tv_vip_info.setText("会员期：" + DateUtils.formatDate(date, DateUtils.YMD));
                } else {
                    tv_vip_info.setText("会员期：永久");
                }
            } catch (Exception e) {
                e.printStackTrace();
                tv_vip_info.setText("会员");
            }
            tv_vip_info.setVisibility(View.VISIBLE);
            if (LockUtil.isVIP(false)) {
                iv_vip.setVisibility(View.VISIBLE);
            } else {
                iv_vip.setVisibility(View.GONE);
            }
        } else {
            tv_vip_info.setVisibility(View.GONE);
        }
        // Recalculated here because the discounts depend on User.USER, which may only now be
        // available.
        setPrice();
    }

    /**
     * Updates only the price labels; Wx_Pay and ZfbPay still send the undiscounted getPriceNow.
     * Without a user the plain price shows. With no stored convert codes, an invite code takes 2
     * off. With codes, the server first checks the first code; if valid, 5 per stored code is
     * taken off, plus 2 with an invite code, e.g. price 30, two codes and an invite shows 18 and
     * 立减12元. When that would not stay above zero, a flat 5 (or 7 with invite) is taken off
     * instead, e.g. price 8 with two codes and no invite shows 3.
     */
    private void setPrice() {
        if (priceDetails == null || priceDetails.size() == 0 || priceDetail == null) return;
        if (User.USER == null) {
            tv_price.setText(priceDetail.getPriceNow() + "元");
            tv_price_reduce_info.setText("");
        } else {
            Set<String> codeList = SPUtils.getInstance().getStringSet("SP_CONVERT_CODE",null);
            if (codeList == null) {
                if(TextUtils.isEmpty(User.USER.getInviteBy())){
                    tv_price.setText(priceDetail.getPriceNow() + "元");
                    tv_price_reduce_info.setText("");
                }else{
                    tv_price.setText(priceDetail.getPriceNow()-2 + "元");
                    tv_price_reduce_info.setText("(立减2元)");
                }
            } else {
                // Only the first stored code is checked, and the labels keep their earlier text
                // until the asynchronous reply arrives.
                HttpPro.apiService().isExistCode(new ArrayList<>(codeList).get(0),"YOUR_APP_KEY").enqueue(new ApiUtils.DefCallBack() {
                    @Override
                    public void onResponse(Call call, Response response) {
                        super.onResponse(call, response);
                        Log.i("paytest", "isExistCode response=" + response.body());
                        ApiResult apiResult = (ApiResult) response.body();
                        // getDetail is cast to boolean, so the reply's detail is expected to hold
                        // the code's validity.
                        if (apiResult != null && (boolean) apiResult.getDetail()) {
                            if(TextUtils.isEmpty(User.USER.getInviteBy())){
                                if (priceDetail.getPriceNow()-codeList.size()*5>0){
                                    tv_price.setText((priceDetail.getPriceNow()-codeList.size()*5) + "元");
                                    tv_price_reduce_info.setText("(立减"+codeList.size()*5+"元)");
                                }else {
                                    tv_price.setText((priceDetail.getPriceNow()-5) + "元");
                                    tv_price_reduce_info.setText("(立减5元)");
                                }
                            }else {
                                if (priceDetail.getPriceNow()-codeList.size()*5-2>0){
                                    tv_price.setText((priceDetail.getPriceNow()-(codeList.size()*5+2)) + "元");
                                    tv_price_reduce_info.setText("(立减"+(codeList.size()*5+2)+"元)");
                                }else {
                                    tv_price.setText((priceDetail.getPriceNow()-5-2) + "元");
                                    tv_price_reduce_info.setText("(立减7元)");
                                }
                            }
                        } else {
                            if(TextUtils.isEmpty(User.USER.getInviteBy())){
                                tv_price.setText(priceDetail.getPriceNow() + "元");
                                tv_price_reduce_info.setText("");
                            }else {
                                tv_price.setText(priceDetail.getPriceNow()-2 + "元");
                                tv_price_reduce_info.setText("(立减2元)");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call call, Throwable t) {
                        super.onFailure(call, t);
                        tv_price.setText(priceDetail.getPriceNow() + "元");
                        tv_price_reduce_info.setText("");
                    }
                });
            }
        }
    }

    /**
     * Sends the plan to the server through ApiUtils.wxvippay and, on success, builds a PayReq from
     * the server-provided partner, prepay, nonce, timestamp and sign values and hands it to the
     * WeChat app. This class does not receive the WeChat result itself; loadData later reads
     * WXPayEntryActivity.payNo and paySuccess when PAY_SUCCESS arrives.
     */
    private void Wx_Pay() {
        WXPayRequest wxPayRequest = new WXPayRequest();

        wxPayRequest.setGoodsId(priceDetail.getGoodsId());
        wxPayRequest.setGoodsName(priceDetail.getGoodsName());
        if (priceDetail != null) {
            String inviteCode = User.USER != null ? User.USER.getInviteBy() : null;
            if (TextUtils.isEmpty(inviteCode)) {
                // The saved priceName text is reported after a successful payment, as is in
                // mHandler and with a 服务器 prefix in loadData.
                SpUtil.getInstance().putString("priceName", "无优惠支付成功" + priceDetail.getGoodsName());
            } else {
                SpUtil.getInstance().putString("priceName", "邀请码支付成功" + priceDetail.getGoodsName());
            }
        }
        wxPayRequest.setMoney(priceDetail.getPriceNow() + "");
        wxPayRequest.setPkgname(getActivity().getPackageName());
        wxPayRequest.setToken(SpUtil.getInstance().getString("SP_WX_TOKEN"));


        ApiUtils.wxvippay(getActivity(), wxPayRequest, new ApiUtils.OnApiResult() {
            @Override
            public void onSuccess(Object result) {
                WxPayBean wxPayBean = (WxPayBean) result;
                if (wxPayBean != null) {
                    PayReq request = new PayReq();
                    request.appId = "YOUR_WECHAT_APP_ID";
                    request.partnerId = wxPayBean.getPartnerid();
                    request.prepayId = wxPayBean.getPrepayid();
                    request.packageValue = "Sign=WXPay";
                    request.nonceStr = wxPayBean.getNoncestr();
                    request.timeStamp = wxPayBean.getTimestamp();
                    request.sign = wxPayBean.getSign();
                    // The prepay id becomes the trade number used by later ApiReportedUtils status
                    // reports.
                    ApiReportedUtils.tradeNo = request.prepayId;
                    IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID");
                    // The app id is registered with the API object before the request is sent.
                    api.registerApp("YOUR_WECHAT_APP_ID");
                    api.sendReq(request);
                }
            }

            @Override
            public void onFailure(String msg) {
                Toast.makeText(getActivity(), "支付参数错误", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Same request as Wx_Pay, plus a channel id: the one saved by loadData after login, or a
     * default when none is stored. A successful reply carries an order string that payTheOrder
     * passes to the Alipay SDK.
     */
    private void ZfbPay() {
        WXPayRequest wxPayRequest = new WXPayRequest();

        wxPayRequest.setGoodsId(priceDetail.getGoodsId());
        wxPayRequest.setGoodsName(priceDetail.getGoodsName());

        if(!TextUtils.isEmpty(SpUtil.getInstance().getString(Contants.sp_channelId))){
            wxPayRequest.setChannelid(SpUtil.getInstance().getString(Contants.sp_channelId));
        }else {
            wxPayRequest.setChannelid("YOUR_DEFAULT_CHANNEL_ID");
        }

        if (priceDetail != null) {
            String inviteCode=User.USER!=null?User.USER.getInviteBy():null;
            if(TextUtils.isEmpty(inviteCode)){
                SpUtil.getInstance().putString("priceName", "无优惠支付成功"+priceDetail.getGoodsName());
            }else {
                SpUtil.getInstance().putString("priceName", "邀请码支付成功"+priceDetail.getGoodsName());
            }
        }
        wxPayRequest.setMoney(priceDetail.getPriceNow() + "");
        wxPayRequest.setPkgname(getActivity().getPackageName());
        wxPayRequest.setToken(SpUtil.getInstance().getString("SP_WX_TOKEN"));

        ApiUtils.aliVipPay(getActivity(), wxPayRequest, new ApiUtils.OnApiResult() {
            @Override
            public void onSuccess(Object result) {
                AliPayResultBean aliPayResultBean = (AliPayResultBean) result;
                // A reply without a trade number counts as failure; otherwise the number is kept
                // for the status reports made in mHandler.
                if (aliPayResultBean != null && !TextUtils.isEmpty(aliPayResultBean.getTradeNo())) {
                    ApiReportedUtils.tradeNo = aliPayResultBean.getTradeNo();
                    payTheOrder(aliPayResultBean.getDetail());
                } else {
                    ToastUtil.showToast("支付失败，请稍候再试！");
                }
            }

            @Override
            public void onFailure(String msg) {
                Toast.makeText(getActivity(), "支付参数错误", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * PayTask.payV2 blocks until the Alipay flow returns, so it runs on a new thread; the result
     * map travels to mHandler, which runs on its own looper thread, so views and toasts are not
     * touched from the worker.
     */
    protected void payTheOrder(final String originalInfo) {
        Log.i("paytest", "payTheOrder:" + originalInfo);
        ApiUtils.report(getActivity(), "zhifubao_pay_goto_app");
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(getActivity());
                // The second argument asks the SDK to show its loading indicator.
                Map<String, String> result = alipay.payV2(originalInfo, true);
                Log.d("mrszfb", result.toString());

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Message code that tags the Alipay result; mHandler accepts no other.
     */
    private final int SDK_PAY_FLAG = 1;

    /**
     * Created with no Looper argument, so it is bound to the looper of the thread that constructs
     * this fragment. Any message other than SDK_PAY_FLAG throws.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    Log.d("mrs2", msg.obj.toString());
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // The status report uses the trade number stored by ZfbPay.
                        ApiReportedUtils.successPayStatus(ApiReportedUtils.tradeNo, "支付成功");
                        ApiUtils.report(getActivity(), "zhifubao_pay_success");
                        MobclickAgent.onEvent(getActivity(), "alpay_Success");
                        ToastUtils.showShort("支付成功,正在充值中...");

                        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        // Set before PAY_SUCCESS is posted so the server state check in loadData
                        // can pass when payNo is also set.
                        WXPayEntryActivity.paySuccess = true;
                        // The codes are copied to SP_CONVERT_CODE_COPY before SP_CONVERT_CODE is
                        // cleared; reversing the order would lose them. After this setPrice no
                        // longer discounts, and loadData expires the copied codes.
                        Set<String> codes=SPUtils.getInstance().getStringSet("SP_CONVERT_CODE");
                        if(codes!=null){
                            if(codes.size()>=1){
                                ApiUtils.report(getActivity(), Contants.report_event_convertcode_pay_success);
                            }
                            SPUtils.getInstance().put("SP_CONVERT_CODE_COPY",SPUtils.getInstance().getStringSet("SP_CONVERT_CODE"));
                            SPUtils.getInstance().put("SP_CONVERT_CODE",(Set<String>) null);
                        }
                        // With a MAIN-mode subscriber and a post from the main thread, EventBus
                        // runs loadData right away, so it sees the copied codes written above.
                        EventBus.getDefault().post("PAY_SUCCESS");
                        SpUtil.getInstance().putBoolean("SP_IS_VIP_TRYING", false);
                        ApiUtils.report(Utils.getApp(), SpUtil.getInstance().getString("priceName"));
                    } else {
                        // Every non-9000 status, including the pending 8000, posts PAY_FAIL, which
                        // resets price_type to -1 in loadData, before the status-specific report
                        // and toast.
                        ApiUtils.report(getActivity(), "zhifubao_pay_fail");
                        EventBus.getDefault().post("PAY_FAIL");
                        if (TextUtils.equals(resultStatus, "8000")) {
                            // “8000”代表支付结果还在等待确认
                            ApiReportedUtils.successPayStatus(ApiReportedUtils.tradeNo, "支付结果确认中");
                            ApiUtils.report(getActivity(), "支付结果确认中");
                            ToastUtils.showShort("支付结果确认中");
                        } else if (TextUtils.equals(resultStatus, "4000")) {
                            // A 4000 status gets its own failure report and toast; unknown
                            // statuses fall to the last branch.
                            ApiReportedUtils.successPayStatus(ApiReportedUtils.tradeNo, "订单支付失败");
                            ApiUtils.report(getActivity(), "订单支付失败");
                            ToastUtils.showShort("订单支付失败");
                        } else if (TextUtils.equals(resultStatus, "6001")) {
                            // “6001”代表用户中途取消
                            ApiReportedUtils.successPayStatus(ApiReportedUtils.tradeNo, "取消支付");
                            ApiUtils.report(getActivity(), "取消支付");
                            MobclickAgent.onEvent(getActivity(), "alpay_cancle");
                            ToastUtils.showShort("取消支付");
                        } else if (TextUtils.equals(resultStatus, "6002")) {
                            // “6002”代表网络连接出错
                            ApiReportedUtils.successPayStatus(ApiReportedUtils.tradeNo, "网络连接出错");
                            ApiUtils.report(getActivity(), "网络连接出错");
                            ToastUtils.showShort("网络连接出错");
                        } else {
                            ApiReportedUtils.successPayStatus(ApiReportedUtils.tradeNo, "支付失败");
                            ApiUtils.report(getActivity(), "支付失败");
                            MobclickAgent.onEvent(getActivity(), "alpay_error");
                            ToastUtils.showShort("支付失败");
                        }
                    }
                    break;
                }
                default:
                    throw new IllegalStateException("Unexpected value: " + msg.what);
            }
        }
    };

    /**
     * Receives every String posted on EventBus, on the main thread, and compares it with each
     * known event name; several blocks can't match the same message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loadData(String msg) {
        if (msg.equals("loginSuccess")) {
            initHeader();
            // The channel id saved here is the one ZfbPay sends instead of its default.
            ApiUtils.GetChannalByPkg(getActivity(), new ApiUtils.OnApiResult() {
                @Override
                public void onSuccess(Object result) {
                    GetChannelResultBean getChannelResultBean= (GetChannelResultBean) result;
                    if(getChannelResultBean!=null&&getChannelResultBean.getDetail()!=null&&!TextUtils.isEmpty(getChannelResultBean.getDetail().getChannelId())){
                        SpUtil.getInstance().putString(Contants.sp_channelId,getChannelResultBean.getDetail().getChannelId());
                    }
                }

                @Override
                public void onFailure(String msg) {

                }
            });
        }
        if (msg.equals("PAY_SUCCESS")) {
            // Runs only when a pay number is set and paySuccess is true; both are cleared inside
            // the task so a later PAY_SUCCESS does not repeat the query.
            if(!TextUtils.isEmpty(WXPayEntryActivity.payNo)&&WXPayEntryActivity.paySuccess){
                ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<String>() {
                    @Override
                    public String doInBackground() {
                        WXPayEntryActivity.paySuccess=false;
                        // The version argument joins name and code with a dot, e.g. name 1.2 and
                        // code 5 give 1.2.5. Any reply triggers a user info refresh so the new VIP
                        // state is loaded.
                        HttpPro.apiService().selectPayState(WXPayEntryActivity.payNo,AppUtils.getAppPackageName(), com.sm.applock.utils.AppUtils.getVersionName(getActivity())+ "." +com.sm.applock.utils.AppUtils.getVersionCode(getActivity())).enqueue(new ApiUtils.DefCallBack() {
                            @Override
                            public void onResponse(Call call, Response response) {
                                if (User.USER != null) {
                                    ApiUtils.userInfo(new UserInfo(User.USER.getToken()));
                                }
                            }
                        });
                        WXPayEntryActivity.payNo=null;
                        ApiUtils.report(Utils.getApp(), "服务器"+SpUtil.getInstance().getString("priceName"));
                        ApiUtils.report(Utils.getApp(), Contants.report_event_button_pay_success_service);
                        if(User.USER!=null&&!TextUtils.isEmpty(User.USER.getInviteBy())){
                            ApiUtils.report(Utils.getApp(), "支付成功（输入邀请码）");
                        }
                        return null;
                    }

                    @Override
                    public void onSuccess(String result) {

                    }
                });
            }

            // Each code saved from the last successful Alipay payment is expired on the server
            // with one request per code; replies are only logged and reported.
            Set<String> codes=SPUtils.getInstance().getStringSet("SP_CONVERT_CODE_COPY", null);
            if(codes!=null&&codes.size()>0){
                for (int i=0;i<codes.size();i++){
                    HttpPro.apiService().ExpirRedeemCode(new ArrayList<>(codes).get(i)).enqueue(new ApiUtils.DefCallBack() {
                        @Override
                        public void onResponse(Call call, Response response) {
                            super.onResponse(call, response);
                            Log.i("paytest","ExpirRedeemCode response="+response.body());
                            ApiResult apiResult=(ApiResult) response.body();
                            if(apiResult!=null){
                                Log.i("paytest","ExpirRedeemCode success "  );
                                ApiUtils.report(getActivity(), Contants.report_event_convertcode_expir_success);
                            }
                        }

                        @Override
                        public void onFailure(Call call, Throwable t) {
                            super.onFailure(call, t);
                        }
                    });
                }
            }
        }
        if (msg.equals("PAY_FAIL")) {
            // A failed or unfinished payment resets the stored price_type to -1.
            SpUtil.getInstance().putInt("price_type", -1);
        }
        // Refreshing the header also reruns setPrice, so a newly redeemed code changes the shown
        // price.
        if (msg.equals("convertCodeSucccess")) {
            Log.i("paytest", "isExistCode convertCodeSucccess");
            initHeader();
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_vip;
    }

    /**
     * Refreshes the header each time the screen becomes visible again, such as after returning
     * from the login or payment apps.
     */
    @Override
    public void onResume() {
        super.onResume();
        initHeader();
    }

    /**
     * Pairs with the register call in init, so no events reach this fragment after it is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
