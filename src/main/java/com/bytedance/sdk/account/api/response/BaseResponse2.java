package com.bytedance.sdk.account.api.response;

import org.json.JSONObject;

/**
 * Common result fields. Only type is fixed at construction; all other fields are public and may be
 * filled in after creation.
 */
public class BaseResponse2 {

    public String description;

    public JSONObject extra;

    public String message;

    public boolean success;

    public String tag;

    /**
     * Set once by each subclass constructor, which chooses its own constant.
     */
    public final int type;

    public String url;

    public BaseResponse2(boolean success, int type) {
        this.success = success;
        this.type = type;
    }

    public int statusCode;

    public String token;

    public String openId;

    public int errorCode;

    /** The error's message from the server (its description), null on success. */
    public String errorMsg;

    /** A finer error message and code, when the server sends them. */
    public String detailErrorMsg;

    public int detailErrorCode;
}
