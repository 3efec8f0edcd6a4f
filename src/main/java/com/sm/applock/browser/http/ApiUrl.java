package com.sm.applock.browser.http;

/**
 * RetrofitUtil 的接口，目前没有请求
 */
public interface ApiUrl {
}
