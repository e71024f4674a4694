// Stub of the account SDK (sign-in service client): a passport response with the status and
// auth code of a login check. Replaces com.bytedance.sdk.account.api.model.BaseApiResponse.
package com.bytedance.sdk.account.api.model;

import com.bytedance.sdk.account.api.response.BaseResponse2;

public class BaseApiResponse extends BaseResponse2 {
    /** new, scanned, confirmed, refuse or expired. */
    public String status;

    public String authCode;

    public BaseApiResponse(boolean success, int type) {
        super(success, type);
    }
}
