/*
 * A generic server reply exposing the numeric result code and message text. toString formats both
 * for logs.
 */
package com.sm.applock.api;

/**
 * 通用返回：code 为 1 表示成功，Msg 为提示文字
 */
public class CommonResponseBean {
    private int code;
    private String Msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return Msg;
    }

    @Override
    public String toString() {
        return "CommonResponseBean{code=" + code + ", Msg='" + Msg + "'}";
    }
}
