/*
 * Holds one ShouSuo record, made of a nullable numeric key mId, a string id and a title, and can
 * be sent through a Parcel. writeToParcel emits a flag byte for mId, the long only if present,
 * then id and title, and the Parcel constructor reads them back in that same order. A mismatch in
 * order would make each later field read the wrong bytes.
 */
package com.sm.applock.browser.dbflow;

import android.os.Parcel;
import android.os.Parcelable;

public class ShouSuoHistoryModle implements Parcelable {
    /**
     * Nullable key; for example null parcels as the byte 0 alone, while 5 parcels as 1 and then 5.
     */
    private Long mId;
    private String id;
    private String shouSuoHistoryTitle;//收索

    public ShouSuoHistoryModle(Long mId, String id, String shouSuoHistoryTitle) {
        this.mId = mId;
        this.id = id;
        this.shouSuoHistoryTitle = shouSuoHistoryTitle;
    }

    public ShouSuoHistoryModle() {
    }

    protected ShouSuoHistoryModle(Parcel in) {
        if (in.readByte() == 0) {
            mId = null;
        } else {
            mId = in.readLong();
        }
        id = in.readString();
        shouSuoHistoryTitle = in.readString();
    }

    /**
     * Android looks up CREATOR to rebuild instances from a Parcel and to allocate typed arrays.
     */
    public static final Creator<ShouSuoHistoryModle> CREATOR = new Creator<ShouSuoHistoryModle>() {
        @Override
        public ShouSuoHistoryModle createFromParcel(Parcel in) {
            return new ShouSuoHistoryModle(in);
        }

        @Override
        public ShouSuoHistoryModle[] newArray(int size) {
            return new ShouSuoHistoryModle[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getShouSuoHistoryTitle() {
        return shouSuoHistoryTitle;
    }

    public void setShouSuoHistoryTitle(String shouSuoHistoryTitle) {
        this.shouSuoHistoryTitle = shouSuoHistoryTitle;
    }

    /**
     * getmId and getMId, along with setmId and setMId, share the single mId field.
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
        dest.writeString(shouSuoHistoryTitle);
    }
}
