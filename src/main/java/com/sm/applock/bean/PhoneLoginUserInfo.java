/*
 * Parcelable record of a logged-in user made of 14 strings, such as Token, Mobile and VIPExpired,
 * so it can be passed between Android components. writeToParcel writes the fields in one fixed
 * order, and the Parcel constructor, reached through CREATOR, reads them back in that same order.
 * toString prints all of them.
 */
package com.sm.applock.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PhoneLoginUserInfo implements Parcelable{

    /**
     * All 14 fields are strings, including TokenExpired and VIPExpired, so any date or time they
     * hold is left unparsed.
     */
    private String ChannelId;
    private String Icon;
    private String Mobile;
    private String NickName;
    private String Password2;
    private String Sex;
    private String TName;
    private String Token;
    private String TokenExpired;
    private String UName;
    private String UnlockPwd;
    private String UserId;
    private String VIPExpired;
    private String VIPLevelName;

    public String getChannelId() {
        return ChannelId;
    }

    public void setChannelId(String ChannelId) {
        this.ChannelId = ChannelId;
    }

    public String getIcon() {
        return Icon;
    }

    public void setIcon(String Icon) {
        this.Icon = Icon;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String Mobile) {
        this.Mobile = Mobile;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String NickName) {
        this.NickName = NickName;
    }

    public String getPassword2() {
        return Password2;
    }

    public void setPassword2(String Password2) {
        this.Password2 = Password2;
    }

    public String getSex() {
        return Sex;
    }

    public void setSex(String Sex) {
        this.Sex = Sex;
    }

    public String getTName() {
        return TName;
    }

    public void setTName(String TName) {
        this.TName = TName;
    }

    public String getToken() {
        return Token;
    }

    public void setToken(String Token) {
        this.Token = Token;
    }

    public String getTokenExpired() {
        return TokenExpired;
    }

    public void setTokenExpired(String TokenExpired) {
        this.TokenExpired = TokenExpired;
    }

    public String getUName() {
        return UName;
    }

    public void setUName(String UName) {
        this.UName = UName;
    }

    public String getUnlockPwd() {
        return UnlockPwd;
    }

    public void setUnlockPwd(String UnlockPwd) {
        this.UnlockPwd = UnlockPwd;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String UserId) {
        this.UserId = UserId;
    }

    public String getVIPExpired() {
        return VIPExpired;
    }

    public void setVIPExpired(String VIPExpired) {
        this.VIPExpired = VIPExpired;
    }

    public String getVIPLevelName() {
        return VIPLevelName;
    }

    public void setVIPLevelName(String VIPLevelName) {
        this.VIPLevelName = VIPLevelName;
    }

    @Override
    public String toString() {
        // Prints every field, Password2, Token and UnlockPwd included.
        return "PhoneLoginUserInfo{" +
                "ChannelId='" + ChannelId + '\'' +
                ", Icon='" + Icon + '\'' +
                ", Mobile='" + Mobile + '\'' +
                ", NickName='" + NickName + '\'' +
                ", Password2='" + Password2 + '\'' +
                ", Sex='" + Sex + '\'' +
                ", TName='" + TName + '\'' +
                ", Token='" + Token + '\'' +
                ", TokenExpired='" + TokenExpired + '\'' +
                ", UName='" + UName + '\'' +
                ", UnlockPwd='" + UnlockPwd + '\'' +
                ", UserId='" + UserId + '\'' +
                ", VIPExpired='" + VIPExpired + '\'' +
                ", VIPLevelName='" + VIPLevelName + '\'' +
                '}';
    }

    /**
     * Needed because declaring the Parcel constructor removes Java's implicit no-argument
     * constructor. Without it, code that builds an empty instance and fills it through setters
     * would not compile.
     */
    public PhoneLoginUserInfo(){
    }

    /**
     * Reads exactly 14 strings in the order writeToParcel wrote them. Parcel values carry no
     * names, so swapping two lines here or there would put, for example, the Mobile value into
     * Icon.
     */
    public PhoneLoginUserInfo(Parcel in){
        this.ChannelId = in.readString();
        this.Icon = in.readString();
        this.Mobile = in.readString();
        this.NickName = in.readString();
        this.Password2 = in.readString();
        this.Sex = in.readString();
        this.TName = in.readString();
        this.Token = in.readString();
        this.TokenExpired = in.readString();
        this.UName = in.readString();
        this.UnlockPwd = in.readString();
        this.UserId = in.readString();
        this.VIPExpired = in.readString();
        this.VIPLevelName = in.readString();
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is ignored. Every field goes through writeString, which also accepts
     * null, and the order here must match the Parcel constructor line for line.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ChannelId);
        dest.writeString(Icon);
        dest.writeString(Mobile);
        dest.writeString(NickName);
        dest.writeString(Password2);
        dest.writeString(Sex);
        dest.writeString(TName);
        dest.writeString(Token);
        dest.writeString(TokenExpired);
        dest.writeString(UName);
        dest.writeString(UnlockPwd);
        dest.writeString(UserId);
        dest.writeString(VIPExpired);
        dest.writeString(VIPLevelName);
    }

    /**
     * The Parcelable contract requires this public static CREATOR field. Android calls
     * createFromParcel to rebuild an instance and newArray when it needs a typed array.
     */
    public static final Creator<PhoneLoginUserInfo> CREATOR = new Creator<PhoneLoginUserInfo>() {
        @Override
        public PhoneLoginUserInfo createFromParcel(Parcel source) {
            return new PhoneLoginUserInfo(source);
        }

        @Override
        public PhoneLoginUserInfo[] newArray(int size) {
            // Returns an array of the requested size with every slot null.
            return new PhoneLoginUserInfo[size];
        }
    };
}
