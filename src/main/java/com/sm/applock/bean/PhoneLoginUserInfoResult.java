/*
 * Response holder pairing an int Code and a Msg string with a PhoneLoginUserInfo in Detail, each
 * with a getter and setter.
 */
package com.sm.applock.bean;

public class PhoneLoginUserInfoResult {

    private int Code;
    private String Msg;
    private PhoneLoginUserInfo Detail;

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

    public void setDetail(PhoneLoginUserInfo Detail) {
        this.Detail = Detail;
    }

    public PhoneLoginUserInfo getDetail() {
        return Detail;
    }

    @Override
    public String toString() {
        // The printed label is UserInfoResult rather than this class's name, so its log lines
        // start the same way as those printed by UserInfoResult.
        return "UserInfoResult{" +
                "Code=" + Code +
                ", Msg='" + Msg + '\'' +
                ", Detail=" + Detail +
                '}';
    }
}
