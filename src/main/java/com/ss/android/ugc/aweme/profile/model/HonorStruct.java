/*
 * Holds two Gson-mapped public fields: an integer honor level and a long honor score.
 */
package com.ss.android.ugc.aweme.profile.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HonorStruct implements Serializable {

    @SerializedName("honor_level")
    public int level;

    @SerializedName("honor_score")
    public long score;

}
