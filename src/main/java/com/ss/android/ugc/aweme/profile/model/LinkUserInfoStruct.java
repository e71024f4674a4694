/*
 * Holds a Gson-mapped auth status and auth type, both -1 until the JSON supplies a value, plus two
 * empty annotation types.
 */
package com.ss.android.ugc.aweme.profile.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LinkUserInfoStruct implements Serializable {

    @SerializedName("auth_status")
    public int authStatus = -1;

    @SerializedName("auth_type")
    public int authType = -1;

    public @interface Type {
    }

    public @interface Status {
    }
}
