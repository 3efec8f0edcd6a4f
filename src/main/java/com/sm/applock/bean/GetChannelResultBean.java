/*
 * Result holder with an int Code, a Msg string, a Param string and a nested Detail object. Detail
 * carries 25 values, 23 strings and two ints, which by name prefix fall into Channel fields,
 * AliPay_ and WXPay_ fields, key and secret strings, and Xinge and Umeng fields, each with its own
 * getter and setter. Both classes implement Serializable. The outer toString embeds the output of
 * Detail's own toString.
 */
package com.sm.applock.bean;

import java.io.Serializable;

/**
 * Serializable, so the Detail it holds must be serializable too, which the inner class below
 * declares.
 */
public class GetChannelResultBean implements Serializable{

    /**
     * Primitive int, so an unset Code reads as 0 rather than null.
     */
    private int Code;
    private String Param;
    /**
     * The field and the nested type share the name Detail, and Java tells them apart by position.
     * In setDetail(Detail Detail), the first Detail is the type and the second is the parameter.
     */
    private Detail Detail;
    private String Msg;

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

    public void setParam(String Param) {
        this.Param = Param;
    }

    public String getParam() {
        return Param;
    }

    public void setDetail(Detail Detail) {
        this.Detail = Detail;
    }

    public Detail getDetail() {
        return Detail;
    }

    /**
     * Non-static inner class, so every Detail holds a hidden reference to the GetChannelResultBean
     * that created it. It cannot be built without an outer instance, and Java serialization writes
     * that outer object along with it.
     */
    public class Detail implements Serializable {

        /**
         * ChannelType and ChannelStatus are plain strings, like the other channel fields, so
         * callers compare them with equals rather than ==. Nothing here limits or checks their
         * values.
         */
        private String ChannelId;
        private String WXPayEntityId;
        private String AliPayEntityId;
        private String ChannelName;
        private String ChannelType;
        private String ChannelStatus;
        private String ChannelDescription;
        /**
         * The three AliPay_-prefixed strings sit beside AliPayEntityId above, and their setters
         * store whatever they are given, null included.
         */
        private String AliPay_ApiName;
        private String AliPay_AppId;
        private String AliPay_AppName;
        private String WXPay_AppId;
        private String WXPay_SubAppId;
        private String PkgName;
        private String Domain;
        private String WX_Secret;
        /**
         * AliPay_PrivateKey and Alipay_PublicKey are held as plain strings. Neither field is
         * transient, so both appear in toString output and in the serialized form.
         */
        private String AliPay_PrivateKey;
        /**
         * Spelled Alipay with a lower-case p, unlike the AliPay_ fields, and its getter and setter
         * use the same spelling. Code looking for getAliPay_PublicKey will not find it.
         */
        private String Alipay_PublicKey;
        private String CurrencyUnit;
        /**
         * ExchangeRate is an int, so it holds whole numbers only and reads 0 until set. A value of
         * 100 is stored as 100, while 0.5 cannot be represented.
         */
        private int ExchangeRate;
        /**
         * Also an int, defaulting to 0 when never set.
         */
        private int MinWithdrawScore;
        /**
         * The three Xinge strings and the two Umeng strings below are stored and returned
         * unchanged, and this class does nothing else with them.
         */
        private String XingeAppId;
        private String XingeAccessId;
        private String XingeSecretKey;
        private String UmengAndroidKey;
        private String UmengAndroidSecret;

        public void setChannelId(String ChannelId) {
            this.ChannelId = ChannelId;
        }

        public String getChannelId() {
            return ChannelId;
        }

        public void setWXPayEntityId(String WXPayEntityId) {
            this.WXPayEntityId = WXPayEntityId;
        }

        public String getWXPayEntityId() {
            return WXPayEntityId;
        }

        public void setAliPayEntityId(String AliPayEntityId) {
            this.AliPayEntityId = AliPayEntityId;
        }

        public String getAliPayEntityId() {
            return AliPayEntityId;
        }

        public void setChannelName(String ChannelName) {
            this.ChannelName = ChannelName;
        }

        public String getChannelName() {
            return ChannelName;
        }

        public void setChannelType(String ChannelType) {
            this.ChannelType = ChannelType;
        }

        public String getChannelType() {
            return ChannelType;
        }

        public void setChannelStatus(String ChannelStatus) {
            this.ChannelStatus = ChannelStatus;
        }

        public String getChannelStatus() {
            return ChannelStatus;
        }

        public void setChannelDescription(String ChannelDescription) {
            this.ChannelDescription = ChannelDescription;
        }

        public String getChannelDescription() {
            return ChannelDescription;
        }

        public void setAliPay_ApiName(String AliPay_ApiName) {
            this.AliPay_ApiName = AliPay_ApiName;
        }

        public String getAliPay_ApiName() {
            return AliPay_ApiName;
        }

        public void setAliPay_AppId(String AliPay_AppId) {
            this.AliPay_AppId = AliPay_AppId;
        }

        public String getAliPay_AppId() {
            return AliPay_AppId;
        }

        public void setAliPay_AppName(String AliPay_AppName) {
            this.AliPay_AppName = AliPay_AppName;
        }

        public String getAliPay_AppName() {
            return AliPay_AppName;
        }

