/*
 * Turns a request failure into a message for the user. An HTTP error shows its status code, so a
 * 404 gives 服务器错误(404). Any other throwable gives 网络连接失败. The original failure is kept as the
 * cause.
 */
package com.sm.applock.browser.mvp.net;

import retrofit2.HttpException;

/**
 * 把请求失败转成给用户看的提示
 */
public class NetWorkCodeException {

    public static class ResponseThrowable extends Exception {
        public ResponseThrowable(Throwable cause) {
            super(cause instanceof HttpException ? "服务器错误(" + ((HttpException) cause).code() + ")" : "网络连接失败", cause);
        }
    }
}
