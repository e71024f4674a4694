/*
 * Holds a Gson-mapped entry with a footer, title, header, image URL, schema and integer type, each
 * with a getter and setter, plus a check for type 9.
 */
package com.ss.android.ugc.aweme.profile.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HotListStruct implements Serializable {

    @SerializedName("footer")
    String footer;

    /**
     * Read from the JSON key title; its accessors are getTitile and setTitile.
     */
    @SerializedName ("title")
    String titile;

    @SerializedName ("header")
    String header;

    @SerializedName ("image_url")
    String imageUrl;

    @SerializedName ("schema")
    String schema;

    @SerializedName ("type")
    int type;

    public void setFooter(String footer) {
        this.footer = footer;
    }

    public String getFooter() {
        return footer;
    }

    public String getTitile() {
        return titile;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getHeader() {
        return header;
    }

    public void setTitile(String titile) {
        this.titile = titile;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getSchema() {
        return schema;
    }

    public void setSchema(String schema) {
        this.schema = schema;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * True only when type is 9; any other value returns false, including the default 0 when the
     * JSON has no type.
     */
    public boolean isLocalHot() {
        return this.type == 9;
    }
}
