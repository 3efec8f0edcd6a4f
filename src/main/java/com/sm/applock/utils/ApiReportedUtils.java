/*
 * Sends a payment status line through ApiUtils.report; the static tradeNo field is shared state
 * that successPayStatus does not read.
 */
package com.sm.applock.utils;

import com.blankj.utilcode.util.Utils;
import com.sm.applock.api.ApiUtils;

/**
 * 支付状态上报：tradeNo 为当前订单号（微信为 prepayId，支付宝为 TradeNo）
 */
public class ApiReportedUtils {
    public static String tradeNo;

    public static void successPayStatus(String tradeNo, String status) {
        ApiUtils.report(Utils.getApp(), "支付状态:" + tradeNo + ":" + status);
    }
}
