/*
 * Response holder for an int Code, a Msg string, a Detail string and a TradeNo string, each with a
 * getter and setter.
 */
package com.sm.applock.bean;

public class WxPayResult {

    private int Code;
    private String Msg;
    private String Detail;
    private String TradeNo;

    public void setCode(int Code) {
        this.Code = Code;
    }

    public int getCode() {
        return Code;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }

    public String getMsg() {
        return Msg;
    }

    public void setDetail(String Detail) {
        this.Detail = Detail;
    }

    public String getDetail() {
        return Detail;
    }

    public String getTradeNo() {
        return TradeNo;
    }

    public void setTradeNo(String TradeNo) {
        this.TradeNo = TradeNo;
    }

    @Override
    public String toString() {
        return "WxPayResult{" +
                "Code=" + Code +
                ", Msg='" + Msg + '\'' +
                ", Detail='" + Detail + '\'' +
                '}';
    }
}
