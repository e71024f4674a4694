/*
 * Holds a Gson-mapped integer sprint value and a list of User objects read from the followers key,
 * with a getter and setter for each.
 */
package com.ss.android.ugc.aweme.profile.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class HotSearchSprintStruct implements Serializable {
    /**
     * Pins the Java serialization version at 1, so serialized forms do not depend on a computed
     * class hash.
     */
    private static final long serialVersionUID = 1;

    @SerializedName ("followers")
    private List<User> hitRankPeoples;
    @SerializedName ("sprint")
    private int sprint;

    public int getSprint() {
        return this.sprint;
    }

    public void setSprint(final int sprint) {
        this.sprint = sprint;
    }

    public List<User> getHitRankPeoples() {
        return this.hitRankPeoples;
    }

    public void setHitRankPeoples(final List<User> hitRankPeoples) {
        this.hitRankPeoples = hitRankPeoples;
    }
}
