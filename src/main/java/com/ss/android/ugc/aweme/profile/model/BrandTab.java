/*
 * Holds Gson-mapped tab settings, a title, a show flag and an integer industry type, with a getter
 * and setter for each.
 */
package com.ss.android.ugc.aweme.profile.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BrandTab implements Serializable {

    @SerializedName("title")
    String title;

    /**
     * Stays false when the JSON omits show_brand_tab, because Gson leaves the primitive field at
     * its default.
     */
    @SerializedName("show_brand_tab")
    boolean showBrandTab;

    @SerializedName("industry_type")
    int industryType;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isShowBrandTab() {
        return showBrandTab;
    }

    public void setShowBrandTab(boolean showBrandTab) {
        this.showBrandTab = showBrandTab;
    }

    public int getIndustryType() {
        return industryType;
    }

    public void setIndustryType(int industryType) {
        this.industryType = industryType;
    }
}
