/*
 * Binds two caller-supplied click listeners to the WeChat and Alipay buttons; the dialog neither
 * closes itself nor acts on its own.
 */
package com.sm.applock.view;

import android.animation.AnimatorSet;
import android.content.Context;
import android.view.View;

import com.sm.applock.R;

/**
 * 选择支付方式：微信支付或支付宝
 */
public class BuyVipDialog extends BaseDialog {
    private View.OnClickListener weChatPay, aliPay;

    public BuyVipDialog(Context context) {
        super(context);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.dialog_buy_vip;
    }

    @Override
    protected AnimatorSet setEnterAnim() {
        return null;
    }

    @Override
    protected AnimatorSet setExitAnim() {
        return null;
    }

    @Override
    protected float setWidthScale() {
        return 0.85f;
    }

    @Override
    protected void init() {
        // The fields are read once here, during the first show(), so both setters must be called
        // before show() for the buttons to respond.
        findViewById(R.id.tv_wechat_pay).setOnClickListener(weChatPay);
        findViewById(R.id.tv_ali_pay).setOnClickListener(aliPay);
    }

    public void setWeChatPay(View.OnClickListener weChatPay) {
        this.weChatPay = weChatPay;
    }

    public void setAiPay(View.OnClickListener aliPay) {
        this.aliPay = aliPay;
    }
}
