/*
 * Holds Gson-mapped scheduling data, two boolean switches and a display text, each with a getter
 * and setter.
 */
package com.ss.android.ugc.aweme.profile.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LiveAnchorInfo implements Serializable {

    /**
     * The field names differ from the JSON keys: globalSwitch reads scheduled_master_switch and
     * profileSwitch reads scheduled_profile_switch.
     */
    @SerializedName("scheduled_master_switch")
    private boolean globalSwitch;

    @SerializedName("scheduled_profile_switch")
    private boolean profileSwitch;

    /**
     * Stays null when the JSON omits scheduled_time_text, so code reading it must handle null.
     */
    @SerializedName("scheduled_time_text")
    private String scheduledTimeText;

    public void setGlobalSwitch(boolean globalSwitch) {
        this.globalSwitch = globalSwitch;
    }

    public boolean isGlobalSwitch() {
        return globalSwitch;
    }

    public boolean isProfileSwitch() {
        return profileSwitch;
    }

    public void setProfileSwitch(boolean profileSwitch) {
        this.profileSwitch = profileSwitch;
    }

    public String getScheduledTimeText() {
        return scheduledTimeText;
    }

    public void setScheduledTimeText(String scheduledTimeText) {
        this.scheduledTimeText = scheduledTimeText;
    }
}
