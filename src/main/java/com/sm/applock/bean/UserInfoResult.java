/*
 * Response holder pairing an int Code and a Msg string with a UserInfo in Detail, with plain
 * getters and setters.
 */
package com.sm.applock.bean;

public class UserInfoResult{

    private int Code;
    private String Msg;
    private UserInfo Detail;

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

    public void setDetail(UserInfo Detail) {
        this.Detail = Detail;
    }

    public UserInfo getDetail() {
        return Detail;
    }

    @Override
    public String toString() {
        // A null Detail prints as null; otherwise UserInfo's own toString output is embedded.
        return "UserInfoResult{" +
                "Code=" + Code +
                ", Msg='" + Msg + '\'' +
                ", Detail=" + Detail +
                '}';
    }
}
