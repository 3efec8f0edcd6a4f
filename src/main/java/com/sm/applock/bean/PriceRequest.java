/*
 * An immutable request whose package name and version name are fixed at construction. toString
 * prints both for logging.
 */
package com.sm.applock.bean;

/**
 * 价格列表请求体（pay/getprices）
 */
public class PriceRequest {
    private String PkgName;
    private String VersionName;

    public PriceRequest(String pkgName, String versionName) {
        PkgName = pkgName;
        VersionName = versionName;
    }

    @Override
    public String toString() {
        return "PriceRequest{PkgName='" + PkgName + "', VersionName='" + VersionName + "'}";
    }
}
