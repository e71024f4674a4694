/*
 * Holds push guide settings read from JSON. close_count_limit defaults to 3 and showup_interval to
 * 15 when the JSON omits them, but an explicit JSON null can replace either default with null.
 */
package com.ss.android.ugc.aweme.global.config.settings.pojo;

import com.google.gson.annotations.SerializedName;

public class pushGuideInfo {
    @SerializedName("close_count_limit")
    private Integer closeCountLimit = 3;
    @SerializedName("showup_interval")
    private Integer showupInterval = 15;

    public Integer getCloseCountLimit() {
        return this.closeCountLimit;
    }

    public Integer getShowupInterval() {
        return this.showupInterval;
    }
}
