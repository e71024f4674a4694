// Stub of the account SDK (sign-in service client): the login result as the app's model names it
// (the after-login fields url, callbackUrl and needsAgeGate live on data.LoginResultData, so every
// parser's result carries them). Replaces com.bytedance.sdk.account.model.LoginResultData.
package com.bytedance.sdk.account.model;

public class LoginResultData extends com.bytedance.sdk.account.user.LoginResultData {
}
