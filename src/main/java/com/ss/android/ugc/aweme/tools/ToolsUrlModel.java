/*
 * Carries a resource reference as a uri string plus a list of URLs. Gson maps these from the JSON
 * keys "uri" and "url_list", and the object crosses Android component boundaries as a Parcelable.
 * Equality and hashing use both fields.
 */
package com.ss.android.ugc.aweme.tools;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ToolsUrlModel implements Parcelable {
    /**
     * Rebuilds instances through the Parcel constructor, which must read fields in the same order
     * that writeToParcel writes them.
     */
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
     * Either field may be null here. The no-arg constructor leaves both null, so equals and
     * hashCode treat null values as equal to each other.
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

        if (uri != null ? !uri.equals(that.uri) : that.uri != null) {
            return false;
        }
        return urlList != null ? urlList.equals(that.urlList) : that.urlList == null;

    }

    @Override
    public int hashCode() {
        // Combines the two hashes with the multiplier 31. A null field adds 0, so a model with
        // both fields null hashes to 31 * 0 + 0 = 0.
        int result = uri != null ? uri.hashCode() : 0;
        result = 31 * result + (urlList != null ? urlList.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ToolsUrlModel{" + "uri='" + uri + '\'' + ", urlList=" + urlList + '}';
    }

    @Override
    public int describeContents() {
        // Returns 0 because only strings are written and no file descriptors are involved.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order is uri first, then the list; the Parcel constructor reads them in that
        // order.
        dest.writeString(this.uri);
        dest.writeStringList(this.urlList);
    }

    public ToolsUrlModel() {

    }

    /**
     * The list is read back as a new ArrayList.
     */
    protected ToolsUrlModel(Parcel in) {
        this.uri = in.readString();
        this.urlList = in.createStringArrayList();
    }

}
