package com.sm.applock.bean;

/**
 * 微信 sns/oauth2/access_token 的返回（APIService.getAccessToken，无调用方，不读取任何字段）
 */
public class WXLoginResult {
}
