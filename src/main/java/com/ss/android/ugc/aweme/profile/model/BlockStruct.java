/*
 * Extends BaseResponse with one Gson-mapped integer block status, which has a getter and a setter.
 */
package com.ss.android.ugc.aweme.profile.model;

import com.google.gson.annotations.SerializedName;
import com.ss.android.ugc.aweme.base.api.BaseResponse;

public class BlockStruct extends BaseResponse {

    @SerializedName("block_status")
    private int blockStatus;


    public int getBlockStatus() {
        return this.blockStatus;
    }

    public void setBlockStatus(int blockStatus) {
        this.blockStatus = blockStatus;
    }

}
