/*
 * Holds shared string keys used for intent extras and saved preferences, such as the login
 * account, the search URL and the avatar entry.
 */
package com.sm.applock.browser;

public class Constans {

    public static final String IS_SEARCH = "LOGIN_ACCOUNT"; //是否是搜索页面
    public static final String LOGIN_ACCOUNT = "LOGIN_ACCOUNT"; //设置手机号
    public static final String SEARCG_URL_KEY = "SEARCG_URL_KEY"; //搜索页面传值的key
    public static final String LOGIN_ACCOUNT_TOUXIANG = "LOGIN_ACCOUNT_TOUXIANG"; //登录头像

    public static final String IS_WU_HENG_MOSHI = "IS_WU_HENG_MOSHI"; //是否是无痕模式

}
