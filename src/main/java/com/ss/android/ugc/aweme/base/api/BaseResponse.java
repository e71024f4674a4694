package com.ss.android.ugc.aweme.base.api;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The status part every API answer carries: status_code 0 is success, anything else an error with
 * status_msg; extra holds the server time and log id.
 */
public class BaseResponse implements Serializable {

    /** Server time (seconds) and log id of an answer. */
    public static class ServerTimeExtra implements Serializable {
        @SerializedName("now")
        public long now;

        @SerializedName("logid")
        public String logid;
    }

    @SerializedName("status_code")
    public int status_code;

    @SerializedName("status_msg")
    public String status_msg;

    @SerializedName("extra")
    public ServerTimeExtra extra;

    /** The server's message for the status (status_msg). */
    public String getMessage() {
        return status_msg;
    }

    public boolean isSuccess() {
        return status_code == 0;
    }

    @Override
    public String toString() {
        return "BaseResponse{status_code=" + status_code + ", status_msg='" + status_msg + "'}";
    }
}
