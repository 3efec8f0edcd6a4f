/*
 * Holds the response of the app-switch music switch: code, message and a data object whose isOpen
 * says whether music plays. toString prints isOpen, or null when data is absent.
 */
package com.sm.applock.api;

/**
 * 切换到应用时是否播放音乐的开关（api/wifiTask/getAppSwtichMusic）
 */
public class AppSwitchMusicInfo {
    private int code;
    private String Msg;
    private Music data;

    public Music getData() {
        return data;
    }

    @Override
    public String toString() {
        return "AppSwitchMusicInfo{code=" + code + ", Msg='" + Msg + "', data=" + (data == null ? null : data.isOpen) + "}";
    }

    public static class Music {
        private boolean isOpen;

        public boolean isOpen() {
            return isOpen;
        }
    }
}
