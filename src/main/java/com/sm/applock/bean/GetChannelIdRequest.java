/*
 * Holds one string, pkgname, which is set and read through a plain setter and getter.
 */
package com.sm.applock.bean;

public class GetChannelIdRequest {
    private String pkgname;

    public String getPkgname() {
        return pkgname;
    }

    public void setPkgname(String pkgname) {
        this.pkgname = pkgname;
    }
}
