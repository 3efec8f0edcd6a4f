/*
 * An order request filled only through setters and never read back in code; Money is a String, not
 * a number. toString prints every field except Token.
 */
package com.sm.applock.api;

/**
 * 下单请求体（pay/wxvippay 与 pay/AliVIPPay）
 */
public class WXPayRequest {
    private String GoodsId;
    private String GoodsName;
    private String Money;
    private String Pkgname;
    private String Token;
    private String Channelid;

    /**
     * Like the other setters, this stores the value as given, with no validation or trimming.
     */
    public void setGoodsId(String goodsId) {
        GoodsId = goodsId;
    }

    public void setGoodsName(String goodsName) {
        GoodsName = goodsName;
    }

    public void setMoney(String money) {
        Money = money;
    }

    public void setPkgname(String pkgname) {
        Pkgname = pkgname;
    }

    public void setToken(String token) {
        Token = token;
    }

    public void setChannelid(String channelid) {
        Channelid = channelid;
    }

    @Override
    public String toString() {
        // token 不写入日志
        return "WXPayRequest{GoodsId='" + GoodsId + "', GoodsName='" + GoodsName + "', Money='" + Money + "', Pkgname='" + Pkgname + "', Channelid='" + Channelid + "'}";
    }
}
