/*
 * Holds a Gson-mapped record of an id, a name and a source UrlModel, read through getters.
 */
package com.ss.android.ugc.aweme.profile.model;

import com.google.gson.annotations.SerializedName;
import com.ss.android.ugc.aweme.base.model.UrlModel;

import java.io.Serializable;

public class AvatarDecoration implements Serializable, Cloneable {

    /**
     * The fields are package-private and have no setters, so Gson fills them by reflection and
     * other classes can only read them.
     */
    @SerializedName("id")
    long id;

    @SerializedName("name")
    String name;

    @SerializedName("source_url")
    UrlModel sourceUrl;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public UrlModel getSourceUrl() {
        return sourceUrl;
    }


}
