/*
 * A mutable record for one app. The package name, label and system flag are fixed at construction.
 * The lock, pass-through and widget flags start false and change through setters.
 */
package com.sm.applock.bean;

/**
 * 应用锁列表中的一个应用。
 * locked: 用户是否给该应用上了锁; setUnLock: 本次已解锁放行(离开应用或锁屏后重新上锁); addWidget: 是否加入桌面小部件。
 */
public class CommLockInfo {
    private String packageName;
    private String appName;
    private boolean sysApp;
    private boolean locked;
    private boolean setUnLock;
    private boolean addWidget;

    /**
     * A new record is unlocked, not passed through, and not on the widget until its setters are
     * called.
     */
    public CommLockInfo(String packageName, String appName, boolean sysApp) {
        this.packageName = packageName;
        this.appName = appName;
        this.sysApp = sysApp;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAppName() {
        return appName;
    }

    public boolean isSysApp() {
        return sysApp;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setSetUnLock(boolean setUnLock) {
        this.setUnLock = setUnLock;
    }

    public boolean isAddWidget() {
        return addWidget;
    }

    public void setAddWidget(boolean addWidget) {
        this.addWidget = addWidget;
    }
}
