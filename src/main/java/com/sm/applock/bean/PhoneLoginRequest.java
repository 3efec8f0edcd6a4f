/*
 * Holds four strings, Vcode, Mobile, Version and pkgName, with plain getters and setters and a
 * toString that prints all four.
 */
package com.sm.applock.bean;

public class PhoneLoginRequest {
    private String Vcode;
    private String Mobile;
    private String Version;
    /**
     * The only field that starts lower-case; its accessors are still named getPkgName and
     * setPkgName, like the capitalized ones.
     */
    private String pkgName;

    public String getVcode() {
        return Vcode;
    }

    public void setVcode(String Vcode) {
        this.Vcode = Vcode;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String Mobile) {
        this.Mobile = Mobile;
    }

    public String getVersion() {
        return Version;
    }

    public void setVersion(String Version) {
        this.Version = Version;
    }

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    @Override
    public String toString() {
        return "PhoneLoginRequest{" +
                "Vcode='" + Vcode + '\'' +
                ", Mobile='" + Mobile + '\'' +
                ", Version='" + Version + '\'' +
                ", pkgName='" + pkgName + '\'' +
                '}';
    }
}
