/*
 * Holds shared keys; KEY_SAVE_BATTERY names the stored boolean switch.
 */
package com.sm.applock.base;

public class AppConstants {
    /**
     * 省电模式(无障碍服务)开关, SPUtils 布尔值
     */
    public static final String KEY_SAVE_BATTERY = "KEY_SAVE_BATTERY";
}
