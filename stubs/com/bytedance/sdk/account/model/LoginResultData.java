// Stub of the account SDK (sign-in service client): the login result with the app's after-login
// fields. Replaces com.bytedance.sdk.account.model.LoginResultData (see data.LoginResultData).
package com.bytedance.sdk.account.model;

public class LoginResultData extends com.bytedance.sdk.account.user.LoginResultData {
    /** The page opened after login, set by the app. */
    public String url;
    public String callbackUrl;
    /** The person must pass the age gate (kids mode) after this login. */
    public boolean needsAgeGate;
}
