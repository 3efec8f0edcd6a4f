/*
 * Parcelable user record of ten strings, from UName and Token to InviteCode and InviteBy, plus a
 * public static USER slot for one shared instance. The protected constructor reads the strings in
 * the order writeToParcel writes them, and CREATOR exposes that constructor to Android.
 */
package com.sm.applock.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class User implements Parcelable{

    /**
     * Public, static and not final, so any code may read or replace it, and every reader sees the
     * same object. It is null until something assigns it.
     */
    public static User USER;
    private String UName;
    private String Token;
    private String Mobile;
    private String VIPLevelId;
    private String VIPLevelName;
    private String VIPExpired;
    private String TokenExpired;
    private String UserId;
    private String InviteCode;
    private String InviteBy;

    /**
     * This is the only constructor, so outside this package and its subclasses a User is obtained
     * through CREATOR. It reads ten strings in the same order writeToParcel writes them, so a
     * change to one list must be made in the other.
     */
    protected User(Parcel in) {
        UName = in.readString();
        Token = in.readString();
        Mobile = in.readString();
        VIPLevelId = in.readString();
        VIPLevelName = in.readString();
        VIPExpired = in.readString();
        TokenExpired = in.readString();
        UserId = in.readString();
        InviteCode = in.readString();
        InviteBy = in.readString();
    }

    public String getUName() {
        return UName;
    }

    public void setUName(String UName) {
        this.UName = UName;
    }

    public String getToken() {
        return Token;
    }

    public void setToken(String Token) {
        this.Token = Token;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String Mobile) {
        this.Mobile = Mobile;
    }

    public String getVIPLevelId() {
        return VIPLevelId;
    }

    public void setVIPLevelId(String VIPLevelId) {
        this.VIPLevelId = VIPLevelId;
    }

    public String getVIPLevelName() {
        return VIPLevelName;
    }

    public void setVIPLevelName(String VIPLevelName) {
        this.VIPLevelName = VIPLevelName;
    }

    public String getVIPExpired() {
        return VIPExpired;
    }

    public void setVIPExpired(String VIPExpired) {
        this.VIPExpired = VIPExpired;
    }

    public String getTokenExpired() {
        return TokenExpired;
    }

    public void setTokenExpired(String TokenExpired) {
        this.TokenExpired = TokenExpired;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String UserId) {
        this.UserId = UserId;
    }


    public String getInviteCode() {
        return InviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.InviteCode = inviteCode;
    }

    public String getInviteBy() {
        return InviteBy;
    }

    public void setInviteBy(String inviteBy) {
        this.InviteBy = inviteBy;
    }

    @Override
    public int describeContents() {
        // Returns 0, since no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // flags is unused. The write order, UName first and InviteBy last, is the contract the
        // Parcel constructor relies on.
        dest.writeString(UName);
        dest.writeString(Token);
        dest.writeString(Mobile);
        dest.writeString(VIPLevelId);
        dest.writeString(VIPLevelName);
        dest.writeString(VIPExpired);
        dest.writeString(TokenExpired);
        dest.writeString(UserId);
        dest.writeString(InviteCode);
        dest.writeString(InviteBy);
    }

    /**
     * Required by Parcelable. createFromParcel hands the Parcel to the protected constructor, and
     * newArray returns an array of nulls.
     */
    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };

    @Override
    public String toString() {
        // Prints all ten fields in declaration order, Token included.
        return "User{" +
                "UName='" + UName + '\'' +
                ", Token='" + Token + '\'' +
                ", Mobile='" + Mobile + '\'' +
                ", VIPLevelId='" + VIPLevelId + '\'' +
                ", VIPLevelName='" + VIPLevelName + '\'' +
                ", VIPExpired='" + VIPExpired + '\'' +
                ", TokenExpired='" + TokenExpired + '\'' +
                ", UserId='" + UserId + '\'' +
                ", InviteCode='" + InviteCode + '\'' +
                ", InviteBy='" + InviteBy + '\'' +
                '}';
    }
}
