/*
 * Holds one reading-history record, made of a nullable numeric key mId, a string id, a title and a
 * URL, and can be flattened into a Parcel. writeToParcel and the Parcel constructor must keep the
 * same order: a presence byte for mId, the long only when present, then id, title and URL.
 * Changing one side without the other shifts every later read.
 */
package com.sm.applock.browser.dbflow;

import android.os.Parcel;
import android.os.Parcelable;

public class ReadHistoryModle implements Parcelable {
    /**
     * Nullable, so parcelling writes a flag first; for example null writes only the byte 0, while
     * 42 writes 1 and then the long 42.
     */
    private Long mId;
    private String id;
    private String historyTitle;//历史
    private String historyUrl;

    public ReadHistoryModle(Long mId, String id, String historyTitle, String historyUrl) {
        this.mId = mId;
        this.id = id;
        this.historyTitle = historyTitle;
        this.historyUrl = historyUrl;
    }

    public ReadHistoryModle() {
    }

    protected ReadHistoryModle(Parcel in) {
        if (in.readByte() == 0) {
            mId = null;
        } else {
            mId = in.readLong();
        }
        id = in.readString();
        historyTitle = in.readString();
        historyUrl = in.readString();
    }

    /**
     * Android finds CREATOR by name to rebuild instances, and here it delegates to the Parcel
     * constructor.
     */
    public static final Creator<ReadHistoryModle> CREATOR = new Creator<ReadHistoryModle>() {
        @Override
        public ReadHistoryModle createFromParcel(Parcel in) {
            return new ReadHistoryModle(in);
        }

        @Override
        public ReadHistoryModle[] newArray(int size) {
            return new ReadHistoryModle[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHistoryTitle() {
        return historyTitle;
    }

    public void setHistoryTitle(String historyTitle) {
        this.historyTitle = historyTitle;
    }

    public String getHistoryUrl() {
        return historyUrl;
    }

    public void setHistoryUrl(String historyUrl) {
        this.historyUrl = historyUrl;
    }

    /**
     * getmId and getMId, with their setters, all read or write the same mId field, so either pair
     * gives the same value.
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
        // No file descriptors are written, so no special content flags are reported.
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
        dest.writeString(historyTitle);
        dest.writeString(historyUrl);
    }
}
