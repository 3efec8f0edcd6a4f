/*
 * Carries six request strings: a switch type, device id, channel, app version, app name and
 * package name. It declares no constructor, so every field starts null. The fields can be filled
 * through the ordinary setters or through the nested Builder, which writes them directly and
 * allows chained calls.
 */
package com.sm.applock.api;

import java.io.Serializable;

public class WebRequest implements Serializable {
    private String SwitchType;
    private String DeviceId;
    private String Channel;
    private String AppVersion;
    private String AppName;
    private String PackageName;

    public String getSwitchType() {
        return SwitchType;
    }

    /**
     * The setter parameters are lowercase while the fields are capitalized, so the plain
     * assignment needs no this prefix.
     */
    public void setSwitchType(String switchType) {
        SwitchType = switchType;
    }

    public String getDeviceId() {
        return DeviceId;
    }

    public void setDeviceId(String deviceId) {
        DeviceId = deviceId;
    }

    public String getChannel() {
        return Channel;
    }

    public void setChannel(String channel) {
        Channel = channel;
    }

    public String getAppVersion() {
        return AppVersion;
    }

    public void setAppVersion(String appVersion) {
        AppVersion = appVersion;
    }

    public String getAppName() {
        return AppName;
    }

    public void setAppName(String appName) {
        AppName = appName;
    }

    public String getPackageName() {
        return PackageName;
    }

    public void setPackageName(String packageName) {
        PackageName = packageName;
    }

    @Override
    public String toString() {
        return "WebRequest{" +
                "SwitchType='" + SwitchType + '\'' +
                ", DeviceId='" + DeviceId + '\'' +
                ", Channel='" + Channel + '\'' +
                ", AppVersion='" + AppVersion + '\'' +
                ", AppName='" + AppName + '\'' +
                ", PackageName='" + PackageName + '\'' +
                '}';
    }

    /**
     * The builder makes its one WebRequest at construction, and each setter writes straight into
     * that instance and returns the builder for chaining. Any field not set stays null.
     */
    public static class Builder {
        private WebRequest webRequest;

        public Builder() {
            webRequest = new WebRequest();
        }

        public Builder setSwitchType(String switchType) {
            webRequest.SwitchType = switchType;
            return this;
        }

        public Builder setDeviceId(String deviceId) {
            webRequest.DeviceId = deviceId;
            return this;
        }

        public Builder setChannel(String channel) {
            webRequest.Channel = channel;
            return this;
        }

        public Builder setAppVersion(String appVersion) {
            webRequest.AppVersion = appVersion;
            return this;
        }

        public Builder setAppName(String appName) {
            webRequest.AppName = appName;
            return this;
        }

        public Builder setPackageName(String packageName) {
            webRequest.PackageName = packageName;
            return this;
        }

        /**
         * Returns the same instance the builder has filled, not a copy. Calling a setter after
         * build therefore changes the object already handed out, and a second build returns that
         * same object.
         */
        public WebRequest build() {
            return webRequest;
        }
    }
}