        public void setWXPay_AppId(String WXPay_AppId) {
            this.WXPay_AppId = WXPay_AppId;
        }

        public String getWXPay_AppId() {
            return WXPay_AppId;
        }

        public void setWXPay_SubAppId(String WXPay_SubAppId) {
            this.WXPay_SubAppId = WXPay_SubAppId;
        }

        public String getWXPay_SubAppId() {
            return WXPay_SubAppId;
        }

        public void setPkgName(String PkgName) {
            this.PkgName = PkgName;
        }

        public String getPkgName() {
            return PkgName;
        }

        public void setDomain(String Domain) {
            this.Domain = Domain;
        }

        public String getDomain() {
            return Domain;
        }

        public void setWX_Secret(String WX_Secret) {
            this.WX_Secret = WX_Secret;
        }

        public String getWX_Secret() {
            return WX_Secret;
        }

        public void setAliPay_PrivateKey(String AliPay_PrivateKey) {
            this.AliPay_PrivateKey = AliPay_PrivateKey;
        }

        public String getAliPay_PrivateKey() {
            return AliPay_PrivateKey;
        }

        public void setAlipay_PublicKey(String Alipay_PublicKey) {
            this.Alipay_PublicKey = Alipay_PublicKey;
        }

        public String getAlipay_PublicKey() {
            return Alipay_PublicKey;
        }

        public void setCurrencyUnit(String CurrencyUnit) {
            this.CurrencyUnit = CurrencyUnit;
        }

        public String getCurrencyUnit() {
            return CurrencyUnit;
        }

        public void setExchangeRate(int ExchangeRate) {
            this.ExchangeRate = ExchangeRate;
        }

        public int getExchangeRate() {
            return ExchangeRate;
        }

        public void setMinWithdrawScore(int MinWithdrawScore) {
            this.MinWithdrawScore = MinWithdrawScore;
        }

        public int getMinWithdrawScore() {
            return MinWithdrawScore;
        }

        public void setXingeAppId(String XingeAppId) {
            this.XingeAppId = XingeAppId;
        }

        public String getXingeAppId() {
            return XingeAppId;
        }

        public void setXingeAccessId(String XingeAccessId) {
            this.XingeAccessId = XingeAccessId;
        }

        public String getXingeAccessId() {
            return XingeAccessId;
        }

        public void setXingeSecretKey(String XingeSecretKey) {
            this.XingeSecretKey = XingeSecretKey;
        }

        public String getXingeSecretKey() {
            return XingeSecretKey;
        }

        public void setUmengAndroidKey(String UmengAndroidKey) {
            this.UmengAndroidKey = UmengAndroidKey;
        }

        public String getUmengAndroidKey() {
            return UmengAndroidKey;
        }

        public void setUmengAndroidSecret(String UmengAndroidSecret) {
            this.UmengAndroidSecret = UmengAndroidSecret;
        }

        public String getUmengAndroidSecret() {
            return UmengAndroidSecret;
        }

        /**
         * Prints all 25 fields in declaration order, strings in single quotes and the two ints
         * bare, so a null string shows as 'null'. The key and secret strings are printed in full.
         */
        @Override
        public String toString() {
            return "Detail{" +
                    "ChannelId='" + ChannelId + '\'' +
                    ", WXPayEntityId='" + WXPayEntityId + '\'' +
                    ", AliPayEntityId='" + AliPayEntityId + '\'' +
                    ", ChannelName='" + ChannelName + '\'' +
                    ", ChannelType='" + ChannelType + '\'' +
                    ", ChannelStatus='" + ChannelStatus + '\'' +
                    ", ChannelDescription='" + ChannelDescription + '\'' +
                    ", AliPay_ApiName='" + AliPay_ApiName + '\'' +
                    ", AliPay_AppId='" + AliPay_AppId + '\'' +
                    ", AliPay_AppName='" + AliPay_AppName + '\'' +
                    ", WXPay_AppId='" + WXPay_AppId + '\'' +
                    ", WXPay_SubAppId='" + WXPay_SubAppId + '\'' +
                    ", PkgName='" + PkgName + '\'' +
                    ", Domain='" + Domain + '\'' +
                    ", WX_Secret='" + WX_Secret + '\'' +
                    ", AliPay_PrivateKey='" + AliPay_PrivateKey + '\'' +
                    ", Alipay_PublicKey='" + Alipay_PublicKey + '\'' +
                    ", CurrencyUnit='" + CurrencyUnit + '\'' +
                    ", ExchangeRate=" + ExchangeRate +
                    ", MinWithdrawScore=" + MinWithdrawScore +
                    ", XingeAppId='" + XingeAppId + '\'' +
                    ", XingeAccessId='" + XingeAccessId + '\'' +
                    ", XingeSecretKey='" + XingeSecretKey + '\'' +
                    ", UmengAndroidKey='" + UmengAndroidKey + '\'' +
                    ", UmengAndroidSecret='" + UmengAndroidSecret + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        // Prints Code, Msg, Param and then Detail, an order that differs from the field
        // declarations. A null Detail prints as null, otherwise Detail's own toString output is
        // embedded.
        return "GetChannelResultBean{" +
                "Code=" + Code +
                ", Msg='" + Msg + '\'' +
                ", Param='" + Param + '\'' +
                ", Detail=" + Detail +
                '}';
    }
}
