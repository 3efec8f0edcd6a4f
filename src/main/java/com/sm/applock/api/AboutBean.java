/*
 * Holds the string fields wxnickname, transdt and viptype of each item in the list returned by
 * APIService.bgInviteTrans; every field stays null until it is set.
 */
package com.sm.applock.api;

public class AboutBean {
    String wxnickname;
    String transdt;
    String viptype;

    public String getWxnickname() {
        return wxnickname;
    }

    public void setWxnickname(String wxnickname) {
        this.wxnickname = wxnickname;
    }

    public String getTransdt() {
        return transdt;
    }

    public void setTransdt(String transdt) {
        this.transdt = transdt;
    }

    public String getViptype() {
        return viptype;
    }

    public void setViptype(String viptype) {
        this.viptype = viptype;
    }
}
