/*
 * A read-only price entry filled by deserialization. PriceNow is an int, so only whole amounts are
 * possible; any fractional price would be lost.
 */
package com.sm.applock.bean;

/**
 * 一个会员套餐（pay/getprices 的 Detail 列表项），价格单位为元
 */
public class PriceDetail {
    private String GoodsId;
    private String GoodsName;
    private String GoodsDescription;
    private int PriceNow;

    public String getGoodsId() {
        return GoodsId;
    }

    public String getGoodsName() {
        return GoodsName;
    }

    public String getGoodsDescription() {
        return GoodsDescription;
    }

    public int getPriceNow() {
        return PriceNow;
    }
}
