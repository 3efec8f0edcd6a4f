package com.sm.applock;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.sm.applocknew";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "xiaomiRes_two";
    public static final int VERSION_CODE = 17;
    public static final String VERSION_NAME = "1.14";
    // Fields from product flavor: xiaomiRes_two
    public static final String FLAVOR_channel = "xiaomi";
    public static final String FLAVOR_res = "Res_two";
    public static final String CSJ_CODE = "YOUR_CSJ_CODE_ID";
    public static final String CSJ_CLOASEAPPID = "YOUR_CSJ_CLOSE_ID";
    public static final String CSJ_ID = "YOUR_CSJ_APP_ID";
    public static final String GDT_ID = "YOUR_GDT_APP_ID";
    public static final String GDT_CODE = "YOUR_GDT_POS_ID";
    public static final String GDT_CLOASEAPPID = "YOUR_GDT_CLOSE_ID";
    public static final String WxAppid = "YOUR_WX_APP_ID";
}
