/*
 * Holds one ShouCang record, made of a nullable numeric key mId, a string id, a title and a URL,
 * and can be sent through a Parcel. The Parcel constructor reads in exactly the order
 * writeToParcel writes: a flag byte for mId, the long when the flag is 1, then id, title and URL.
 * Any field added must be written and read at the same position on both sides.
 */
package com.sm.applock.browser.dbflow;

import android.os.Parcel;
import android.os.Parcelable;

public class ShouCangModle implements Parcelable {
    /**
     * May be null; the flag byte keeps that through parcelling, with null written as 0 and, for
     * example, 7 written as 1 followed by 7.
     */
    private Long mId;
    private String id;
    private String shoucangTitle;//收藏
    private String shoucangUrl;

    public ShouCangModle(Long mId, String id, String shoucangTitle, String shoucangUrl) {
        this.mId = mId;
        this.id = id;
        this.shoucangTitle = shoucangTitle;
        this.shoucangUrl = shoucangUrl;
    }

    public ShouCangModle() {
    }

    protected ShouCangModle(Parcel in) {
        if (in.readByte() == 0) {
            mId = null;
        } else {
            mId = in.readLong();
        }
        id = in.readString();
        shoucangTitle = in.readString();
        shoucangUrl = in.readString();
    }

    /**
     * CREATOR is the field Android reads to recreate instances from a Parcel or to allocate arrays
     * of them.
     */
    public static final Creator<ShouCangModle> CREATOR = new Creator<ShouCangModle>() {
        @Override
        public ShouCangModle createFromParcel(Parcel in) {
            return new ShouCangModle(in);
        }

        @Override
        public ShouCangModle[] newArray(int size) {
            return new ShouCangModle[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getShoucangTitle() {
        return shoucangTitle;
    }

    public void setShoucangTitle(String shoucangTitle) {
        this.shoucangTitle = shoucangTitle;
    }

    public String getShoucangUrl() {
        return shoucangUrl;
    }

    public void setShoucangUrl(String shoucangUrl) {
        this.shoucangUrl = shoucangUrl;
    }

    /**
     * Both getter names and both setter names act on the one mId field.
     */
    public Long getmId() {
        return mId;
    }

    public void setmId(Long mId) {
        this.mId = mId;
    }

    public Long getMId() {
        return mId;
    }

    public void setMId(Long mId) {
        this.mId = mId;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (mId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(mId);
        }
        dest.writeString(id);
        dest.writeString(shoucangTitle);
        dest.writeString(shoucangUrl);
    }
}
