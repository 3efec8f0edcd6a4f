/*
 * A request filled through setters and carrying a mobile number and package name. toString prints
 * both fields.
 */
package com.sm.applock.bean;

/**
 * 获取短信验证码请求体（user/GetVCode）
 */
public class RegisterRequest {
    private String Mobile;
    private String PkgName;

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public void setPkgName(String pkgName) {
        PkgName = pkgName;
    }

    @Override
    public String toString() {
        return "RegisterRequest{Mobile='" + Mobile + "', PkgName='" + PkgName + "'}";
    }
}
