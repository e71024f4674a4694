package com.bytedance.sdk.account.api.model;

import com.bytedance.sdk.account.api.response.UserResponse2;

public final class SimpleResponse extends UserResponse2 {

    /**
     * The type argument is ignored; type is always 101.
     */
    public SimpleResponse(boolean z, int i) {
        super(z, 101);
    }
}
