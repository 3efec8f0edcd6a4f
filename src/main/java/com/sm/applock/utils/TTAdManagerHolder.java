/*
 * Ad setup is a single call into AdvertisingUtils.initSmConifg from the external ad library.
 */
package com.sm.applock.utils;

import android.content.Context;

import com.jalbedor.lib.ui.splash.AdvertisingUtils;

/**
 * 广告 SDK 初始化（仅主进程），交给广告模块
 */
public class TTAdManagerHolder {

    public static void init(Context context) {
        AdvertisingUtils.initSmConifg();
    }
}
