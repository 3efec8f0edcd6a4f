/*
 * Serializable holder for a payment result kept as plain values: an int Code, a Msg string, a
 * Detail string, a TradeNo string and a backType string, each with a getter and setter. As the
 * sample below shows, Detail carries nested JSON, but it is kept as unparsed text.
 */
package com.sm.applock.bean;

import java.io.Serializable;

public class AliPayResultBean implements Serializable{

/**
 * Code : 0
 * Msg : 请求成功
 * Detail : {"ResultCode":"9000","ResultMsg":"客户端返回成功"}
 * TradeNo : 1234567890
 */

private int Code;
private String Detail;
private String Msg;
private String TradeNo;
/**
 * backType is absent from the sample response above, and toString prints it last.
 */
private String backType;

public String getMsg() {
    return Msg;
}

public void setMsg(String Msg) {
    this.Msg = Msg;
}

public int getCode() {
    return Code;
}

public void setCode(int Code) {
    this.Code = Code;
}

public String getDetail() {
    return Detail;
}

public void setDetail(String Detail) {
    this.Detail = Detail;
}

public String getTradeNo() {
    return TradeNo;
}

public void setTradeNo(String TradeNo) {
    this.TradeNo = TradeNo;
}

    public String getBackType() {
        return backType;
    }

    public void setBackType(String backType) {
        this.backType = backType;
    }

    @Override
    public String toString() {
        return "AliPayResultBean{" +
                "Code=" + Code +
                ", Detail='" + Detail + '\'' +
                ", Msg='" + Msg + '\'' +
                ", TradeNo='" + TradeNo + '\'' +
                ", backType='" + backType + '\'' +
                '}';
    }
}
