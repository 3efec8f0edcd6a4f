/*
 * A request filled through setters and never read in code except by toString. That output includes
 * every field except Code, so logging the request does not reveal the authorization code.
 */
package com.sm.applock.bean;

/**
 * 微信登录请求体（user/wxlogin），Gson 默认命名，字段名即 JSON 键
 */
public class LoginRequest {
    private String AppChannel;
    private String AppVersion;
    private String Code;
    private String DeviceId;
    private String PkgName;

    public void setAppChannel(String appChannel) {
        AppChannel = appChannel;
    }

    public void setAppVersion(String appVersion) {
        AppVersion = appVersion;
    }

    public void setCode(String code) {
        Code = code;
    }

    public void setDeviceId(String deviceId) {
        DeviceId = deviceId;
    }

    public void setPkgName(String pkgName) {
        PkgName = pkgName;
    }

    @Override
    public String toString() {
        // 授权码不写入日志
        return "LoginRequest{AppChannel='" + AppChannel + "', AppVersion='" + AppVersion + "', DeviceId='" + DeviceId + "', PkgName='" + PkgName + "'}";
    }
}
