/*
 * Gson reads two image addresses and the pixel size under the annotated keys; the getters and
 * setters read and write the same public fields and check nothing.
 */
package com.ss.android.ugc.aweme.feed.model;

import com.google.gson.annotations.SerializedName;
import com.ss.android.ugc.aweme.base.model.UrlModel;
import java.io.Serializable;

/**
 * One image of a photo post.
 */
public class ImageInfo implements Serializable {
    @SerializedName("label_large")
    public UrlModel labelLarge;

    @SerializedName("label_thumb")
    public UrlModel labelThumb;

    /**
     * Width and height stay 0 when their keys are absent, so any ratio taken from them must guard
     * against a zero height.
     */
    @SerializedName("width")
    public int width;

    @SerializedName("height")
    public int height;

    public UrlModel getLabelLarge() {
        return labelLarge;
    }

    public void setLabelLarge(UrlModel labelLarge) {
        this.labelLarge = labelLarge;
    }

    public UrlModel getLabelThumb() {
        return labelThumb;
    }

    public void setLabelThumb(UrlModel labelThumb) {
        this.labelThumb = labelThumb;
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

}
