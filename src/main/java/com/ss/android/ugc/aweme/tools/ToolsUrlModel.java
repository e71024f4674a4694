package com.ss.android.ugc.aweme.tools;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ToolsUrlModel implements Parcelable {
    public static final Creator<ToolsUrlModel> CREATOR = new Creator<ToolsUrlModel>() {
        @Override
        public ToolsUrlModel createFromParcel(Parcel in) {
            return new ToolsUrlModel(in);
        }

        @Override
        public ToolsUrlModel[] newArray(int size) {
            return new ToolsUrlModel[size];
        }
    };

    @SerializedName("uri")
    protected String uri;

    @SerializedName("url_list")
    protected List<String> urlList;

    /**
     * Both fields must be non-null here. equals and hashCode dereference them, and the no-arg
     * constructor leaves both null.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        ToolsUrlModel that = (ToolsUrlModel) o;

        if (!uri.equals(that.uri)) {
            return false;
        }
        return urlList.equals(that.urlList);

    }

    /**
     * Uses the same two fields as equals, so equal objects hash equally.
     */
    @Override
    public int hashCode() {
        int result = uri.hashCode();
        result = 31 * result + urlList.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "ToolsUrlModel{" + "uri='" + uri + '\'' + ", urlList=" + urlList + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order must match the Parcel constructor: uri first, then the list.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.uri);
        dest.writeStringList(this.urlList);
    }

    public ToolsUrlModel() {

    }

    protected ToolsUrlModel(Parcel in) {
        this.uri = in.readString();
        this.urlList = in.createStringArrayList();
    }

}
