/*
 * Holds six Gson-mapped integer fields, each starting at -1 so that a value the JSON leaves out
 * stays distinct from 0.
 */
package com.ss.android.ugc.aweme.profile.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CommercePermissionStruct implements Serializable {

    @SerializedName("top_item")
    public int topItem = -1;

    @SerializedName("star_atlas_order")
    public int starAtlasOrder = -1;

    @SerializedName("elite_login")
    public int eliteLogin = -1;

    @SerializedName("enterprise")
    public int enterprise = -1;

    @SerializedName("head_image")
    public int headImage = -1;

    @SerializedName("e_homepage_tab_management")
    public int eHomepageTabManagement = -1;

    /**
     * An empty annotation type that declares no elements.
     */
    public @interface Status {
    }

}
