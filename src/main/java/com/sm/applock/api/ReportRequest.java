/*
 * Holds one tracked event as a serializable bean whose values are all strings, so formats for
 * times and flags are left to the caller. The constructor sets the device id, app version, package
 * name and click name. The stay time, the current, into and from times, the page-shown flag and
 * the event-success value start null and change only through their setters. toString prints all
 * ten fields.
 */
package com.sm.applock.api;

import java.io.Serializable;

public class ReportRequest implements Serializable {

    /**
     * A fixed serial version keeps Java serialization matching across builds while the fields stay
     * compatible; changing it makes older serialized instances fail to load with
     * InvalidClassException.
     */
    private static final long serialVersionUID = -4039110496995829847L;
    private String deviceId;
    private String appVersion;
    private String pkgName;
    private String clickName;
    /**
     * This is the only field that starts with a capital letter. Gson takes JSON keys from field
     * names by default, so renaming it would change the key it writes.
     */
    private String StayTime;
    private String currentTime;
    private String intoTime;
    private String fromTime;
    private String pageIsShow;
    private String eventSuccess;

    /**
     * Only these four are set here; the six time and flag fields stay null until their setters
     * run.
     */
    public ReportRequest(String deviceId, String appVersion, String pkgName, String clickName) {
        this.deviceId = deviceId;
        this.appVersion = appVersion;
        this.pkgName = pkgName;
        this.clickName = clickName;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public String getClickName() {
        return clickName;
    }

    public void setClickName(String clickName) {
        this.clickName = clickName;
    }

    public String getStayTime() {
        return StayTime;
    }

    public void setStayTime(String StayTime) {
        this.StayTime = StayTime;
    }

    public String getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

    public String getIntoTime() {
        return intoTime;
    }

    public void setIntoTime(String intoTime) {
        this.intoTime = intoTime;
    }

    public String getFromTime() {
        return fromTime;
    }

    public void setFromTime(String fromTime) {
        this.fromTime = fromTime;
    }

    public String getPageIsShow() {
        return pageIsShow;
    }

    public void setPageIsShow(String pageIsShow) {
        this.pageIsShow = pageIsShow;
    }

    public String getEventSuccess() {
        return eventSuccess;
    }

    public void setEventSuccess(String eventSuccess) {
        this.eventSuccess = eventSuccess;
    }

    @Override
    public String toString() {
        // A field that was never set appears as 'null' in the quotes, which tells it apart from an
        // empty string, shown as ''.
        return "ReportRequest{" +
                "deviceId='" + deviceId + '\'' +
                ", appVersion='" + appVersion + '\'' +
                ", pkgName='" + pkgName + '\'' +
                ", clickName='" + clickName + '\'' +
                ", StayTime='" + StayTime + '\'' +
                ", currentTime='" + currentTime + '\'' +
                ", intoTime='" + intoTime + '\'' +
                ", fromTime='" + fromTime + '\'' +
                ", pageIsShow='" + pageIsShow + '\'' +
                ", eventSuccess='" + eventSuccess + '\'' +
                '}';
    }
}
