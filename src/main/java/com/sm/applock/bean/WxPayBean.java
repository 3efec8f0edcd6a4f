/*
 * A read-only holder for payment parameters that are filled only by parsing. Every field is a
 * String, including timestamp, so values pass through without conversion.
 */
package com.sm.applock.bean;

/**
 * 微信支付参数，由 WxPayResult.Detail（JSON 字符串）解析，用于填写 PayReq
 */
public class WxPayBean {
    private String partnerid;
    private String prepayid;
    private String noncestr;
    private String timestamp;
    private String sign;

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
