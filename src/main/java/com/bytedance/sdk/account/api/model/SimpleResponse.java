/*
 * Minimal user response whose type is always 101, whatever type is passed.
 */
package com.bytedance.sdk.account.api.model;

import com.bytedance.sdk.account.api.response.UserResponse2;

public final class SimpleResponse extends UserResponse2 {

    public SimpleResponse(boolean success, int type) {
        super(success, 101);
    }
}
