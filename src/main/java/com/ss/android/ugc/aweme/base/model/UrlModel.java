/*
 * Gson fills these public fields from the JSON keys named in their annotations. The getters and
 * setters read and write the same fields, and getFirstUrl picks the url that ImageUrlHelper loads.
 */
package com.ss.android.ugc.aweme.base.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

/**
 * An image or media resource: its uri (key) and the mirror urls that serve it.
 */
public class UrlModel implements Serializable {
    @SerializedName("uri")
    public String uri;

    /**
     * Mirror urls in order. The list is null when the JSON omits the key, and getFirstUrl treats
     * that the same as an empty list.
     */
    @SerializedName("url_list")
    public List<String> urlList;

    /**
     * Stays 0 when the JSON lacks the key, because Gson leaves the default in place.
     */
    @SerializedName("width")
    public int width;

    @SerializedName("height")
    public int height;

    @SerializedName("url_key")
    public String urlKey;

    /**
     * Filled from the data_size key, even though the field and its accessors are named size.
     */
    @SerializedName("data_size")
    public long size;

    @SerializedName("file_hash")
    public String fileHash;

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public List<String> getUrlList() {
        return urlList;
    }

    public void setUrlList(List<String> urlList) {
        this.urlList = urlList;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getUrlKey() {
        return urlKey;
    }

    public void setUrlKey(String urlKey) {
        this.urlKey = urlKey;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getFileHash() {
        return fileHash;
    }

    public void setFileHash(String fileHash) {
        this.fileHash = fileHash;
    }


    /** The first url, or null. */
    public String getFirstUrl() {
        // A null list and an empty list both give null, so callers never index an empty list. For
        // ["a", "b"] it returns "a".
        return urlList == null || urlList.isEmpty() ? null : urlList.get(0);
    }

}
