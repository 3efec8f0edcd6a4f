/*
 * A user record built from a token alone. nickname and headimgurl can be set later. userid has no
 * setter, so it is only filled when the object is deserialized and stays null for token-built
 * instances.
 */
package com.sm.applock.bean;

/**
 * 登录用户（微信登录返回的 Detail，手机号登录时由 token 构造），由 CommLockInfoManager 保存
 */
public class UserInfo {
    private String token;
    private String userid;
    private String nickname;
    private String headimgurl;

    public UserInfo(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public String getUserid() {
        return userid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }
}
