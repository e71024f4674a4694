/*
 * Login result with a phone number and user id. Its type is always 10001, and this class only sets
 * the secret, never reads it.
 */
package com.bytedance.sdk.account.api.response;

public final class LoginResponse extends BaseResponse2 {

    private String secret;

    public String phone;

    public String userId;

    public LoginResponse(boolean success, int type) {
        super(success, 10001);
    }


    public final void setSecret(String secret) {
        this.secret = secret;
    }
}
